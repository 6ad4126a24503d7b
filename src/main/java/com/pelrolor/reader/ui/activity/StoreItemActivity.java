/*
 * Shows one store section: the "code" extra is sent to the presenter, which loads modules and
 * answers through the HomeView callbacks. showHomeModules rebuilds the shared item list that the
 * adapter displays. Three views take turns being visible: the list, the error view and the
 * progress bar. Pull-to-refresh and the retry button both reload the first page.
 */
package com.pelrolor.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.module.HomeModuleAdapter;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import com.pelrolor.reader.ui.home.MultipleItem;
import com.pelrolor.reader.ui.home.HomeModuleMultipleItem;
import app.reader.presenter.HomeTabPresenter;
import app.util2.Logger;
import ui.view.HomeView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.bean.home.HomeModuleBean2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The views are bound by StoreItemActivity_ViewBinding and the presenter is injected; HomeView is
 * how loaded modules and errors reach this screen.
 */
public class StoreItemActivity extends BaseActivity implements HomeView {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_pbar)
    RelativeLayout ll_pbar;

    @BindView(R.id.error_view)
    RelativeLayout errorView;
    @BindView(R.id.home_retry)
    Button homeRetry;

    @Inject
    HomeTabPresenter presenter;

    /**
     * items is the same list the adapter reads from, so updateList changes it in place rather than
     * replacing it.
     */
    HomeModuleAdapter adapter;
    List<MultipleItem> items;

    /**
     * Taken from the "code" extra; it is null if the extra is absent.
     */
    public String storeCode = null;

    /**
     * Puts the section title and store code into the extras that initIntent reads.
     */
    public static void start(Context context, String title, String code) {
        Intent intent = new Intent(context, StoreItemActivity.class)
                .putExtra("title", title)
                .putExtra("code", code);
        context.startActivity(intent);
    }

    private void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reloads page 1; the spinner is stopped after 2000 ms even if no callback arrives.
     */
    private void onRefresh() {
        requestData(1);
        new Handler().postDelayed(() -> stopRefresh(), 2000);
    }

    /**
     * Clears the list, then either shows the error view for an empty result or wraps each module
     * as one item and adds one empty trailing item for the footer; for example, 3 modules give 4
     * items.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void updateList(@Nullable List<HomeModuleBean2> tabResource, List<MultipleItem> items, HomeModuleAdapter adapter) {
        items.clear();

        if (tabResource.size() == 0) {
            errorView.setVisibility(View.VISIBLE);
            ll_pbar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            for (HomeModuleBean2 dram : tabResource) {
                HomeModuleMultipleItem moduleItem = new HomeModuleMultipleItem();
                moduleItem.setModule(dram);
                items.add(moduleItem);
            }

            //Adapter底部Footer的占位，为了展示底部
            items.add(new HomeModuleMultipleItem());
            // The adapter is set again on each load and then told the whole data set changed.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showHomeModules(List<HomeModuleBean2> tabResource, boolean reset, boolean hasMore) {
        swipeRefreshLayout.setRefreshing(false);
        errorView.setVisibility(View.GONE);
        ll_pbar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        updateList(tabResource, items, adapter);
        Logger.logVerboseTagged("GEventManger", "Store Completed  " + storeCode);
    }

    @Override
    public void onRequestFinished() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showHomeLoadError(boolean isFirstPage) {
    }

    @Override
    public void onError(int errorCode) {
        // Only error code 0 shows the error view; other codes leave the current views as they are.
        if (errorCode == 0) {
            swipeRefreshLayout.setRefreshing(false);
            errorView.setVisibility(View.VISIBLE);
            ll_pbar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        homeRetry.setOnClickListener(view -> onRetry(view));

        // The list is created before the adapter so both refer to the same instance.
        items = new ArrayList<>();
        adapter = new HomeModuleAdapter(this, items);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The first load shows the pull-to-refresh spinner rather than the progress bar.
        ll_pbar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        requestData(1);
    }

    /**
     * A retry shows the progress bar instead, and showHomeModules or onError hides it again.
     */
    private void onRetry(View view) {
        errorView.setVisibility(View.GONE);
        ll_pbar.setVisibility(View.VISIBLE);
        requestData(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_tab;
    }

    @Override
    public void initData() {
        // After this, the presenter's results reach showHomeModules and onError.
        presenter.attachView(this);
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        storeCode = intent.getStringExtra("code");
        // The toolbar title comes from the "title" extra set by start.
        setToolbarTitle(getIntent().getExtras().getString("title"));
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Passes storeCode as the tab code; every caller shown here passes offset 1.
     */
    public void requestData(int offset) {
        String tabCode = storeCode;
        Logger.logVerboseTagged("GEventManger", "request: --- " + storeCode);
        presenter.loadHomeTab(tabCode, offset);
    }

}
