/*
 * Lazily created singleton that reads, writes and removes long values in AppSettings under keys
 * prefixed with "Recomm". This keeps them apart from other keys of the same name.
 */
package app.util2;

public class RecommendPreferences {
   private static  RecommendPreferences instance;
    private RecommendPreferences(){

    }
    public synchronized static RecommendPreferences getInstance() {
        if (instance == null) {
            instance = new RecommendPreferences();
        }

        return instance;
    }

    public long getRecommLong(String key, long defValue){
        // For example, "lastShown" is stored as "RecommlastShown".
        key="Recomm"+key;
        return AppSettings.getInstance().getLongOrDefault(key, defValue);
    }

    public void putRecommLong(String key, long defValue){
        key="Recomm"+key;
        AppSettings.getInstance().putLong(key, defValue);
    }

    public void removeRecomm(String key){
        key="Recomm"+key;
        AppSettings.getInstance().remove(key);
    }
}
