package ui.view;

import com.pelrolor.reader.bean.checkin.GiftCenterBean;
import com.pelrolor.reader.bean.checkin.WealBean;
import com.pelrolor.reader.bean.dailyCheck.DailyCheckBean;

import java.util.List;

import app.ui.BaseView;

public interface CheckInView extends BaseView {

    void showNewUserGifts(List<WealBean> wealBeans);
    void showGiftCenter(GiftCenterBean giftCenterBean);
    /**
     * showCheckIn and showTaskReward share DailyCheckBean, so implementers tell them apart
     * only by callback.
     */
    void showCheckIn(DailyCheckBean dailyCheckBean);
    void showTaskReward(DailyCheckBean dailyCheckBean);
}
