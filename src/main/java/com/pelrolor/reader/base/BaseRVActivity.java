/*
 * Abstract activity base for a paged list shown in an EasyRecyclerView. A subclass calls
 * setupAdapter with an adapter class; the adapter is built by reflection through its Context
 * constructor, and setupRecyclerView then wires item clicks, an error view that resumes loading,
 * optional load-more and no-more footers, pull-to-refresh and a grid or linear layout. page and
 * pageSize hold paging state, and onRefresh resets page to 1. mRecyclerView is filled by
 * BaseRVActivity_ViewBinding.
 */
package com.pelrolor.reader.base;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.view.recyclerview.EasyRecyclerView;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.lang.reflect.Constructor;

import util.NetworkUtil;

import app.adapter.Refreshable;
import com.pelrolor.reader.view.recyclerview.swipe.OnRefreshListener;

/**
 * 默认添加以下功能
 * progress
 * refresh
 * 添加加载更多
 * 子类需要实现adapter，调用setupAdapter
 */
public abstract class BaseRVActivity<T> extends BaseActivity implements Refreshable, OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Starts at 1 and is reset to 1 by onRefresh.
     */
    protected int page = 1;
    protected int pageSize = 20;
    protected RecyclerArrayAdapter<T> adapter;
    @BindView(R.id.mRecyclerView)
    protected EasyRecyclerView mRecyclerView;

    /**
     * 反射得到对象
     *
     * @param adapterClass adapter类
     * @return
     */
    public Object newAdapterInstance(Class<?> adapterClass) {
        Object object = null;
        try {
            // Needs a declared constructor taking exactly one Context; a missing constructor or
            // any exception it throws is swallowed, and null is returned.
            Constructor constructor = adapterClass.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            // Uses the inherited context field, so the adapter is created with whatever that field
            // holds at this point.
            object = constructor.newInstance(context);
        } catch (Exception e) {
        }
        return object;
    }


    @Override
    public void onRefresh() {
        page = 1;
        // page is reset even when offline; without a connection, load-more is paused so the footer
        // does not keep retrying.
        if (!NetworkUtil.isConnected(getApplicationContext())) {
            adapter.pauseMore();
        }
    }


    protected void setupAdapter(Class<? extends RecyclerArrayAdapter<T>> adapterClass, boolean needInfinite, boolean needLoadMore, boolean isGrid) {
        // If reflection failed, adapter is null: setupRecyclerView then skips all adapter wiring
        // but still passes null to setAdapterWithProgress.
        this.adapter = (RecyclerArrayAdapter<T>) newAdapterInstance(adapterClass);
        setupRecyclerView(needInfinite, needLoadMore, isGrid);
    }

    protected void setupRecyclerView(boolean needInfinite, boolean needLoadMore, boolean isGrid) {
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            adapter.setError(R.layout.item_error).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the error view resumes load-more after a failed page.
                    adapter.resumeMore();
                }
            });
            if (needLoadMore) {
                adapter.setMore(R.layout.view_header_progress, this);
                adapter.setNoMore(R.layout.view_more);
            }
            if (needInfinite && mRecyclerView != null) {
                mRecyclerView.setRefreshListener(this);
            }
        }
        if (mRecyclerView != null) {
            if (isGrid) {
                // Grid mode always uses three columns.
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            } else {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
            mRecyclerView.addDivider(ContextCompat.getColor(this, R.color.colorDivider), 1, 0, 0);
            mRecyclerView.setAdapterWithProgress(adapter);


        }
    }

    /**
     * 清空所有数据
     */
    protected void reloadList() {
        // Needs both adapter and mRecyclerView to be non-null; it empties the list, stops
        // load-more and hides the refresh spinner.
        adapter.clear();
        adapter.pauseMore();
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void refresh() {
        if (!NetworkUtil.isConnected(getApplicationContext())) {
            adapter.pauseMore();
        }
    }
}
