package ui.view;

import com.pelrolor.reader.bean.consume_list.ConsumeListBean;

import java.util.List;

import app.ui.BaseView;

public interface ConsumeListView extends BaseView {

    /**
     * Bare list of consume entries plus the isRefresh flag (true for the first page).
     */
    void showConsumes(List<ConsumeListBean> consumeListBeans, boolean isRefresh);
}
