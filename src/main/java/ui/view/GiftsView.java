package ui.view;

import com.pelrolor.reader.bean.gifts.ItemGiftsBean;

import java.util.List;

import app.ui.BaseView;

public interface GiftsView extends BaseView {

    void showGifts(List<ItemGiftsBean> giftsBeans);

    /**
     * Takes one boolean, named setResresh, for the refreshing state.
     */
    void setGiftsRefreshing(boolean setResresh);
}
