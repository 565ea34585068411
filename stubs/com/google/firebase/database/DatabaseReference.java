// Stand-in for Firebase Realtime Database (not served): a path in the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String parent;
    private final String key;

    DatabaseReference(FirebaseDatabase database, String parent, String key) {
        this.database = database;
        this.parent = parent;
        this.key = key;
    }

    private String path() {
        return parent.isEmpty() ? key : parent + "/" + key;
    }

    public DatabaseReference push() {
        return new DatabaseReference(database, path(), database.newKey());
    }

    /** Merges the values into this node; listeners of its parent hear of a new or changed child. */
    public void updateChildren(Map<String, Object> update) {
        final DataSnapshot snapshot;
        final boolean added;
        final ArrayList<ChildEventListener> listening;
        synchronized (database) {
            TreeMap<String, HashMap<String, Object>> siblings = database.childrenOf(parent);
            HashMap<String, Object> node = siblings.get(key);
            added = node == null;
            if (added) {
                node = new HashMap<>();
                siblings.put(key, node);
            }
            // A null value is stored here as given, whereas the real client deletes that child.
            node.putAll(update);
            snapshot = new DataSnapshot(key, node);
            listening = new ArrayList<>(database.listenersOf(parent));
        }
        database.post(new Runnable() {
            @Override
            public void run() {
                for (ChildEventListener listener : listening) {
                    if (added) {
                        // The previous sibling's key is always null in this stub, while the real
                        // client passes the key of the child before it.
                        listener.onChildAdded(snapshot, null);
                    } else {
                        listener.onChildChanged(snapshot, null);
                    }
                }
            }
        });
    }

    /** Hears of each child already here, then of those added or changed later. */
    public void addChildEventListener(final ChildEventListener listener) {
        final ArrayList<DataSnapshot> present = new ArrayList<>();
        synchronized (database) {
            for (Map.Entry<String, HashMap<String, Object>> child : database.childrenOf(path()).entrySet()) {
                present.add(new DataSnapshot(child.getKey(), child.getValue()));
            }
            database.listenersOf(path()).add(listener);
        }
        database.post(new Runnable() {
            @Override
            public void run() {
                String previous = null;
                for (DataSnapshot snapshot : present) {
                    listener.onChildAdded(snapshot, previous);
                    previous = snapshot.getKey();
                }
            }
        });
    }

    public void removeEventListener(ChildEventListener listener) {
        synchronized (database) {
            database.listenersOf(path()).remove(listener);
        }
    }
}
