package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Cloud Storage for Firebase's object reference (see {@link FirebaseStorage}). */
public class StorageReference {
    /**
     * Uploads live only in this process's memory, keyed by path, so they are lost when the process
     * ends.
     */
    private static final Map<String, Uri> FILES = new HashMap<>();
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path + "/" + pathString.replaceAll("^/+", ""));
    }

    /** Stores the file's Uri; the real API returns an UploadTask, which is this Task. */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        FILES.put(path, uri);
        return Tasks.forResult(new UploadTask.TaskSnapshot());
    }

    public Task<Uri> getDownloadUrl() {
        Uri uri = FILES.get(path);
        return uri != null ? Tasks.forResult(uri) : Tasks.forException(new FileNotFoundException(path));
    }
}
