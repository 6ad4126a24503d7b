/*
 * Lazily created singleton that turns the stored configuration JSON into an AdsConfig and answers
 * version questions from it. fetchAdsConfig reads the string saved under KEY_ADS_CONFIG, which
 * RemoteConfigManager writes after a successful fetch, and falls back to the bundled default
 * asset. Every query method calls fetchAdsConfig again, so each one re-reads and re-parses the
 * stored JSON and sees the latest saved value; the adsConfig field only keeps the last result.
 */
package com.pelrolor.reader.ads;

import com.google.gson.Gson;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.bean.UpdateBean;
import com.pelrolor.reader.ui.activity.AboutActivity;

import java.util.List;

import app.util2.DelayUtil;
import app.util2.AppSettings;
import com.pelrolor.reader.AppConstants;

public class AdsConfigManager {
    /**
     * volatile keeps the double-checked locking in getInstance correct: another thread cannot see
     * a non-null reference before construction has finished.
     */
    private volatile static AdsConfigManager instance;

    private AdsConfigManager() {
    }

    public static AdsConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdsConfigManager.class) {
                if (instance == null) {
                    instance = new AdsConfigManager();
                }
            }
        }
        return instance;
    }


    private AdsConfig adsConfig;


    public AdsConfig fetchAdsConfig() {
        String json;
        String configString = AppSettings.getInstance().getStringOrDefault(AppConstants.KEY_ADS_CONFIG, "");
        // A blank or whitespace-only stored value is treated the same as a missing one.
        if (configString == null || configString.trim().length() == 0) {
            configString = DelayUtil.readAssetAsString(AppConstants.DEFAULT_CONFIG_FILE);
        }
        json = configString;
        // Malformed JSON makes Gson throw here; only getAppLinkBookId catches that, the other
        // query methods pass it on to their caller.
        adsConfig = new Gson().fromJson(json, AdsConfig.class);
        return adsConfig;
    }




    public String getAppLinkBookId() {
        try {
            // Only null counts as absent, so any stored string, even an empty one, is returned as
            // is and wins over the special-version check.
            String bookId = AppSettings.getInstance().getStringOrDefault("APPLINK_BOOKID", null);
            if (bookId != null) {
                return bookId;
            }
            if (fetchAdsConfig().getSubVersions() == 99) {
                return "-2";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after any exception above, so a parse failure yields "" rather than an
        // error.
        return "";
    }


    /**
     * 获取标题
     *
     * @return
     */
    public String getLatestUpdateTitle() {
        String vercode = AboutActivity.getVersionName(ReaderApplication.getInstance());
        List<UpdateBean> list = fetchAdsConfig().getUpdateList();
        if (list == null) {
            return "";
        }
        // The first entry whose verid equals the version name decides the title; later duplicates
        // are ignored.
        for (UpdateBean up : list) {
            if (up.getVerid().equalsIgnoreCase(vercode)) {
                return up.getTitle();
            }
        }
        return "";
    }

    public boolean isSpecialVersion() {
        return fetchAdsConfig().getSubVersions() == 99;
    }

    /**
     * 当前版本是否有更新
     *
     * @return
     */
    public boolean hasCurrentVersionUpdate() {
        String vercode = AboutActivity.getVersionName(ReaderApplication.getInstance());
        List<UpdateBean> list = fetchAdsConfig().getUpdateList();
        if (list == null) {
            return false;
        }
        // Uses the same case-insensitive match as getLatestUpdateTitle, so this is true exactly
        // when that method would find an entry.
        for (UpdateBean up : list) {
            if (up.getVerid().equalsIgnoreCase(vercode)) {
                return true;
            }
        }
        return false;
    }

}
