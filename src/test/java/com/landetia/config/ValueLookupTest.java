/*
 * Tests ValueLookup, which parses stored strings into typed values and falls back to the caller's
 * default when a key is missing or its value will not parse. Writes through the lookup reach the
 * wrapped KeyValueMap and the other way round, while getMap takes a copy.
 */
package com.landetia.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ValueLookupTest {
	@Test
	void typedLookupsWithDefaults() {
		final ValueLookup cfg = ValueLookup.fromMap(Map.of("p.b", "true", "p.d", "2.5", "p.i", "3",
				"p.l", "4", "p.s", "text", "p.bad", "x"), "p.", true);
		
		assertEquals(true, cfg.getBoolean("b", false));
		assertEquals(2.5, cfg.getDouble("d", 0.0));
		assertEquals(3, cfg.getInteger("i", 0));
		assertEquals(4L, cfg.getLong("l", 0L));
		assertEquals("text", cfg.getString("s", null));
		// "x" is not an integer, so the default 7 comes back instead of an exception.
		assertEquals(7, cfg.getInteger("bad", 7));
		assertNull(cfg.getBoolean("missing", null));
	}
	
	@Test
	void readsAndWritesThroughTheWrappedKeyValue() {
		final KeyValueMap kv = new KeyValueMap();
		final ValueLookup cfg = new ValueLookup(kv);
		cfg.setValue("a", "1");
		assertEquals("1", kv.getValue("a", null));
		kv.setValue("b", "2");
		assertEquals(2, cfg.getInteger("b", 0));
		cfg.removeValue("a");
		assertNull(kv.getValue("a", null));
	}
	
	@Test
	void fromPropertiesKeepsPrefixWithoutStrip() {
		final Properties props = new Properties();
		props.setProperty("p.i", "5");
		// Without stripping, lookups must use the full "p.i" key.
		assertEquals(5, ValueLookup.fromProperties(props, "p.", false).getInteger("p.i", 0));
	}
	
	@Test
	void getMapIsASnapshot() {
		final ValueLookup cfg = new ValueLookup();
		cfg.setValue("a", "1");
		final Map<String, String> map = ValueLookup.getMap(cfg);
		cfg.setValue("b", "2");
		// The map was taken before "b" was set and does not follow later writes.
		assertEquals(Map.of("a", "1"), map);
	}
}
