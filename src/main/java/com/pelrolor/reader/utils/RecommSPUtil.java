/*
 * Singleton over AppSettings that stores long values under keys prefixed with "Recomm", so the key
 * "Day" reads and writes "RecommDay". Because getInstance is synchronized, concurrent first calls
 * share one instance.
 */
package com.pelrolor.reader.utils;

import app.util2.AppSettings;

public class RecommSPUtil {
    private static RecommSPUtil instance;

    private RecommSPUtil() {
    }

    public static synchronized RecommSPUtil getInstance() {
        if (instance == null) {
            instance = new RecommSPUtil();
        }
        return instance;
    }

    public long getLong(String key, long defRet) {
        key = "Recomm" + key;
        return AppSettings.getInstance().getLong(key, defRet);
    }

    public void remove(String key) {
        AppSettings.getInstance().remove("Recomm" + key);
    }

    public void putLong(String key, long value) {
        AppSettings.getInstance().putLong("Recomm" + key, value);
    }
}
