/*
 * Keeps a short list of numeric strings in an ACache store at ApiCodes.CACHE_PATH under the key
 * "search", and reads or rewrites the whole list on each operation. addSearchHistory appends a
 * value only if it is non-null, all digits and not already stored, while no user is logged in and
 * fewer than ten entries exist. getSearchHistoryText joins the stored entries with commas.
 */
package app.billing;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.ApiCodes;
import com.pelrolor.reader.utils.ACache;

public class SearchHistory {
    private static volatile SearchHistory instance;

    private SearchHistory() {
        // private constructor
    }

    public static SearchHistory getInstance() {
        if (instance == null) {
            synchronized (SearchHistory.class) {
                if (instance == null) {
                    instance = new SearchHistory();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in order and the first failing one returns false; true means the value was
     * appended and the whole list saved.
     */
    public boolean addSearchHistory(String value) {
        if (value == null) {
            return false;

        }
        if (!isDigitsOnly(value)) {
            return false;
        }
        if (UserManager.getInstance().isLogin()) {
            return false;
        }
        if (containsSearchHistory(value)) {
            return false;
        }
        List<String> list = getSearchHistory();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Once ten entries are stored, new values are dropped instead of replacing the oldest.
        if (list.size() >= 10) {
            return false;
        }
        list.add(value);
        saveSearchHistory(list);
        return true;
    }

    public List<String> getSearchHistory() {
        try {
            // A missing entry yields null, and any exception, including a failed cast, is also
            // turned into null; callers treat null as an empty history.
            return (ArrayList<String>) ACache.get(new File(ApiCodes.CACHE_PATH)).getAsObject("search");
        } catch (Exception e) {
            return null;
        }

    }

    public String getSearchHistoryText() {
        List<String> history = getSearchHistory();

        if (history == null || history.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int size = history.size();
        if (size > 0) {
            builder.append(history.get(0));
        }
        // Separators go before every entry except the first, so ["12", "345"] gives "12,345" and a
        // single entry gives just that entry.
        for (int i = 1; i < size; i++) {
            builder.append(",");
            builder.append(history.get(i));
        }

        return builder.toString();
    }

    /**
     * Uses exact string equality; any failure while reading is treated as not found.
     */
    public boolean containsSearchHistory(String value) {
        try {
            List<String> history = getSearchHistory();
            if (history == null||history.isEmpty()) {
                return false;
            }
            for(String string:history){
                if(string.equals(value)){
                    return true;
                }
            }
        } catch (Throwable throwable) {
            return false;
        }
        return false;
    }

    /**
     * Compiles the pattern on every call; matches() requires the whole string to be made of 0-9,
     * so "12a" gives false, "0042" gives true, and because of the * an empty string also gives
     * true.
     */
    public boolean isDigitsOnly(String value) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    /**
     * Overwrites the stored list; the cast needs the list to be Serializable, which the ArrayList
     * built in addSearchHistory is.
     */
    public void saveSearchHistory(List<String> list) {
        ACache.get(new File(ApiCodes.CACHE_PATH)).put("search", (Serializable) list);
    }

}
