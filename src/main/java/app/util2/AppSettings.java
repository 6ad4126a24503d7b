/*
 * Keeps app settings in one SharedPreferences file, chosen by init and shared through a static
 * instance, so init must run before getInstance is used. Every write goes through the one editor
 * made in init and calls commit at once, so each put is saved before it returns. Objects are
 * stored as Base64 text of their Java serialization. The ForUser methods build their key by
 * appending the current user id from UserManager.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.billing.UserManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class AppSettings {

    public Context context;
    public SharedPreferences prefs;
    /**
     * Created once in init and reused by every put and remove; each of those commits right after
     * its single change, so no edits stay pending between calls.
     */
    public SharedPreferences.Editor editor;

    @SuppressLint("StaticFieldLeak")
    private static AppSettings instance;

    private AppSettings() { }

    /**
     * Returns whatever the last init stored; before init has run it returns null.
     */
    public static synchronized AppSettings getInstance() {
        return instance;
    }

    /**
     * Each call builds a new instance, so later getInstance callers see the new file while
     * references already taken keep the old one.
     */
    public static void init(Context context, String fileName, int mode) {
        instance = new AppSettings();
        instance.context = context;
        instance.prefs = context.getSharedPreferences(fileName, mode);
        instance.editor = instance.prefs.edit();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * An absent key reads as false; getInt likewise gives 0 and getString null.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBooleanOrDefault(key, defaultValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getIntOrDefault(key, defaultValue);
    }

    public long getLongOrDefault(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getLongOrDefault(key, defaultValue);
    }

    /**
     * Reverses putObject by Base64-decoding the stored string and reading it back with Java
     * deserialization. clazz only fixes T, and the cast is unchecked, so no type test happens
     * here. An absent key, or a stream or class error, gives null after the stack trace is
     * printed.
     */
    public <T> T getObject(String key, Class<T> clazz) {

        if (prefs.contains(key)) {
            String objectString = prefs.getString(key, null);
            byte[] buffer = Base64.decode(objectString, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;

            try {
                ois = new ObjectInputStream(bais);
                return (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed on every path, including after the successful return
                // value has been chosen.
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getStringOrDefault(key, defaultValue);
    }

    public String optString(String key, String defaultValue) {
        return getStringOrDefault(key, defaultValue);
    }

    /**
     * The stored key is key with the user id appended, so key "token" and user "42" read
     * "token42". With no user id the default comes back without reading the preferences.
     */
    public String getStringForUser(String key, String defaultValue) {
        final String user = UserManager.getInstance().getUserId();
        if(TextUtils.isEmpty(user)) {
            return defaultValue;
        }

        final String fullKey = String.format("%s%s", key, user);
        return prefs.getString(fullKey, defaultValue);
    }

    /**
     * commit writes synchronously and its boolean result is ignored; the instance is returned so
     * puts can be chained.
     */
    public AppSettings putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }

    public AppSettings putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }

    public AppSettings putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
        return this;
    }

    /**
     * Stores the Base64 text of the serialized object, the form getObject reads back. A value that
     * cannot be serialized raises an IOException, which is printed, and nothing is stored. Unlike
     * the other puts this returns nothing.
     */
    public void putObject(String key, Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            String objectBase64 = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            editor.putString(key, objectBase64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public AppSettings putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
        return this;
    }

    /**
     * Uses the same key-plus-user-id form as getStringForUser; with no user id nothing is written.
     */
    public AppSettings putStringForUser(String key, String value) {
        final String user = UserManager.getInstance().getUserId();
        if(TextUtils.isEmpty(user)) {
            return this;
        }

        final String fullKey = String.format("%s%s", key, user);
        editor.putString(fullKey, value);
        editor.commit();
        return this;
    }

    public AppSettings remove(String key) {
        editor.remove(key);
        editor.commit();
        return this;
    }

}
