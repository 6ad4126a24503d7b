package ui.view;

import com.pelrolor.reader.bean.home.HomeMoreBean;

import app.ui.BaseView;

public interface HomeMoreView extends BaseView {

    /**
     * One HomeMoreBean per call, not wrapped, with the isRefresh flag (true for the first page).
     */
    void showHomeMore(HomeMoreBean homeMoreBean,boolean isRefresh);

}
