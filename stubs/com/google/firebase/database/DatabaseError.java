// Stand-in for Firebase Realtime Database (Google's online service): why a read was cancelled (the in-memory tree never cancels one).
package com.google.firebase.database;

public class DatabaseError {
}
