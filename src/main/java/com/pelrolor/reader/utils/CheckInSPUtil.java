/*
 * Singleton over AppSettings that stores long values under keys prefixed with "CheckIn", so the
 * key "Day" reads and writes "CheckInDay". Because getInstance is synchronized, concurrent first
 * calls share one instance.
 */
package com.pelrolor.reader.utils;

import app.util2.AppSettings;

public class CheckInSPUtil {
    private static CheckInSPUtil instance;

    private CheckInSPUtil() {
    }

    public static synchronized CheckInSPUtil getInstance() {
        if (instance == null) {
            instance = new CheckInSPUtil();
        }
        return instance;
    }

    public long getLong(String key, long defRet) {
        key = "CheckIn" + key;
        return AppSettings.getInstance().getLong(key, defRet);
    }

    public void remove(String key) {
        AppSettings.getInstance().remove("CheckIn" + key);
    }

    public void putLong(String key, long value) {
        AppSettings.getInstance().putLong("CheckIn" + key, value);
    }
}
