/*
 * Lists the books of one category id taken from the launching intent's extras. initIntent keeps
 * the extras and sets the toolbar title. initData reads category_id from those same extras, so
 * initIntent must run first; initData also attaches the presenter that onRefresh and refresh call.
 * setupList builds the adapter and triggers onRefresh, whose result arrives in showZhuanTi, which
 * puts a cover-only row before the books. The error and finish callbacks reset the list and the
 * refresh indicator.
 */
package com.pelrolor.reader.ui.activity;

import android.os.Bundle;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.wanben.WanbenBean;
import com.pelrolor.reader.bean.zhuanti.ZhuanTiBean;
import com.pelrolor.reader.bean.zhuanti.ZhuanTiList;
import com.pelrolor.reader.ui.easyadapter.ZhuanTiAdapter;

import java.util.List;

import javax.inject.Inject;

import ui.view.FullBookView;
import app.di.AppComponent;
import app.di.DaggerListComponent;
import app.reader.presenter.PermanentBookPresenter;
import app.util2.AppSettings;

public class ZhuanTiListActivity extends BaseRVActivity<ZhuanTiBean> implements FullBookView {

    private String title = "";
    private String categoryId = "";

    @Inject
    PermanentBookPresenter presenter;

    Bundle extras;

    @Override
    public void showWanben(NetworkResult<List<WanbenBean>> response, int gender, boolean isRefresh) {

    }

    @Override
    public void showZhuanTi(NetworkResult<ZhuanTiList> response) {
        //首个占位，显示专题封面
        ZhuanTiBean bean = new ZhuanTiBean();
        // Placeholder row: it carries only the list cover and book id -100, and onItemClick
        // returns early for position 0, where this row sits.
        bean.setBookId(-100L);
        bean.setCover(response.getData().getListCover());
        List<ZhuanTiBean> zhuanTiBeanList = response.getData().getBooks();
        // Inserting at index 0 changes the list that getBooks returned; the whole list,
        // placeholder first, is then appended to the adapter.
        zhuanTiBeanList.add(0, bean);
        adapter.addAll(zhuanTiBeanList);
        adapter.notifyDataSetChanged();
        page++;
        // A batch with fewer than 15 entries stops further load-more; for example, 9 books stop it
        // and 15 do not.
        if (response.getData().getBooks().size() < 15) {
            adapter.stopMore();
        }
    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }


    @Override
    public void onError(int errorCode) {
        reloadList();
        BaseActivity.handleError(mContext, errorCode);
    }

    @Override
    public void setupList() {
        setupAdapter(ZhuanTiAdapter.class, true, false, false);
        mRecyclerView.showRecycler();
        onRefresh();
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuanti_list;
    }

    @Override
    public void initData() {
        categoryId = extras.getString("category_id");
        presenter.attachView(this);
    }

    @Override
    public void initIntent() {
        extras = getIntent().getExtras();
        title = extras.getString("name");
        setToolbarTitle(title);
    }

    @Override
    public void onItemClick(int position) {
        ZhuanTiBean bean = adapter.getItem(position);
        if (position == 0)
            return;
        // The id is turned into text by concatenation; for example, 123 becomes "123".
        BookDetailActivity.start(this, bean.getBookId() + "");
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
        presenter.loadZhuanTiList(categoryId);
    }

    /**
     * Highest page already requested; refresh only asks for the current page when it is above
     * this. For example, page 2 with lastLoadedPage 1 loads and sets this to 2, while a repeat
     * call at page 2 stops load-more instead.
     */
    int lastLoadedPage = 0;
    @Override
    public void refresh() {
        super.refresh();
        if (page > lastLoadedPage) {
            int gender = AppSettings.getInstance().getInt("DEFAULT_GENDER");
            presenter.loadWanbenBooks(gender, page);
            lastLoadedPage = page;
        } else {
            adapter.stopMore();
        }
    }
}
