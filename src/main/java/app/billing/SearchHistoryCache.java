/*
 * Stores the search history as one object in AppSettings under the key "searchHistory". It also
 * reports the size of the app's cache folders as formatted text.
 */
package app.billing;

import java.util.List;

import app.util2.AppSettings;
import app.util2.DelayUtil;
import app.util2.FileUtils;
import app.util2.Logger;

import config.ApiCodes;

/**
 * 搜索历史 缓存
 */
public class SearchHistoryCache {
    private static SearchHistoryCache instance;

    public static SearchHistoryCache getInstance() {
        if (null == instance) {
            instance = new SearchHistoryCache();
        }

        return instance;
    }

    private String key() {
        return "searchHistory";
    }

    /**
     * 计算缓存大小
     */
    public synchronized String calculateCacheSize() {
        long fileSize = 0;
        try {
            // The external cache folder is added only when FileUtils reports the SD card
            // available. On an exception it is logged, and whatever size was summed so far is
            // still formatted.
            fileSize = FileUtils.getFolderSize(ApiCodes.CACHE_PATH);
            if (FileUtils.isSdCardAvailable()) {
                fileSize += FileUtils.getFolderSize(DelayUtil.getContext().getExternalCacheDir().getPath());
            }
        } catch (Exception e) {
            Logger.logVerbose(e.toString());
        }
        return FileUtils.formatFileSize(fileSize);
    }
    public List<String> getSearchHistory(){
        Object object = AppSettings.getInstance().getObject(key(), List.class);
        // Unchecked cast: the elements are whatever AppSettings restored and are not checked to be
        // strings.
        return (List<String>)object;
    }
    public void saveSearchHistory(Object searchHistory) {
        AppSettings.getInstance().putObject(key(), searchHistory);
    }

}
