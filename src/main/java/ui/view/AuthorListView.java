package ui.view;

import com.pelrolor.reader.bean.author.AuthorListBean;

import app.ui.BaseView;

public interface AuthorListView extends BaseView {

    /**
     * Bare AuthorListBean, not a NetworkResult, plus the isRefresh flag (true for the first page).
     */
    void showAuthorList(AuthorListBean authorListBean,boolean isRefresh);
}
