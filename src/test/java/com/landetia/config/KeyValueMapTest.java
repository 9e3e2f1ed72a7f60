/*
 * Tests KeyValueMap as a string store: reads with a default, removal, a live key set, and building
 * from a Map or Properties keeping only keys under a prefix and optionally stripping it.
 */
package com.landetia.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.Test;

class KeyValueMapTest {
	@Test
	void storesReadsAndRemovesValues() {
		final KeyValueMap kv = new KeyValueMap();
		kv.setValue("a", "1");
		assertEquals("1", kv.getValue("a", "x"));
		assertEquals(Set.of("a"), kv.getKeys());
		kv.removeValue("a");
		assertEquals("x", kv.getValue("a", "x"));
		// Null values are rejected rather than stored.
		assertThrows(NullPointerException.class, () -> kv.setValue("a", null));
	}
	
	@Test
	void mapConstructorFiltersByPrefixAndSkipsNulls() {
		final Map<String, String> src = new HashMap<>();
		src.put("app.name", "demo");
		// The null value and the null key are meant to be skipped, so neither reaches any expected
		// key set.
		src.put("app.size", null);
		src.put(null, "v");
		src.put("other", "o");
		
		// "app.size" drops out for its null value and "other" for lacking the prefix, leaving
		// "app.name" stripped to "name".
		assertEquals(Set.of("name"), new KeyValueMap(src, "app.", true).getKeys());
		assertEquals(Set.of("app.name"), new KeyValueMap(src, "app.", false).getKeys());
		// An empty prefix matches every key, so only the null entries are lost.
		assertEquals(Set.of("app.name", "other"), new KeyValueMap(src, "", true).getKeys());
	}
	
	@Test
	void propertiesConstructorFiltersByPrefix() {
		final Properties props = new Properties();
		props.setProperty("app.name", "demo");
		props.setProperty("other", "o");
		
		final KeyValueMap kv = new KeyValueMap(props, "app.", true);
		assertEquals(Set.of("name"), kv.getKeys());
		assertEquals("demo", kv.getValue("name", null));
		// A null prefix filters nothing, like an empty one.
		assertEquals(Set.of("app.name", "other"), new KeyValueMap(props, null, true).getKeys());
	}
	
	@Test
	void keySetIsLive() {
		final KeyValueMap kv = new KeyValueMap();
		kv.setValue("a", "1");
		// Removing through getKeys() deletes the mapping itself, so the key set is a view, not a
		// copy.
		kv.getKeys().remove("a");
		assertEquals(null, kv.getValue("a", null));
	}
}
