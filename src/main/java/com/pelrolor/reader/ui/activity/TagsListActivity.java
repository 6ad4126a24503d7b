package com.pelrolor.reader.ui.activity;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.bookdetail.TagListBean;
import com.pelrolor.reader.bean.category.SubCategoryBean;
import com.pelrolor.reader.ui.easyadapter.SubCategoryNewAdapter;

import javax.inject.Inject;

import contract.TagListView;
import app.di.AppComponent;
import app.di.DaggerListComponent;
import app.reader.presenter.PermanentWanBenPresenter;

/**
 * Same paging scheme as SubCategoryListActivity, but the books come from a tag list.
 */
public class TagsListActivity extends BaseRVActivity<SubCategoryBean> implements TagListView {

    private String name="";
    /**
     * Kept as text because loadTagList takes a String. A missing "category_id" becomes "0".
     */
    private String categoryId="";
    int lastLoadedPage = 0;

    Bundle extras;

    @Inject
    PermanentWanBenPresenter presenter;

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showError(int i1) {
        loadError();
        handleError(mContext, i1);
    }

    @Override
    public void configViews() {
        ImmersionBar.with(this).h0(com.just.agentweb.R.color.white).j0(true).F();
        initAdapter(SubCategoryNewAdapter.class, true, true, false);
        mRecyclerView.i();
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return 2131492925;
    }

    @Override
    public void initDatas() {
        // The presenter must be attached before onRefresh in configViews starts the first load.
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
    public void showTagList(NetworkResult<TagListBean> t, boolean isRefresh) {
        // A refresh clears the items and resets the counters, so the next page requested is 2.
        if (isRefresh) {
            mAdapter.m();
            mPage = 1;
            lastLoadedPage = 0;
        }
        mAdapter.i(t.getData().getBookList());
        mAdapter.notifyDataSetChanged();
        mPage++;
        // A page of fewer than 15 books is treated as the end of the list.
        if (t.getData().getBookList().size() < 15) {//是否还有更多
            mAdapter.D0();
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
    public void k0(int i1) {
        BookDetailActivity.start(this, mAdapter.getItem(i1).getBookId() + "");
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadTagList(categoryId, 1);
    }

    @Override
    public void t() {
        super.t();
        // mPage equals lastLoadedPage while a requested page has not yet come back. This guard
        // keeps that page from being fetched twice.
        if (mPage > lastLoadedPage) {
            presenter.loadTagList(categoryId, mPage);
            lastLoadedPage = mPage;
        } else
            mAdapter.D0();
    }

}
