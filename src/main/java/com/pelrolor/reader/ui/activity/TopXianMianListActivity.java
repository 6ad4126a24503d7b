/*
 * Shows one featured book list with an expiry countdown, chosen by the "type" Intent extra.
 * initToolBar reads that extra. configViews then shows a loading dialog, sets up the RecyclerView
 * over the shared books list, attaches the presenter and sends the request for that type with the
 * saved default gender. showFeatured replaces the list contents, hides the loading dialog and
 * shows either the empty view or the countdown. Tapping a book opens its detail screen.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.fetured.FeaturedBean;
import com.pelrolor.reader.bean.fetured.FeaturedParentBean;
import com.pelrolor.reader.view.countdownview.CountdownView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.home.module.FeaturedAdapter;
import ui.view.CategoryView2;
import app.di.AppComponent;
import app.di.DaggerListComponent;
import com.pelrolor.reader.common.OnRvItemClickListener;
import app.reader.presenter.CategoryPresenter;
import app.util2.AppSettings;

public class TopXianMianListActivity extends BaseActivity implements CategoryView2 {
    /**
     * The adapter is built over this same list, so showFeatured updates the screen by clearing and
     * refilling it in place and then notifying the adapter.
     */
    private final List<FeaturedBean> books = new ArrayList<>();
    @BindView(R.id.countdown_view)
    CountdownView count_down_view;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    @BindView(R.id.rv_category_male)
    RecyclerView mRvMaleCategory;

    private FeaturedAdapter adapter;

    @Inject
    CategoryPresenter presenter;

    /**
     * Set in initToolBar and read in configViews, which therefore needs initToolBar to have run
     * first; a null value throws on equalsIgnoreCase.
     */
    String type;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

        DaggerListComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_top_list;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        showDialog();

        mRvMaleCategory.setHasFixedSize(true);
        mRvMaleCategory.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeaturedAdapter(mContext, books, new BookItemClickListener());
        mRvMaleCategory.setAdapter(adapter);
        presenter.attachView(this);
        // Matching ignores case; any type other than these two sends no request at all.
        if (type.equalsIgnoreCase("jingxuan"))//精選書單
        {
            presenter.loadCategory(AppSettings.getInstance().getInt("DEFAULT_GENDER"));
        } else if (type.equalsIgnoreCase("xianmian"))//限免快讯
        {
            presenter.loadPermanentList(AppSettings.getInstance().getInt("DEFAULT_GENDER"));
        }
    }

    @Override
    public void initToolBar() {
        String title = getIntent().getExtras().getString("title");
        type = getIntent().getExtras().getString("type");

        // The title is always the fixed string resource, whatever title extra came in.
        setToolbarTitle(getResources().getString(R.string.top_xianmian_flag));
    }

    @Override
    public void onError(int code) {
        hideLoading();
        handleError(mContext, code);
    }

    @Override
    public void showFeatured(NetworkResult<FeaturedParentBean> t, int gender) {
        books.clear();
        books.addAll(t.getData().getBooks());
        adapter.notifyDataSetChanged();
        hideLoading();

        // An empty list shows the empty view and leaves the countdown as it was; otherwise the
        // empty view is hidden and the countdown depends on the expiry time.
        if (t.getData().getBooks().size() == 0) {
            rl_empty_view.setVisibility(View.VISIBLE);
        } else {
            rl_empty_view.setVisibility(View.GONE);
            try {
                // Remaining time is the expiry timestamp minus now, both treated as milliseconds.
                // For example, an expiry 90,000 ms ahead starts a 90-second countdown, while a
                // past expiry gives a negative value and hides the view.
                long remain_time = t.getData().getExpireTimestamp() - System.currentTimeMillis();
                if (remain_time > 0) {
                    count_down_view.start(remain_time);
                    count_down_view.setVisibility(View.VISIBLE);
                } else {
                    count_down_view.setVisibility(View.GONE);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void onRequestFinished() {
        hideLoading();
    }

    class BookItemClickListener implements OnRvItemClickListener<FeaturedBean> {

        @Override
        public void onItemClick(View view, int position, FeaturedBean book) {
            // The numeric book id is turned into a string by concatenation for
            // BookDetailActivity.start.
            BookDetailActivity.start(TopXianMianListActivity.this, book.getBookId() + "");
        }
    }
}
