package com.google.firebase.storage;

/**
 * Stand-in for Cloud Storage for Firebase (not served; it needs a Firebase project): an upload
 * keeps the local file, whose Uri is then the download URL.
 */
public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
