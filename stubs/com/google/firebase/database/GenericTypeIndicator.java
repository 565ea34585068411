// Stand-in for Firebase Realtime Database (not served): names the type that DataSnapshot.getValue returns.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
