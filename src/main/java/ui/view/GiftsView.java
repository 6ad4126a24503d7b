package ui.view;

import com.pelrolor.reader.bean.gifts.ItemGiftsBean;

import java.util.List;

import app.ui.BaseView;

public interface GiftsView extends BaseView {

    void onGiftsLoaded(List<ItemGiftsBean> giftsBeans);

    /**
     * A sent gift; needsTopUp is true for result code 220 (not enough beans).
     */
    void onSendResult(boolean needsTopUp);
}
