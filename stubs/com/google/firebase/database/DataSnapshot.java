// Stand-in for Firebase Realtime Database (Google's online service): the data at one path when it was read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final boolean byValue;
    private final int limit;

    DataSnapshot(String key, Object value, boolean byValue, int limit) {
        this.key = key;
        this.value = value;
        this.byValue = byValue;
        this.limit = limit;
    }

    public String getKey() {
        return key;
    }

    public <T> T getValue(Class<T> type) {
        return value == null ? null : DatabaseReference.MAPPER.convertValue(value, type);
    }

    /** The children in key order, or in value order (then key) when the query asked for it. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : new TreeMap<>((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue(), false, Integer.MAX_VALUE));
            }
        }
        if (byValue) {
            children.sort((a, b) -> compare(a.value, b.value));
        }
        return children.subList(Math.max(0, children.size() - limit), children.size());
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number || b instanceof Number) {
            return a instanceof Number ? -1 : 1;
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
