// Stand-in for Firebase Realtime Database (Google's online service): a path in the in-memory tree that can be written and read.
package com.google.firebase.database;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, false, Integer.MAX_VALUE);
    }

    public DatabaseReference child(String child) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : child.split("/")) {
            childPath.add(key);
        }
        return new DatabaseReference(database, childPath);
    }

    /** Stores the value, an object as the tree of its bean properties; null removes the path. */
    public void setValue(Object value) {
        database.write(path, value == null ? null : MAPPER.convertValue(value, Object.class));
    }

    /** Ends this reference's connection; the in-memory tree has nothing to flush. */
    public void goOffline() {
    }
}
