// Stand-in for Firebase Realtime Database (not served): a copy of one child's values.
package com.google.firebase.database;

import java.util.HashMap;

public class DataSnapshot {

    private final String key;
    private final HashMap<String, Object> value;

    DataSnapshot(String key, HashMap<String, Object> value) {
        this.key = key;
        this.value = new HashMap<>(value);
    }

    public String getKey() {
        return key;
    }

    /** The child's values as the map type asked for. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
        return (T) new HashMap<>(value);
    }
}
