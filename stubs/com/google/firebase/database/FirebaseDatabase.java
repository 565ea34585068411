// Stand-in for Firebase Realtime Database (not served): one in-memory tree for the app's process, no server.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Children of each path by key; keys sort in the order push() made them. */
    private final Map<String, TreeMap<String, HashMap<String, Object>>> children = new HashMap<>();
    private final Map<String, List<ChildEventListener>> listeners = new HashMap<>();
    private long pushed;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, "", path);
    }

    synchronized String newKey() {
        return String.format("-%013d%06d", System.currentTimeMillis(), pushed++);
    }

    /** Calls the listener on the main thread, as the real client does. */
    void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    TreeMap<String, HashMap<String, Object>> childrenOf(String path) {
        return children.computeIfAbsent(path, p -> new TreeMap<>());
    }

    List<ChildEventListener> listenersOf(String path) {
        return listeners.computeIfAbsent(path, p -> new ArrayList<>());
    }
}
