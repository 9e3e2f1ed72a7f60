/*
 * Stores string settings in a private HashMap that starts empty or is filled once from a Map or
 * Properties. When filling, it keeps only keys that begin with a given prefix and can cut that
 * prefix off. Lookups fall back to the caller's default, and writes reject null keys and values.
 */
package com.landetia.config;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

public class KeyValueMap implements KeyValue {
	private final Map<String, String> map = new HashMap<>();
	
	public KeyValueMap() {}
	
	/**
	 * A null or empty prefix copies every entry, and entries with a null key or value are skipped.
	 * With prefix db. and strip set, key db.url is stored as url and key url is dropped.
	 */
	public KeyValueMap(Map<String, String> map, final String prefix, final boolean strip) {
		this();
		
		final int stripLen = (prefix != null) ? prefix.length() : 0;
		final boolean hasPrefix = stripLen > 0;
		
		map.forEach((key, val) -> {
			if ((key != null) && (val != null)) {
				if (hasPrefix) {
					if (key.indexOf(prefix) == 0) {
						if (strip) key = key.substring(stripLen);
						this.map.put(key, val);
					}
				} else {
					this.map.put(key, val);
				}
			}
		});
	}
	
	public KeyValueMap(Properties props, final String prefix, final boolean strip) {
		this();
		
		final int stripLen = (prefix != null) ? prefix.length() : 0;
		final boolean hasPrefix = stripLen > 0;
		
		props.forEach((keyObj, val) -> {
			String key = keyObj.toString();
			
			if (hasPrefix) {
				if (key.indexOf(prefix) == 0) {
					if (strip) key = key.substring(stripLen);
					map.put(key, val.toString());
				}
			} else {
				map.put(key, val.toString());
			}
		});
	}

	@Override
	public Set<String> getKeys() {
		return map.keySet();
	}

	@Override
	public final String getValue(String key, String defValue) {
		Objects.requireNonNull(key);
		
		String value = map.get(key);
		if (value == null) value = defValue;
		
		return value;
	}
	
	@Override
	public final boolean removeValue(String key) {
		Objects.requireNonNull(key);
		
		this.map.remove(key);
		return true;
	}
	
	@Override
	public final boolean setValue(String key, String value) {
		Objects.requireNonNull(key);
		Objects.requireNonNull(value);
		
		this.map.put(key, value);
		return true;
	}
}
