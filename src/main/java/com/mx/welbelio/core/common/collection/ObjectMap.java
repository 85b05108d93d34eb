package com.mx.welbelio.core.common.collection;

import java.util.LinkedHashMap;

/**
 * A string-keyed map of settings and descriptions, whose values may be nested maps.
 */
public class ObjectMap extends LinkedHashMap<String, Object> {
    /**
     * Gets the nested map under key.
     *
     * @param key key
     * @return the map, or null when key is absent
     */
    public ObjectMap getMap(String key) {
        return (ObjectMap) get(key);
    }

    /**
     * Gets the value under key as a boolean.
     *
     * @param key          key
     * @param defaultValue returned when key is absent
     * @return the value
     */
    public boolean getAsBoolean(String key, boolean defaultValue) {
        Object value = get(key);
        if (value == null) {
            return defaultValue;
        }
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString());
    }

    /**
     * Puts a new map under key.
     *
     * @param key key
     * @return the new map
     */
    public ObjectMap createMap(String key) {
        ObjectMap map = new ObjectMap();
        put(key, map);
        return map;
    }
}
