package com.pelmetor.uda.storage;

public interface KeyValueStore {
    void remove(int category, String key);
    void putString(int category, String key, String value);

    /**
     * Writes value at nodePath inside the JSON stored under key and keeps the other fields.
     */
    void put(int category, String key, String nodePath, Object value);

    String getString(int category, String key);
}
