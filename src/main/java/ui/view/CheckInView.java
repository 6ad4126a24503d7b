package ui.view;

import com.pelrolor.reader.bean.checkin.GiftCenterBean;
import com.pelrolor.reader.bean.checkin.WealBean;
import com.pelrolor.reader.bean.dailyCheck.DailyCheckBean;

import java.util.List;

import app.ui.BaseView;

public interface CheckInView extends BaseView {

    void showWeals(List<WealBean> wealBeans);
    void showGiftCenter(GiftCenterBean giftCenterBean);
    /**
     * showDailyCheck and showCheckInResult share DailyCheckBean, so implementers tell them apart
     * only by callback.
     */
    void showDailyCheck(DailyCheckBean dailyCheckBean);
    void showCheckInResult(DailyCheckBean dailyCheckBean);
}
