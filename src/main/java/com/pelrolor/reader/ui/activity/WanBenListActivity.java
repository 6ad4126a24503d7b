/*
 * Shows a pull-to-refresh, load-more list of books from PermanentBookPresenter and opens the book
 * detail screen on tap. initView sets up the adapter and starts a refresh, which requests page 1,
 * while load-more requests the current page. Results arrive in showWanben, which resets paging on
 * refresh, appends the items and advances page. lastRequestedPage keeps load-more from asking for
 * the same page twice.
 */
package com.pelrolor.reader.ui.activity;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.wanben.WanbenBean;
import com.pelrolor.reader.bean.zhuanti.ZhuanTiList;
import com.pelrolor.reader.ui.easyadapter.WanbenAdapter;

import app.di.AppComponent;
import app.di.DaggerListComponent;
import app.reader.presenter.PermanentBookPresenter;
import app.util2.AppSettings;
import ui.view.FullBookView;

import java.util.List;

import javax.inject.Inject;

/**
 * Paged list of books, loaded by gender from DEFAULT_GENDER. Each page is expected to
 * hold up to 15 items.
 */
public class WanBenListActivity extends BaseRVActivity<WanbenBean> implements FullBookView {

    @Inject
    PermanentBookPresenter presenter;
    /**
     * Highest page already requested by refresh(); reset to 0 when a refresh result arrives.
     */
    int lastRequestedPage = 0;
    Bundle extras;

    @Override
    public void showWanben(NetworkResult<List<WanbenBean>> data, int gender, boolean isRefresh) {
        if (isRefresh) {
            adapter.clear();
            lastRequestedPage = 0;
            page = 1;
        }
        adapter.addAll(data.getData());
        adapter.notifyDataSetChanged();
        // page always holds the next page to ask for. Example: a refresh result sets page to 1,
        // then 2; load-more asks for page 2 and sets lastRequestedPage to 2; its result moves page
        // to 3.
        page++;
        // A short page is taken as the last one, so loading more stops.
        if (data.getData().size() < 15) {
            adapter.stopMore();
        }
    }

    @Override
    public void showZhuanTi(NetworkResult<ZhuanTiList> data) {

    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(int code) {
        // Calls reloadList from the base class before the shared network error handling.
        reloadList();
        BaseActivity.handleNetErrorCode(mContext, code);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wanben_list;
    }

    @Override
    public void initToolbar() {
        // Expects a non-null extras bundle carrying the title under the key name.
        extras = getIntent().getExtras();
        String name = extras.getString("name");
        setToolbarTitle(name);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        setupAdapter(WanbenAdapter.class, true, true, false);
        mRecyclerView.showRecycler();
        onRefresh();
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void initData() {
        presenter.attachView(this);
    }

    @Override
    public void onItemClick(int pos) {
        BookDetailActivity.start(this, "" + adapter.getItem(pos).getBookId());
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        DaggerListComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh always asks for page 1 and leaves lastRequestedPage to be reset by showWanben.
        int gender = AppSettings.getInstance().getInt("DEFAULT_GENDER");
        presenter.loadWanbenBooks(gender, 1);
    }

    @Override
    public void refresh() {
        super.refresh();
        // If the previous page's result has not arrived, page still equals lastRequestedPage, so
        // load-more stops instead of repeating the request.
        if (page > lastRequestedPage) {
            int gender = AppSettings.getInstance().getInt("DEFAULT_GENDER");
            presenter.loadWanbenBooks(gender, page);
            lastRequestedPage = page;
        } else {
            adapter.stopMore();
        }
    }
}
