/*
 * Lazily created singleton over AppSettings with three key families. Long values are scoped to the
 * user by appending UserManager's user id, so "readTime" for user 42 becomes "readTime42". Int
 * values get a fixed "Ads" or "Gifts" suffix and are shared across users.
 */
package com.pelrolor.reader.utils;

import app.billing.UserManager;
import app.util2.AppSettings;

public class ReadTimeSPUtil {
    private static ReadTimeSPUtil instance;

    private ReadTimeSPUtil() {
    }

    public static synchronized ReadTimeSPUtil getInstance() {
        if (instance == null) {
            instance = new ReadTimeSPUtil();
        }
        return instance;
    }

    public long getLong(String key, long defRet) {
        // The id is read on every call, so a put and a later get reach the same entry only if the
        // user id has not changed between them.
        key = key + UserManager.getInstance().getUserId();
        return AppSettings.getInstance().getLong(key, defRet);
    }

    public void remove(String key) {
        key = key + UserManager.getInstance().getUserId();
        AppSettings.getInstance().remove(key);
    }

    public void putLong(String key, long value) {
        key = key + UserManager.getInstance().getUserId();
        AppSettings.getInstance().putLong(key, value);
    }

    public int getAdInt(String key, int defRet) {
        key = key + "Ads";
        return AppSettings.getInstance().getInt(key, defRet);
    }

    public void removeAd(String key) {
        key = key + "Ads";
        AppSettings.getInstance().remove(key);
    }

    public void putAdInt(String key, int value) {
        key = key + "Ads";
        AppSettings.getInstance().putInt(key, value);
    }

    public int getGiftsInt(String key, int defRet) {
        key = key + "Gifts";
        return AppSettings.getInstance().getInt(key, defRet);
    }

    public void removeGifts(String key) {
        key = key + "Gifts";
        AppSettings.getInstance().remove(key);
    }

    public void putGiftsInt(String key, int value) {
        key = key + "Gifts";
        AppSettings.getInstance().putInt(key, value);
    }
}
