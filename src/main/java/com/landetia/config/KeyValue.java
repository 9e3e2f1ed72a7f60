/*
 * Contract for a string key-value store with defaulting reads and writes.
 */
package com.landetia.config;

import java.util.Set;

public interface KeyValue {
	public Set<String> getKeys();
	public String getValue(String key, String defValue);
	public boolean removeValue(String key);
	public boolean setValue(String key, String value);
}
