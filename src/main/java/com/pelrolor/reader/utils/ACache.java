/*
 * Keeps each Serializable value as a Java-serialized file in one directory, with the key as the
 * file name, and reads it back with getAsObject. get creates the directory before it wraps it. put
 * and getAsObject are synchronized on the instance, so two calls on the same ACache never
 * interleave. Every I/O or deserialization failure is printed and then swallowed.
 */
package com.pelrolor.reader.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Objects kept on disk, one file per key in a folder.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(File dir) {
        dir.mkdirs();
        return new ACache(dir);
    }

    /**
     * A second put under the same key overwrites the earlier file. A failed write only prints the
     * stack trace, and the caller gets no signal.
     */
    public synchronized void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The object stored under key, or null when there is none or it can't be read. */
    public synchronized Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
