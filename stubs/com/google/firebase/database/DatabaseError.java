// Stand-in for Firebase Realtime Database (not served): the error a cancelled listener is given; the in-memory tree never cancels.
package com.google.firebase.database;

public class DatabaseError {
}
