// Stand-in for Bukkit's FileConfiguration: the settings of a YAML file, looked up by dotted path.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * Missing keys can throw here; Bukkit gives defaults.
     */
    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) value = ((Map<?, ?>) value).get(key);
        return value;
    }

    public String getString(String path) {
        return (String) get(path);
    }

    public int getInt(String path) {
        return (Integer) get(path);
    }

    public boolean getBoolean(String path) {
        return (Boolean) get(path);
    }

}
