/*
 * Shows a paged, pull-to-refresh list of books for one category id passed in the launching Intent,
 * and opens a book's detail screen on tap. start() packs the extras, initToolBar stores them and
 * initDatas reads the id from them, so initToolBar has to run first. configViews attaches the
 * presenter and sends the first page-1 request through onRefresh. Results come back through
 * showSubCategories, which appends items and advances page. refresh() asks for the next page and
 * uses lastLoadedPage so the same page is not requested twice.
 */
package com.pelrolor.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.category.SubCategoryBean;
import com.pelrolor.reader.ui.easyadapter.SubCategoryNewAdapter;

import java.util.List;

import javax.inject.Inject;

import ui.view.SecondPageView;
import app.di.AppComponent;
import app.di.DaggerListComponent;
import app.reader.presenter.PermanentSecondPagePresenter;

public class SubCategoryListActivity extends BaseRVActivity<SubCategoryBean>
        implements SecondPageView {
    /**
     * Zero until initDatas reads it; getLong yields 0 when the extra is absent, so requests would
     * then go out for id 0.
     */
    public long categoryId = 0;
    int lastLoadedPage = 0;
    Bundle extras;

    @Inject
    PermanentSecondPagePresenter presenter;

    /**
     * The keys written here must match the ones read back later: "name" for the toolbar title and
     * "category_id" for every page request.
     */
    public static void start(Context context, String name, long categoryId, String gender) {
        Intent _intent = new Intent(context, SubCategoryListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);

        bundle.putString("gender", gender);
        bundle.putLong("category_id", categoryId);
        _intent.putExtras(bundle);
        context.startActivity(_intent);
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
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    /**
     * On failure the list is reloaded before the error code is passed to handleError.
     */
    @Override
    public void onError(int code) {
        reloadList();
        handleError(mContext, code);
    }

    @Override
    public void configViews() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // The view is attached before the onRefresh call below, so the presenter has a view to
        // deliver the page-1 result to.
        presenter.attachView(this);
        setupAdapter(SubCategoryNewAdapter.class, true, true, false);
        mRecyclerView.showRecycler();
        onRefresh();
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_category_list;
    }

    @Override
    public void initDatas() {
        // Depends on extras having been set by initToolBar; if it has not, this dereferences null
        // and throws.
        categoryId = extras.getLong("category_id");
    }

    @Override
    public void initToolBar() {
        extras = getIntent().getExtras();
        setToolbarTitle(extras.getString("name"));
    }

    @Override
    public void showSubCategories(NetworkResult<List<SubCategoryBean>> t, boolean isRefresh) {
        // A refresh result replaces the list and restarts counting, so the next load-more asks for
        // page 2.
        if (isRefresh) {
            adapter.clear();
            page = 1;
            lastLoadedPage = 0;
        }
        adapter.addAll(t.getData());
        adapter.notifyDataSetChanged();
        // page now holds the next page to request. For example, a refresh returning 15 items
        // leaves page at 2 and lastLoadedPage at 0.
        page++;
        // A page shorter than 15 items is taken as the last one and load-more is switched off. A
        // full page of 15 leaves it on, so one more request may return fewer items and stop it
        // then.
        if (t.getData().size() < 15) {//是否还有更多
            adapter.stopMore();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The numeric book id is turned into a string by concatenation, because
        // BookDetailActivity.start takes text.
        BookDetailActivity.start(this, adapter.getItem(position).getBookId() + "");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Always asks for page 1; the counters are reset in showSubCategories when that result
        // comes back flagged as a refresh.
        presenter.loadSecondPage(categoryId, 1);
    }

    /**
     * lastLoadedPage stops the same page from being requested twice. A second call before the
     * result arrives finds page equal to lastLoadedPage and requests nothing.
     */
    @Override
    public void refresh() {
        super.refresh();
        if (page > lastLoadedPage) {
            presenter.loadSecondPage(categoryId, page);
            lastLoadedPage = page;
        } else
            adapter.stopMore();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before injection has filled the field.
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();

    }
}
