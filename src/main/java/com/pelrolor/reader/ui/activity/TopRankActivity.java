/*
 * Shows ranking charts as swipeable tabs. initDatas attaches the presenter, shows a loading dialog
 * and asks for the chart list. showCharts then creates one tab and one RankListFragment per chart
 * type. The loading dialog is hidden on both finish and error. Two listeners keep TabLayout and
 * ViewPager in step: picking a tab moves the pager, and swiping the pager selects the matching
 * tab.
 */
package com.pelrolor.reader.ui.activity;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.chart.ChartBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ui.view.RankView;
import app.di.AppComponent;
import app.di.DaggerListComponent;
import fragment.RankListFragment;
import app.reader.presenter.RankPresenter;

public class TopRankActivity extends BaseActivity implements RankView {
    public static String TAG =TopRankActivity.class.getName();

    @Inject
    RankPresenter presenter;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Filled by showCharts in the same order as the tabs, so a tab's position is also its page
     * index.
     */
    private List<Fragment> fragments;

    @BindView(R.id.category)
    TabLayout mTabLayout;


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
        return R.layout.activity_top_rank;
    }

    @Override
    public void initDatas() {
        // Attached before the request so that onError, onRequestFinished and showCharts have a
        // view to call back into.
        presenter.attachView(this);

        showDialog();
        presenter.loadPermanentRank();
    }

    @Override
    public void configViews() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

    }

    @Override
    public void initToolBar() {
        // Requires an extras bundle on the Intent; without one this throws before the title is
        // set.
        setToolbarTitle(getIntent().getExtras().getString("title"));
    }

    @Override
    public void onRequestFinished() {
        hideLoading();
    }

    @Override
    public void onError(int code) {
        hideLoading();
        handleError(mContext, code);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void showCharts(NetworkResult<List<ChartBean>> t) {
        this.fragments = new ArrayList<>();
        for (int i = 0; i < t.getData().size(); i++) {
            // Only the first tab is added as selected, so the first chart is the one shown at
            // start.
            if(i==0)
                mTabLayout.addTab(mTabLayout.newTab().setText(t.getData().get(i).getTitle()),true);
            else
                mTabLayout.addTab(mTabLayout.newTab().setText(t.getData().get(i).getTitle()));
            fragments.add(RankListFragment.newInstance(t.getData().get(i).getType()));
        }
        // Serves the fragments from the list by position, and its page count follows the list
        // size.
        this.pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Setting the off-screen limit to the chart count keeps every ranking page alive once it
        // is created, so switching tabs does not rebuild them. For example, with 5 charts all 5
        // pages stay in memory.
        mViewPager.setOffscreenPageLimit(t.getData().size());

        /**
         * Tab选择事件
         */
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e(TAG, "tab position:" + tab.getPosition());
                // Moving the pager fires onPageSelected, which selects the tab that is already
                // selected. TabLayout reports that as a reselect, which does nothing here, so the
                // two listeners do not call each other in a loop.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        /**
         * PageChange事件
         */
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for a position with no tab; pages and tabs are created in
                // pairs above, so every page position has a tab.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
