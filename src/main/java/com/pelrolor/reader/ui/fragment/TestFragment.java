/*
 * Shows a refreshable, load-more list of WanbenBean items fetched through
 * WanbenListPresenter.getTest, and opens BookDetailActivity for a tapped item. Pull-to-refresh and
 * any SubEvent posted on EventBus reload page 1. A load-more call goes through refresh, which
 * requests the inherited page number. Results arrive in showWanBenFinish, which appends the items
 * and moves page forward, while lastPage keeps the same page from being requested twice.
 */
package com.pelrolor.reader.ui.fragment;

import com.pelrolor.reader.R;
import com.pelrolor.reader.api.contract.TopWanbenListContract$View;
import com.pelrolor.reader.api.presenter.WanbenListPresenter;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseRVFragment;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.support.SubEvent;
import com.pelrolor.reader.bean.wanben.WanbenBean;
import com.pelrolor.reader.bean.zhuanti.ZhuanTiList;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.easyadapter.WanbenAdapter;
import app.util2.AppSettings;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestFragment extends BaseRVFragment<WanbenListPresenter, WanbenBean>
        implements TopWanbenListContract$View {

    /**
     * Last page number handed to the presenter by refresh; the starting value 0 lets page 1 or
     * above pass the check there.
     */
    int lastPage = 0;

    public TestFragment() {
    }

    public static TestFragment newInstance() {
        TestFragment fragment = new TestFragment();
        return fragment;
    }

    @Override
    public void initView() {
        // Subscribes to SubEvent, paired with the unregister in onDestroyView; greenrobot EventBus
        // throws if the same object is registered twice without an unregister in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        setupAdapter(WanbenAdapter.class, true, true, false);
        // The adapter has to exist before this first load, because showWanBenFinish clears and
        // fills it.
        onRefresh();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAppComponent2
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_wanben;
    }
    @Override
    public void onResultFail(int code) {
        // On failure the empty state is shown and the error code goes to BaseActivity's shared
        // handling.
        showEmptyState();
        BaseActivity.handleViewFail(context, code);
    }

    @Override
    public void onResultSuccess() {
        mRecyclerView.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initCategoryList(SubEvent subevent) {
        // Delivered on the main thread, so the reload may touch views directly.
        onRefresh();
    }



    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position) {
        WanbenBean wanben = adapter.getItem(position);
        BookDetailActivity.start(activity, wanben.getBookId() + "");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The gender setting is read again on every request, so a changed store preference applies
        // from the next load on.
        int gender = AppSettings.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER");
        presenter.getTest(gender, 1);
    }

    @Override
    public void refresh() {
        super.refresh();
        // A page is requested only when page has moved past the last page asked for, so repeated
        // load-more callbacks before the result arrives do not fetch the same page twice.
        if (page > lastPage) {
            int gender = AppSettings.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER");
            presenter.getTest(gender, page);
            // Records the page just requested; showWanBenFinish advances page only when that page
            // comes back.
            lastPage = page;
        } else {
            adapter.stopMore();
        }

    }


    @Override
    public void showWanBenFinish(NetworkResult<List<WanbenBean>> listNetworkResult,int page,boolean isRredch) {
        // With isRredch set, the old items are dropped and the counters restart: page becomes 1
        // and then 2 after the increment, and lastPage becomes 0. The next load-more passes 2 > 0
        // and fetches page 2.
        if(isRredch) {
            adapter.clear();
            this.page=1;
            lastPage=0;
        }
        adapter.addAll(listNetworkResult.getData());
        // page becomes the next page number to request, e.g. after page 1 it is 2.
        this.page++;
        // A response with fewer than 15 items ends load-more; for example, 9 items means no
        // further page is requested.
        if (listNetworkResult.getData().size() < 15) {
            adapter.stopMore();
        }
    }

    @Override
    public void showZhuanTiFinish(NetworkResult<ZhuanTiList> listNetworkResult) {

    }
}
