package com.pelrolor.reader.utils;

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
        // Every key gets a "CheckIn" prefix, so these entries cannot collide with the same raw key
        // used through other helpers.
        key = "CheckIn" + key;
        return SharedPrefsUtil.getInstance().getLong(key, defRet);
    }

    public void remove(String key) {
        SharedPrefsUtil.getInstance().remove("CheckIn" + key);
    }

    public void putLong(String key, long value) {
        SharedPrefsUtil.getInstance().putLong("CheckIn" + key, value);
    }
}
