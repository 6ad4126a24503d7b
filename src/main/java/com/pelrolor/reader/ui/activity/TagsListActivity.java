/*
 * Shows a paged list of books for a tag and opens a book's detail screen on tap. The tag is
 * identified by the category_id extra, which is held as a string. initToolBar reads the title and
 * id from the Intent, initDatas attaches the presenter, and configViews builds the list and sends
 * the page-1 request via onRefresh. showTags appends each page's book list and advances page,
 * while refresh() requests the next page, with lastLoadedPage preventing a duplicate request.
 */
package com.pelrolor.reader.ui.activity;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.bookdetail.TagListBean;
import com.pelrolor.reader.bean.category.SubCategoryBean;
import com.pelrolor.reader.ui.easyadapter.SubCategoryNewAdapter;

import javax.inject.Inject;

import ui.view.TagListView;
import app.di.AppComponent;
import app.di.DaggerListComponent;
import app.reader.presenter.PermanentWanBenPresenter;

public class TagsListActivity extends BaseRVActivity<SubCategoryBean> implements TagListView {

    private String name="";
    /**
     * Holds the long extra as text, so 42 becomes "42"; a missing extra gives "0".
     */
    private String categoryId="";
    int lastLoadedPage = 0;

    Bundle extras;

    @Inject
    PermanentWanBenPresenter presenter;

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(int code) {
        reloadList();
        handleError(mContext, code);
    }

    @Override
    public void configViews() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        setupAdapter(SubCategoryNewAdapter.class, true, true, false);
        mRecyclerView.showRecycler();
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tags_list;
    }

    @Override
    public void initDatas() {
        // The presenter must be attached before onRefresh in configViews sends the first request,
        // or the result has no view to reach.
        presenter.attachView(this);
    }

    @Override
    public void initToolBar() {
        extras = getIntent().getExtras();
        name=extras.getString("name");
        categoryId=""+extras.getLong("category_id");
        setToolbarTitle(name);
    }

    @Override
    public void showTags(NetworkResult<TagListBean> t, boolean isRefresh) {
        // On a refresh result the list is cleared and page restarts at 1, becoming 2 after the
        // increment below.
        if (isRefresh) {
            adapter.clear();
            page = 1;
            lastLoadedPage = 0;
        }
        adapter.addAll(t.getData().getBookList());
        adapter.notifyDataSetChanged();
        page++;
        // Fewer than 15 books in a response means no further pages, so load-more is turned off.
        if (t.getData().getBookList().size() < 15) {//是否还有更多
            adapter.stopMore();
        }
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerListComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void onItemClick(int position) {
        BookDetailActivity.start(this, adapter.getItem(position).getBookId() + "");
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Restarts from page 1, using the tag id string built in initToolBar.
        presenter.loadTagList(categoryId, 1);
    }

    @Override
    public void refresh() {
        super.refresh();
        // page equals lastLoadedPage while a requested page has not yet come back. This guard
        // keeps that page from being fetched twice.
        if (page > lastLoadedPage) {
            presenter.loadTagList(categoryId, page);
            lastLoadedPage = page;
        } else
            adapter.stopMore();
    }

}
