/*
 * Fragment counterpart of BaseRVActivity for a paged list, with an injected presenter attached in
 * initData and detached in onDestroyView. setupAdapter builds the adapter by reflection, and
 * setupRecyclerView sets the layout first and then wires clicks, the error retry view, optional
 * load-more footers and pull-to-refresh before showing the list. showEmptyState stops load-more
 * and shows a short empty-data tip.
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

import javax.inject.Inject;

import app.ui.Presenter;
import app.ui.BaseFragment;

import app.adapter.Refreshable;
import com.pelrolor.reader.view.recyclerview.swipe.OnRefreshListener;

/**
 * 默认添加以下功能
 * progress
 * refresh
 * 添加空界面
 * 添加加载更多
 * 子类需要实现adapter，调用setupAdapter
 */
public abstract class BaseRVFragment<T1 extends Presenter, T2> extends BaseFragment implements
        Refreshable,
        OnRefreshListener,
        RecyclerArrayAdapter.OnItemClickListener
{
    /**
     * Set either by the injection framework or directly through FragmentInjector.injectPresenter;
     * it stays null if neither has run.
     */
    @Inject
    protected T1 presenter;
    protected RecyclerArrayAdapter<T2> adapter;
    @BindView(R.id.mRecyclerView)
    protected EasyRecyclerView mRecyclerView;
    protected int page = 1;
    protected int pageSize = 20;

    protected void setupAdapter(Class<? extends RecyclerArrayAdapter<T2>> adapterClass, boolean needInfinite, boolean needLoadMore, boolean isGrid) {
        this.adapter = (RecyclerArrayAdapter<T2>) newAdapterInstance(adapterClass);
        setupRecyclerView(needInfinite, needLoadMore, isGrid);
    }

    protected void setupRecyclerView(boolean needInfinite, boolean needLoadMore, boolean isGrid) {
        if (mRecyclerView != null) {
            if (isGrid) {
                // Grid mode always uses three columns.
                mRecyclerView.setLayoutManager(new GridLayoutManager(getFragmentActivity(), 3));
            } else {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
                // The divider is added only in linear mode and takes its color through the
                // activity field, not getFragmentActivity().
                mRecyclerView.addDivider(ContextCompat.getColor(activity, R.color.colorDivider),1,0,0);
            }

            // Can receive a null adapter if newAdapterInstance failed.
            mRecyclerView.setAdapterWithProgress(adapter);
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            adapter.setError(R.layout.item_error).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.resumeMore();
                }
            });
            if (needLoadMore) {
                adapter.setMore(R.layout.view_header_progress, this);
                adapter.setNoMore(R.layout.view_more);
            }
            if (needInfinite) {
                if(mRecyclerView != null) {
                    mRecyclerView.setRefreshListener(this);
                }
            }
        }
        // Runs even when adapter is null, and unlike the checks above it assumes mRecyclerView is
        // bound.
        mRecyclerView.showRecycler();
    }

    /**
     * 无数据时更新界面
     */
    protected void showEmptyState() {
        // The list is cleared only when it is already empty; an existing list is kept and only
        // load-more is paused.
        if (adapter.getCount() < 1)
            adapter.clear();
        adapter.pauseMore();
        // A null context means the tip cannot be loaded, so the method stops after pausing
        // load-more.
        if (context == null) return;
        try {
            // Exceptions from showing the tip are printed and not thrown on.
            mRecyclerView.showTipViewAndDelayClose(context.getResources().getString(R.string.notice_empty_data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object newAdapterInstance(Class<?> adapterClass) {
        Object object = null;
        try {
            Constructor constructor = adapterClass.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            // Uses the fragment's context field, so calling this before that field is set passes
            // null to the constructor.
            object = constructor.newInstance(context);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public void initData() {
        if (presenter != null) {
            // The presenter is attached here, so presenter calls made before initData run without
            // a view.
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Detached after the view is destroyed, which drops the presenter's link to this
            // fragment.
            presenter.detachView();
        }
    }

    @Override
    public void onRefresh() {
        // Only shows the refresh spinner; page is not reset and no data is requested here.
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void refresh() {
    }

}
