package com.pelrolor.reader.utils;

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
        // The "Recomm" prefix keeps these keys apart from the CheckIn keys and from the
        // UID-suffixed keys.
        key = "Recomm" + key;
        return SharedPrefsUtil.getInstance().getLong(key, defRet);
    }

    public void remove(String key) {
        SharedPrefsUtil.getInstance().remove("Recomm" + key);
    }

    public void putLong(String key, long value) {
        SharedPrefsUtil.getInstance().putLong("Recomm" + key, value);
    }
}
