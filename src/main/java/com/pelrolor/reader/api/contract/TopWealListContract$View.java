/*
 * Declares callbacks delivering daily check, new-user gift list and gift center results, each
 * inside a NetworkResult, to the view.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.checkin.GiftCenterBean;
import com.pelrolor.reader.bean.dailyCheck.DailyCheckBean;
import com.pelrolor.reader.bean.new_user.NewUserGiftBean;

public interface TopWealListContract$View extends BaseContract$BaseView {
    void daily_checkResult(NetworkResult<DailyCheckBean> netResult);

    void showNewUserGiftList(NetworkResult<NewUserGiftBean> netResult);

    void showGiftCenter(NetworkResult<GiftCenterBean> netResult);

    /**
     * Receives the same DailyCheckBean result type as daily_checkResult; only the callback chosen
     * separates the two.
     */
    void giftAdd(NetworkResult<DailyCheckBean> netResult);
}
