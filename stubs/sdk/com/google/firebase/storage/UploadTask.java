package com.google.firebase.storage;

/** Stand-in for Cloud Storage for Firebase's upload (see {@link StorageReference#putFile}). */
public class UploadTask {
    public static class TaskSnapshot {
    }
}
