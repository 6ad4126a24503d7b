/*
 * Shows a paged list of all authors on top of BaseRVActivity, and a tap opens that author's page.
 * onRefresh requests page 1. showAuthorList clears the list on a refresh, appends each page and
 * advances page. refresh loads the next page only when it is beyond lastPage, the last page
 * already requested, and a page with fewer than 15 authors ends loading more.
 */
package com.pelrolor.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.reader.presenter.AuthorListPresenter;
import ui.view.AuthorListView;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.bean.author.AuthorBean;
import com.pelrolor.reader.bean.author.AuthorListBean;
import com.pelrolor.reader.ui.adapter.AuthorListAdapter;

import javax.inject.Inject;

public class AuthorListActivity extends BaseRVActivity<AuthorBean> implements AuthorListView {
    @Inject
    AuthorListPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AuthorListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    /**
     * Worked: after a refresh, page becomes 1, the items are added and page becomes 2; a later
     * load-more with lastPage 0 then asks for page 2 and sets lastPage to 2.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showAuthorList(AuthorListBean authorListBean, boolean isRefresh) {
        if (isRefresh) {// 刷新后，返回第一页
            adapter.clear();
            page = 1;
            lastPage = 0;
        }
        adapter.addAll(authorListBean.getList());
        page++;
        adapter.notifyDataSetChanged();

        // A short page is taken as the last one, so the footer stops offering more.
        if (authorListBean.getList().size() < 15) {
            adapter.stopMore();
        }
    }

    @Override
    public void onError(int code) {
        // reloadList comes from the base class.
        mRecyclerView.setRefreshing(false);
        reloadList();
    }

    @Override
    public void initViews() {
        // 沉浸式状态栏
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
        setupAdapter(AuthorListAdapter.class, true, false, false);
        mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_list;
    }

    @Override
    public void initData() {
        presenter.attachView(this);
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initToolbar() {
        initTitle(getResources().getString(R.string.all_author));
    }

    /**
     * Opens the author page with the tapped item's uid.
     */
    @Override
    public void onItemClick(int position) {
        AuthorDetailActivity.start(this, adapter.getItem(position).getUid());
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 第一页
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadAuthorList(1);
    }

    /**
     * Highest page number already sent; it keeps a repeated load-more for the same page from
     * reaching the network.
     */
    int lastPage = 0; // 已请求的最后一页

    /**
     * 加载更多，根据当前的page去请求数据
     */
    @Override
    public void refresh() {
        // Worked: with page 3 and lastPage 2, page 3 is requested. If load-more fires again before
        // that result advances page, 3 is not above 3, so stopMore is called instead.
        super.refresh();
        // 防止多次从网络请求同一页
        if (page > lastPage) {
            presenter.loadAuthorList(page);
            lastPage = page;
        } else {
            // 数据结束,调用这个方法提供尾部布局提示用户
            adapter.stopMore();
        }
    }
}
