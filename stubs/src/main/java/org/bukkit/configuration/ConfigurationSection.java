// Stand-in of Bukkit's ConfigurationSection (no registry serves Bukkit): values read from YAML by dotted paths.
package org.bukkit.configuration;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ConfigurationSection {
	
	private final Map<?, ?> values;
	
	public ConfigurationSection(Map<?, ?> values) {
		this.values = values == null ? Collections.emptyMap() : values;
	}
	
	/** Keys are matched as text, so that a YAML key such as 1: is found under "1". */
	public Object get(String path) {
		Object value = this.values;
		for(String key : path.split("\\.")) {
			Object next = null;
			if(value instanceof Map) {
				for(Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
					if(String.valueOf(entry.getKey()).equals(key)) {
						next = entry.getValue();
					}
				}
			}
			value = next;
		}
		return value;
	}
	
	public boolean contains(String path) {
		return get(path) != null;
	}
	
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	public boolean isInt(String path) {
		return get(path) instanceof Integer;
	}
	
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
	
	public boolean isList(String path) {
		return get(path) instanceof List;
	}
	
	private List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : Collections.emptyList();
	}
	
	public List<String> getStringList(String path) {
		return getList(path).stream().map(String::valueOf).collect(Collectors.toList());
	}
	
	public List<Integer> getIntegerList(String path) {
		// A non-numeric element throws ClassCastException in this stub, whereas Bukkit parses
		// numeric strings and skips elements it cannot convert.
		return getList(path).stream().map(value -> ((Number) value).intValue()).collect(Collectors.toList());
	}
	
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
	}
	
	/** The keys of this section as text; the stand-in gives no deep keys. */
	public Set<String> getKeys(boolean deep) {
		return this.values.keySet().stream().map(String::valueOf).collect(Collectors.toCollection(LinkedHashSet::new));
	}

}
