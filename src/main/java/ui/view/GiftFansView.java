package ui.view;

import com.pelrolor.reader.bean.gifts.ItemFansRankBean;

import java.util.List;

import app.ui.BaseView;

public interface GiftFansView extends BaseView {
    /**
     * Takes a bare list, not NetworkResult, plus the isRefresh flag (true for the first page).
     */
    void showFansRank(List<ItemFansRankBean> fansRankBeans, boolean isRefresh);
}
