/*
 * Scopes keys in AppSettings either to ads, by appending "Ads", or to the current user, by
 * appending the user id. The same base key therefore holds separate values in each scope.
 */
package app.util2;

import app.billing.UserManager;

public class KeyValueStore {
   private  static  KeyValueStore instance;
    private KeyValueStore(){

    }
    public synchronized static KeyValueStore getInstance() {
        if (instance == null) {
            instance = new KeyValueStore();
        }

        return instance;
    }

    public int getAdsInt(String key, int defValue){
        // For example, "showCount" becomes "showCountAds".
        key+="Ads";
        return AppSettings.getInstance().getIntOrDefault(key, defValue);
    }

    public long getUserLong(String key, long defValue){
        // The key depends on the user id at call time: with id "42", "lastSync" becomes
        // "lastSync42", and a value written under one id is not seen after the id changes.
        key+=UserManager.getInstance().getUserId();
        return AppSettings.getInstance().getLongOrDefault(key, defValue);
    }

    /**
     * Despite its name, defValue here is the value stored.
     */
    public void putAdsInt(String key, int defValue){
        key+="Ads";
        AppSettings.getInstance().putInt(key, defValue);
    }

    public void putUserLong(String key, long defValue){
        key+=UserManager.getInstance().getUserId();
        AppSettings.getInstance().putLong(key, defValue);
    }

    public void removeUserValue(String key){
        key+=UserManager.getInstance().getUserId();
        AppSettings.getInstance().remove(key);
    }

    public void removeAdsValue(String key){
        key+="Ads";
        AppSettings.getInstance().remove(key);
    }
}
