/*
 * Serializable configuration model, filled from JSON by Gson in AdsConfigManager.fetchAdsConfig.
 * Because the class has an implicit no-argument constructor, Gson creates it through that
 * constructor, so keys missing from the JSON keep the field initializers below, such as freeTime
 * 15 and enableAds2 true. Apart from the version check in isOkVerson, the methods only read or
 * write fields.
 */
package com.pelrolor.reader.ads;

import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.bean.UpdateBean;
import com.pelrolor.reader.bean.balance.VIPBean;
import com.pelrolor.reader.ui.activity.AboutActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AdsConfig implements Serializable {

    /**
     * Fixed so that instances serialized by one build still deserialize in another; changing it
     * makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1522463757702030547L;
    Map<String, AdSpaceList> adSpace;
    int rewardCount;
    private boolean useNewCustomerService = true;
    String fbPageId = "";
    String fbserver = "";
    boolean enableAds2 = true;
    boolean enableRate = false;
    boolean enableSubscribe = false;
    boolean showLoading = true;
    int freeTime = 15;
    String okVersions = "";
    private boolean gpError = false;

    /**
     * AdsConfigManager treats the value 99 as special: isSpecialVersion returns true, and
     * getAppLinkBookId returns "-2" when no book id is stored.
     */
    int subVersions = 0;
    /**
     * AdsConfigManager searches this list for the entry whose verid equals the installed version
     * name, ignoring case.
     */
    private List<UpdateBean> updateList;
    /**
     * 当前的versionCode
     */
    private int versionCode;


    /**
     * Read through geVipList and written through setVipList.
     */
    List<VIPBean> vipList;

    public List<VIPBean> geVipList() {
        return  vipList;
    }


    public Map<String, AdSpaceList> getAdSpace() {
        return adSpace;
    }

    public boolean getEnableAds2() {
        return enableAds2;
    }

    public boolean getEnableRate() {
        return enableRate;
    }

    public boolean getEnableSubscribe() {
        return enableSubscribe;
    }


    public String getFbPageId() {
        return fbPageId;
    }

    public String getFbserver() {
        return fbserver;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public String getOkVersions() {
        return okVersions;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public boolean getShowLoading() {
        return showLoading;
    }

    public int getSubVersions() {
        return subVersions;
    }

    public List<UpdateBean> getUpdateList() {
        return updateList;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isGpError() {
        return gpError;
    }

    /**
     * Compares the whole installed version name with okVersions, ignoring case, with no splitting;
     * "2.1.0" matches "2.1.0" or "2.1.0 " never, and a value such as "2.1.0,2.2.0" matches neither
     * version.
     */
    public boolean isOkVerson() {
        String vercode = AboutActivity.getVersionName(ReaderApplication.getInstance());
        return vercode.equalsIgnoreCase(okVersions);
    }

    public boolean isUseNewCustomerService() {
        return useNewCustomerService;
    }

    public void setAdSpace(Map<String, AdSpaceList> adSpace) {
        this.adSpace = adSpace;
    }

    public void setEnableAds2(boolean enableAds2) {
        this.enableAds2 = enableAds2;
    }

    public void setEnableRate(boolean enableRate) {
        this.enableRate = enableRate;
    }

    public void setEnableSubscribe(boolean enableSubscribe) {
        this.enableSubscribe = enableSubscribe;
    }



    public void setFbserver(String fbserver) {
        this.fbserver = fbserver;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public void setGpError(boolean gpError) {
        this.gpError = gpError;
    }



    public void setOkVersions(String okVersions) {
        this.okVersions = okVersions;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setSubVersions(int subVersions) {
        this.subVersions = subVersions;
    }

    public void setUpdateList(List<UpdateBean> updateList) {
        this.updateList = updateList;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVipList(List<VIPBean> vipList) {
        this.vipList = vipList;
    }


}
