/*
 * Carries the gift center's data: daily check-in entries, daily gift entries, an int reward ad
 * interval and a present validity flag, all exposed through getters only.
 */
package com.pelrolor.reader.bean.checkin;

import java.io.Serializable;
import java.util.List;

public class GiftCenterBean implements Serializable {
    private List<CheckInBean> dailyCheckList;
    private List<WealBean> dailyGiftList;
    private int rewardAdInterval;
    private boolean presentValid;

    public List<CheckInBean> getDailyCheckList() {
        return dailyCheckList;
    }

    public List<WealBean> getDailyGiftList() {
        return dailyGiftList;
    }

    public int getRewardAdInterval() {
        return rewardAdInterval;
    }

    public boolean isPresentValid() {
        return presentValid;
    }
}
