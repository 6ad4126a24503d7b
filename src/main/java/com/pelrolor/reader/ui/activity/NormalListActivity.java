/*
 * Lists the books of one category, identified by the "code" intent extra, loaded in pages through
 * HomeMorePresenter. onRefresh reloads page 1, refresh requests the page held in the base class's
 * page counter at most once, and showHomeMore appends the books and advances that counter. Tapping
 * a row opens that book's detail screen.
 */
package com.pelrolor.reader.ui.activity;

import android.content.Context;
import android.content.Intent;

import app.di.AppComponent;
import app.di.DaggerListComponent;
import app.reader.presenter.HomeMorePresenter;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.bean.category.SubCategoryBean;
import com.pelrolor.reader.bean.home.HomeMoreBean;
import com.pelrolor.reader.ui.easyadapter.SubCategoryNewAdapter;

import ui.view.HomeMoreView;

import javax.inject.Inject;

public class NormalListActivity extends BaseRVActivity<SubCategoryBean> implements HomeMoreView {
    String categoryCode;
    /**
     * Highest page already requested, so the same page is not requested twice before its response
     * arrives.
     */
    int lastLoadedPage = 0;

    @Inject
    HomeMorePresenter presenter;

    /**
     * Title and category code travel as the "title" and "code" extras, read back in initTitle.
     */
    public static void start(Context context, String title, String code) {
        context.startActivity(new Intent(context, NormalListActivity.class)
                .putExtra("title", title)
                .putExtra("code", code));
    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(int code) {
        reloadList();
        // Besides reloading, the error code is also passed to the shared error handler.
        BaseActivity.handleErrorCode(mContext, code);
    }

    @Override
    public void showHomeMore(HomeMoreBean home, boolean isRefresh) {
        // A refreshing response clears the rows and restarts paging, leaving page at 2 after this
        // call.
        if (isRefresh) {
            adapter.clear();
            page = 1;
            lastLoadedPage = 0;
        }
        adapter.addAll(home.getBooks());
        adapter.notifyDataSetChanged();
        page++;
        // A page of fewer than 15 books, e.g. 9, is taken as the last one and ends load-more.
        if (home.getBooks().size() < 15L) {
            adapter.stopMore();//数据全部加载完毕
        }
    }

    @Override
    public void initView() {
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        setupAdapter(SubCategoryNewAdapter.class, true, false, false);
        mRecyclerView.showRecycler();
        onRefresh();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_list;
    }

    @Override
    public void initData() {
        presenter.attachView(this);
    }

    @Override
    public void initTitle() {
        String title = getIntent().getStringExtra("title");
        // categoryCode is set only here, so every request in onRefresh and refresh sends the code
        // read from the intent.
        categoryCode = getIntent().getStringExtra("code");
        setToolbarTitle(title);
    }

    @Override
    public void onItemClick(int position) {
        // The numeric book id is turned into a string by concatenation for the detail screen.
        BookDetailActivity.start(this, adapter.getItem(position).getBookId() + "");
    }

    @Override
    protected void injectActivity(AppComponent appComponent) {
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
        presenter.loadHomeMore(categoryCode, 1);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Example: page 3 with lastLoadedPage 2 requests page 3 and records it; a repeat call
        // before the response finds 3 > 3 false and stops load-more.
        if (page > lastLoadedPage) {
            presenter.loadHomeMore(categoryCode, page);
            lastLoadedPage = page;
        } else {
            adapter.stopMore();
        }
    }
}
