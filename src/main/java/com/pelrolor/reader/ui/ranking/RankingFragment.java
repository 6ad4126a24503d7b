/*
 * Hosts the ranking screen: a TabLayout over a ViewPager with one RankItemFragment per category.
 * Categories come from RankCategoryPresenter, the female list for female users and all categories
 * otherwise. showCategoryRank or showCategoryList then rebuilds the tabs and pages from the
 * result. Selecting a tab moves the pager, and each page change selects its tab and posts the
 * index on "EVENT_UPDATE_RANK_TAB", which the child lists use to decide whether to reload.
 * onRequestFinished and onError switch between the progress bar, the error view and the pager.
 */
package com.pelrolor.reader.ui.ranking;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.billing.UserManager;
import app.reader.presenter.RankCategoryPresenter;
import app.home.module.FragmentTabsAdapter;
import app.ui.BaseFragment;
import app.util2.AppSettings;
import app.util2.StatusBarUtil;
import ui.view.RankView2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.category.CategoryBean;
import com.pelrolor.reader.bean.chart.RankItemBean;
import com.pelrolor.reader.bean.home.GenderEnum;
import com.pelrolor.reader.ui.activity.SearchActivity;

import com.pelrolor.reader.AppConstants;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RankingFragment extends BaseFragment implements RankView2 {


    @BindView(R.id.ll_pBar)
    RelativeLayout ll_pBar;
    @BindView(R.id.errorView)
    RelativeLayout errorView;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.btn_home_retry)
    Button btn_home_retry;
    @BindView(R.id.ll_container)
    RelativeLayout llContainer;


    /**
     * Created empty in initListener before any request, so category results always have an adapter
     * to fill.
     */
    private FragmentTabsAdapter pagerAdapter;
    private List<CategoryBean> categories = null;
    /**
     * Injected through setupComponent, attached in initView and detached in onDetach.
     */
    @Inject
    RankCategoryPresenter presenter;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ranking;
    }


    @OnClick(R.id.tv_Search_qkk)
    public void clickSearch() {
        SearchActivity.start(context, null);
    }

    @Override
    public void initData() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(ReaderApplication.getInstance());
        // Pads the content below the status bar so the tabs are not drawn under it.
        llContainer.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void initListener() {
        pagerAdapter = new FragmentTabsAdapter(getChildFragmentManager(), new ArrayList<>(), null);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.getTabAt(position).select();
                // The child fragment whose tabIndex equals this position receives the event and
                // may reload.
                LiveEventBus.get("EVENT_UPDATE_RANK_TAB", Integer.class).post(position);

            }
        });
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // The tab's custom view must be a TextView, which showCategoryRank and
                // showCategoryList install.
                updateTabStyle(tab, true, R.color.black1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false, R.color.status_bar_reading_dark);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                updateTabStyle(tab, true, R.color.black1);
            }
        });

        btn_home_retry.setOnClickListener(this::onRetryClick);

        loadCategories();
    }

    private void onRetryClick(View view) {
        errorView.setVisibility(View.GONE);
        loadCategories();
    }


    /**
     * The event text is ignored. Unlike loadCategories, this requests categories without checking
     * KEY_RANK_HIDDEN.
     */
    private void onPullRefresh(String event) {

        if (UserManager.getInstance().isFemale()) {
            presenter.loadCategories(GenderEnum.female.value());
        } else {
            presenter.loadAllCategories();
        }

    }

    private void loadCategories() {
        ll_pBar.setVisibility(View.VISIBLE);
        AppSettings appSettings = AppSettings.getInstance();
        // The default is true, so while the key has never been stored no category request is sent.
        boolean loadedRank = appSettings.getBooleanOrDefault(AppConstants.KEY_RANK_HIDDEN, true);

        // categories are only requested while the flag is off
        if (!loadedRank) {
            if (UserManager.getInstance().isFemale()) {
                presenter.loadCategories(GenderEnum.female.value());
            } else {
                presenter.loadAllCategories();
            }
        }
    }

    private void updateTabStyle(TabLayout.Tab tab, boolean selected, int tabTextColor) {
        TextView tabView = (TextView) tab.getCustomView();
        if (selected) {
            tabView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tabView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        // Selected tabs use 18 and unselected tabs 16 in the units setTextSize applies by default.
        tabView.setTextSize(selected ? 18 : 16);
        tabView.setTextColor(getResources().getColor(tabTextColor));
    }


    @Override
    public void onRequestFinished() {
        errorView.setVisibility(View.GONE);
        ll_pBar.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int errCode) {
        // Code 0 replaces the pager with the full error view; any other code only shows a message
        // and leaves the current views as they are.
        if (errCode == 0) {
            errorView.setVisibility(View.VISIBLE);
            ll_pBar.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        } else {
            BaseActivity.showErrorMessage(context, errCode);
        }

    }

    @Override
    public void initView() {
        presenter.attachView(this);
        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH", String.class).observe(this, this::onPullRefresh);
    }

    /**
     * Rebuilds all tabs and pages from the result. Only the first tab is selected, and its
     * fragment is created with selected set, so it loads at once. The loop index becomes each
     * fragment's tabIndex, matching its pager position. The offscreen limit is capped at 3: for
     * example, 5 categories give 3 and 2 categories give 2.
     */
    @Override
    public void showCategoryRank(NetworkResult<List<CategoryBean>> result, int index) {
        categories = result.getData();
        mTabLayout.removeAllTabs();
        List<Fragment> fragments = new ArrayList<>();
        int tabItems = categories.size();
        for (int i = 0; i < tabItems; i++) {
            CategoryBean category = categories.get(i);
            boolean selected = i == 0;

            TextView rankTab = (TextView) getLayoutInflater().inflate(R.layout.layout_rank_tab, null);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(rankTab).setText(category.getTitle()), selected);
            fragments.add(RankItemFragment.newInstance(category.getId(), i, selected));
        }
        int limitSize = tabItems > 3 ? 3 : tabItems;
        pagerAdapter.setFragments(fragments);
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setOffscreenPageLimit(limitSize);
    }

    @Override
    public void showRankItem(NetworkResult<RankItemBean> result, boolean isRefresh) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check lets onDetach run even when injection never set the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void showCategoryList(NetworkResult<List<CategoryBean>> result) {
        // Does the same rebuild as showCategoryRank, with the first tab selected and the offscreen
        // limit capped at 3.
        categories = result.getData();
        mTabLayout.removeAllTabs();
        List<Fragment> fragments = new ArrayList<>();
        int tabItems = categories.size();
        for (int i = 0; i < tabItems; i++) {
            CategoryBean category = categories.get(i);
            boolean selected = i == 0;

            TextView rankTab = (TextView) getLayoutInflater().inflate(R.layout.layout_rank_tab, null);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(rankTab).setText(category.getTitle()), selected);
            fragments.add(RankItemFragment.newInstance(category.getId(), i, selected));
        }
        int limitSize = tabItems > 3 ? 3 : tabItems;
        pagerAdapter.setFragments(fragments);
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setOffscreenPageLimit(limitSize);
    }
}
