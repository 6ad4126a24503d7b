package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.bookdetail.TagListBean;

import app.ui.BaseView;

public interface TagListView extends BaseView {

    /**
     * One TagListBean per call, wrapped in NetworkResult, with the isRefresh flag (true for the first page).
     */
    void showTags(NetworkResult<TagListBean> tagListBean,boolean isRefresh);
}
