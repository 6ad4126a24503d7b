/*
 * Serializable holder for one ad platform's settings: ad type, layout type, platform id, an
 * interval count, a proportion count and a next-ad flag. Each getter and setter reads or writes
 * its field directly, with no checks or defaults, so unset strings stay null and unset numbers
 * stay zero.
 */
package com.pelrolor.reader.ads;

import java.io.Serializable;

public class AdPLatform implements Serializable {
    private String adType;
    private String layoutType;
    private boolean nextAdEnable;
    private String platformId;
    /**
     * No range is enforced on this or the proportion below; a negative or zero value is stored
     * exactly as given.
     */
    private int platformIntervals;
    private int platformProportion;

    public String getAdType() {
        return adType;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public boolean getNextAdEnable() {
        return nextAdEnable;
    }

    public String getPlatformId() {
        return platformId;
    }

    public int getPlatformIntervals() {
        return platformIntervals;
    }

    public int getPlatformProportion() {
        return platformProportion;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setNextAdEnable(boolean nextAdEnable) {
        this.nextAdEnable = nextAdEnable;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setPlatformIntervals(int platformIntervals) {
        this.platformIntervals = platformIntervals;
    }

    public void setPlatformProportion(int platformProportion) {
        this.platformProportion = platformProportion;
    }
}
