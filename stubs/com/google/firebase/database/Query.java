// Stand-in for Firebase Realtime Database (Google's online service): a read of one path, optionally ordered by value and limited to the last n children.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final boolean byValue;
    final int limit;

    Query(FirebaseDatabase database, List<String> path, boolean byValue, int limit) {
        this.database = database;
        this.path = path;
        this.byValue = byValue;
        this.limit = limit;
    }

    /** Orders the children by their values. */
    public Query orderByValue() {
        return new Query(database, path, true, limit);
    }

    /** Keeps only the last n children of the order. */
    public Query limitToLast(int n) {
        return new Query(database, path, byValue, n);
    }

    /** Answers the listener once with the data now at this path. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = database.read(path);
        listener.onDataChange(new DataSnapshot(path.get(path.size() - 1), value, byValue, limit));
    }
}
