/*
 * Wraps any KeyValue store and forwards the basic reads and writes to it, adding typed getters and
 * factories that build the store from a Map or Properties. Each typed getter fetches the raw
 * string with a null default and hands it to ValueOf with the caller's default, so parsing and
 * fallback are decided there.
 */
package com.landetia.config;

import com.landetia.util.ValueOf;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

public final class ValueLookup implements KeyValue {
	private final KeyValue map;
	
	/**
	 * Starts with an empty KeyValueMap, which setValue can then fill.
	 */
	public ValueLookup() {
		this(new KeyValueMap());
	}
	
	public ValueLookup(KeyValue mappings) {
		Objects.requireNonNull(mappings);
		map = mappings;
	}
	
	public static ValueLookup fromMap(Map<String, String> map, String prefix, boolean strip) {
		KeyValueMap kvm = new KeyValueMap(map, prefix, strip);
		return new ValueLookup(kvm);
	}
	
	public static ValueLookup fromProperties(Properties props, String prefix, boolean strip) {
		KeyValueMap map = new KeyValueMap(props, prefix, strip);
		return new ValueLookup(map);
	}
	
	/**
	 * Copies the store into a new HashMap sized for its key count, dropping any key whose value
	 * reads back as null.
	 */
	public static Map<String, String> getMap(KeyValue kv) {
		Set<String> keys = kv.getKeys();
		
		final int initialCapacity = keys.size();
		Map<String, String> map = HashMap.newHashMap(initialCapacity);
		
		for (String key : keys) {
			final String value = kv.getValue(key, null);
			if (value != null) map.put(key, value);
		}
		
		return map;
	}
	
	public Boolean getBoolean(String key, Boolean defValue) {
		return ValueOf.getBoolean(getValue(key, null), defValue);
	}
	
	public Double getDouble(String key, Double defValue) {
		return ValueOf.getDouble(getValue(key, null), defValue);
	}
	
	public Integer getInteger(String key, Integer defValue) {
		return ValueOf.getInteger(getValue(key, null), defValue);
	}
	
	@Override
	public Set<String> getKeys() {
		return map.getKeys();
	}
	
	public Long getLong(String key, Long defValue) {
		return ValueOf.getLong(getValue(key, null), defValue);
	}
	
	@Override
	public String getValue(String key, String defValue) {
		return map.getValue(key, defValue);
	}
	
	/**
	 * Same lookup as getValue, named to match the typed getters.
	 */
	public String getString(String key, String defValue) {
		return getValue(key, defValue);
	}
	
	@Override
	public boolean setValue(String key, String value) {
		return map.setValue(key, value);
	}
	
	@Override
	public boolean removeValue(String key) {
		return map.removeValue(key);
	}
}
