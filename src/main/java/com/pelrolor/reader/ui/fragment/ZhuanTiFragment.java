/*
 * Shows the books of one topic, chosen by the "id" argument and loaded in a single
 * WanbenListPresenter.getZhuanTi call. showZhuanTiFinish puts a synthetic header item carrying the
 * topic cover at position 0, then replaces the whole adapter content with the header and the
 * books. Every refresh therefore rebuilds the list. Tapping any row except the header opens
 * BookDetailActivity. Registering with EventBus in initView and unregistering in onDestroyView
 * limit SubEvent reloads to the lifetime of the view.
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
import com.pelrolor.reader.bean.zhuanti.ZhuanTiBean;
import com.pelrolor.reader.bean.zhuanti.ZhuanTiList;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.easyadapter.ZhuanTiAdapter;
import app.util2.AppSettings;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhuanTiFragment extends BaseRVFragment<WanbenListPresenter, ZhuanTiBean>
        implements TopWanbenListContract$View {

    int lastPage = 0;
    /**
     * Topic id read from the arguments in initListener; onRefresh passes it to getZhuanTi, so it
     * must be set before the first refresh.
     */
    String id="";

    public ZhuanTiFragment() {
    }

    public static ZhuanTiFragment newInstance() {
        ZhuanTiFragment fragment = new ZhuanTiFragment();
        return fragment;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        getArguments().getString("cate");
        // getArguments() is dereferenced, so the fragment needs an arguments Bundle before
        // initListener runs; a missing "id" key leaves id null.
        id = getArguments().getString("id");
        // The adapter is set up before onRefresh because showZhuanTiFinish clears and fills it.
        setupAdapter(ZhuanTiAdapter.class, true, true, false);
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
        return R.layout.fragment_zhuanti;
    }
    @Override
    public void onResultFail(int code) {
        showEmptyState();
        // A failed load shows the empty state and passes the code to BaseActivity's shared
        // handler.
        BaseActivity.handleViewFail(context, code);
    }

    @Override
    public void onResultSuccess() {
        mRecyclerView.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initCategoryList(SubEvent subevent) {
        // A SubEvent reloads the whole topic list for the current id.
        onRefresh();
    }



    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position) {
        ZhuanTiBean wanben = adapter.getItem(position);
        // the first item is the cover header, not a book
        if(position==0){
            return;
        }
        BookDetailActivity.start(activity, wanben.getBookId() + "");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The topic request carries no page number; each response holds the full list, which
        // showZhuanTiFinish swaps in.
        presenter.getZhuanTi(id);
    }

    @Override
    public void refresh() {
        super.refresh();
        // A page is requested only when page is beyond lastPage; otherwise load-more is stopped.
        if (page > lastPage) {
            int gender = AppSettings.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER");
            presenter.getWanBen(gender, page);
            lastPage = page;
        } else {
            adapter.stopMore();
        }

    }


    @Override
    public void showWanBenFinish(NetworkResult<List<WanbenBean>> listNetworkResult,int page,boolean isRredch) {

    }

    @Override
    public void showZhuanTiFinish(NetworkResult<ZhuanTiList> listNetworkResult) {
        ZhuanTiBean bean = new ZhuanTiBean();
        // The header gets book id -100 and only the topic cover, and it sits at index 0, the
        // position onItemClick ignores.
        bean.setBookId(-100L);
        bean.setCover(listNetworkResult.getData().getListCover());
        List<ZhuanTiBean> list = listNetworkResult.getData().getBooks();
        list.add(0,bean);
        // Clearing before adding makes a refresh replace the rows rather than append them, so the
        // header appears once after repeated reloads.
        adapter.clear();
        adapter.addAll(list);
        // page advances by one for each response received.
        page++;
        // Fewer than 15 books in the response stops load-more.
        if (listNetworkResult.getData().getBooks().size() < 15) {
            adapter.stopMore();
        }
    }
}
