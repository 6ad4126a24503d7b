/*
 * Reads the app's ads and update configuration as JSON and answers questions from it: an app-link
 * book id, and whether the running version has an update entry and its title. The JSON is the copy
 * saved in AppSettings under ADS_CONFIG_SP, or the bundled asset when that copy is blank. Every
 * query parses it again through getAdsConfig, so a newly saved copy takes effect on the next call.
 */
package com.pelrolor.reader.ads;

import com.google.gson.Gson;
import com.pelrolor.reader.AppConstants;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.bean.UpdateBean;
import com.pelrolor.reader.ui.activity.AboutActivity;
import app.util2.DelayUtil;
import app.util2.AppSettings;

import java.util.List;

public class AdsManager {
    private volatile static AdsManager instance;

    /**
     * Double-checked locking on the volatile field creates one shared instance lazily.
     */
    public static AdsManager instance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    private AdsManager() {

    }

    private AdsConfig adsConfig;

    public AdsConfig getAdsConfig() {
        // An empty or whitespace-only saved string falls back to readerConfig.json; the parsed
        // object is stored in adsConfig but replaced on every call.
        String configString = AppSettings.getInstance().getString(AppConstants.ADS_CONFIG_SP,"");
        if (configString == null || configString.trim().length()==0) {
            configString = DelayUtil.readAssetAsString(AppConstants.ADS_LOCAL_CONFIG);
        }
        adsConfig = new Gson().fromJson(configString, AdsConfig.class);
        return adsConfig;
    }

    public String getCMake() {
        try {
            // A saved APPLINK_BOOKID wins over the config; otherwise subVersions 99 gives "-2",
            // and any other value or any exception while reading gives an empty string.
            String appLinkBookIds = AppSettings.getInstance().getString("APPLINK_BOOKID",null);
            if(appLinkBookIds!=null){
                return appLinkBookIds;
            }
            if (AdsManager.instance().getAdsConfig().subVersions == 99) {
                return "-2";
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    public boolean isUpdate() {
        String versionName = AboutActivity.packageName(ReaderApplication.getContext());
        List<UpdateBean> updateBeansList = AdsManager.instance().getAdsConfig().getUpdateList();
        if(updateBeansList == null){
            return false;
        }
        for (UpdateBean bean : updateBeansList) {
            // The comparison ignores case and is made against the value from
            // AboutActivity.packageName; the first matching entry decides.
            if (bean.getVerid().equalsIgnoreCase(versionName)) {
                return true;
            }
        }
        return false;
    }

    public String getUpdateTitle() {
        String versionName = AboutActivity.packageName(ReaderApplication.getContext());
        List<UpdateBean> updateBeansList = AdsManager.instance().getAdsConfig().getUpdateList();
        if(updateBeansList == null){
            return "";
        }
        for (UpdateBean bean : updateBeansList) {
            // Same lookup as isUpdate, returning the matching entry's title, or an empty string
            // when the list is missing or nothing matches.
            if (bean.getVerid().equalsIgnoreCase(versionName)) {
                return bean.getTitle();
            }
        }
        return "";
    }
}
