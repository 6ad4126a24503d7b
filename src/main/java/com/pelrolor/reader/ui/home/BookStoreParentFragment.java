/*
 * Builds the bookstore home screen: a search bar, a scrollable tab strip tied to a ViewPager with
 * one BookStoreFragment per tab, error and progress overlays, and a daily tip for the last book
 * read. For returning users, initListener asks HomeHeaderPresenter for the header, which answers
 * through showHomeHeader or onError. initView must already have made the fragment list and adapter
 * by then. The selected tab index is shared by the tab listener, the pager listener and onResume,
 * and each of them broadcasts it on LiveEventBus. The tip slides in and hides itself after ten
 * seconds through the shared Handler, whose callbacks are cleared on detach.
 */
package com.pelrolor.reader.ui.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.ads.RemoteConfigManager;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookdetail.BookRecordBean;
import com.pelrolor.reader.bean.home.GenderEnum;
import com.pelrolor.reader.bean.home.HomeHeaderData;
import com.pelrolor.reader.bean.home.HomeTabItem;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.ui.activity.SearchActivity;

import app.billing.BookCache;
import app.billing.ImageLoader;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;

import app.reader.presenter.HomeHeaderPresenter;

import app.ui.BaseFragment;

import app.util2.AppSettings;
import app.util2.DateKeys;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;
import app.util2.StatusBarUtil;

import ui.view.HomeHeaderView;

import com.pelrolor.reader.AppConstants;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Implements HomeHeaderView so the presenter's header, error and finish callbacks land on this
 * fragment.
 */
public class BookStoreParentFragment extends BaseFragment implements HomeHeaderView {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;// 用ViewPager做容器
    @BindView(R.id.tv_search_hint)
    TextView tv_search_hint;
    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;
    @BindView(R.id.btn_home_retry)
    Button btn_home_retry;
    @BindView(R.id.ivReadBookCover)
    ImageView ivReadBookCover;
    @BindView(R.id.flLastBookTip)
    FrameLayout flLastBookTip;
    @BindView(R.id.rlTipContent)
    RelativeLayout rlTipContent;
    @BindView(R.id.tvReadBookName)
    TextView tvReadBookName;
    @BindView(R.id.tvReadBookChapter)
    TextView tvReadBookChapter;
    /**
     * Filled by setupComponent, attached to this view in initView and detached in onDetach.
     */
    @Inject
    HomeHeaderPresenter presenter;
    /**
     * Holds the pages, one per tab, and the adapter reads this list directly; showHomeHeader
     * rebuilds it while the pager has no adapter.
     */
    private List<Fragment> fragments;
    private List<HomeTabItem> tabs = null;
    /**
     * Bound to the looper of the thread that creates the fragment; it only carries the delayed
     * auto-hide of the last-read tip.
     */
    private Handler handler = new Handler();
    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * Holds the index of the tab now shown, or -1 before any tab is selected; onResume skips the
     * broadcast while it is -1.
     */
    private int selectedTab = -1;

    @Override
    public void onRequestFinished() {

    }

    /**
     * Error type 0 swaps the whole content for the retry view; any other type is handed to
     * BaseActivity.showError and leaves the pager as it is.
     */
    @Override
    public void onError(int errorType) {
        if (errorType == 0) {
            rl_error_view.setVisibility(View.VISIBLE);
            ll_progressbar.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        } else {
            BaseActivity.showError(context, errorType);
        }
    }

    @Override
    public void showHomeHeader(HomeHeaderData data, GenderEnum genderTag) {
        rl_error_view.setVisibility(View.GONE);
        ll_progressbar.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        tabs = data.getTabs();
        //移除全部view
        mTabLayout.removeAllTabs();
        // The adapter is detached before the list is cleared, so the pager never reads a list that
        // is changing under it.
        mViewPager.setAdapter(null);
        fragments.clear();
        boolean selectSelf = false;
        int selectTab = 0;
        selectedTab = -1;
        int pos = 0;
        // Builds one tab and one page per item. If several items are flagged as selected, the last
        // one wins. If none is, page 0 is shown but selectedTab stays -1.
        for (HomeTabItem tab : tabs) {
            //自定义tab选中view
            TextView custom = (TextView) getLayoutInflater().inflate(R.layout.tab_layout_home_item, null);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(custom).setText(tab.getTitle()), tab.getSelect());

            if (tab.getSelect()) {
                selectedTab = pos;
                selectTab = pos;
                // 只有选中的是第一个tab时才标记
                selectSelf = pos == 0;
            } else {
                selectSelf = false;
            }
            // Each page learns its tab code, its position and the tabSingle flag through its
            // arguments bundle.
            Fragment fragment = new BookStoreFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tabCode", tab.getCode());
            bundle.putInt("tabIndex", pos);
            bundle.putBoolean("tabSingle", selectSelf);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            pos++;
        }
        mViewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Keeps at most 3 pages alive on each side of the current one: 5 tabs give 3, 2 tabs give
        // 2.
        mViewPager.setOffscreenPageLimit(tabs.size() > 3 ? 3 : tabs.size());

        mViewPager.setCurrentItem(selectTab);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookstore_parent;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Pushes the search bar below the status bar. For example, a 63px status bar plus 10dp
        // converted to 30px gives a top margin of 93px.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(ReaderApplication.getInstance());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_search_hint.getLayoutParams();
        int margin = ScreenUtil.dpToPx(10);
        layoutParams.topMargin = statusBarHeight + margin;
        tv_search_hint.setLayoutParams(layoutParams);

        //重试按钮点击事件
        btn_home_retry.setOnClickListener(this::onRetryClick);

        //tablayout选中回调事件
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Together with onPageSelected, this keeps the strip and the pager in step; a move
                // to the page already shown stops the round trip.
                selectedTab = tab.getPosition();
                mViewPager.setCurrentItem(tab.getPosition());
                setTabStyle(tab, true, R.color.the_color_663811);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabStyle(tab, false, R.color.text_level_3);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Runs after the listeners are set, so a header that arrives at once still finds the retry
        // button and the tab callbacks wired.
        requestHomeData();
    }

    @Override
    public void initView() {
        presenter.attachView(this);
        tv_search_hint.setOnClickListener(this::onSearchClick);
        fragments = new ArrayList<>();
        // Reads the shared fragments list on every call, so its contents decide the page count and
        // the pages.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab and posts the new index for other screens
                // listening on TAG_UPDATE_HOME_TAB.
                selectedTab = position;
                mTabLayout.getTabAt(position).select();
                LiveEventBus.get("TAG_UPDATE_HOME_TAB", Integer.class).post(selectedTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        updateSearchHint();

        // Each observer is tied to this fragment's lifecycle, so events reach it only while the
        // fragment is alive.
        LiveEventBus.get("APPLINKE_UPDATE_SEARCH_HINT", String.class)
                .observe(this, s -> onSearchHintUpdated(s));

        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH", String.class)
                .observe(this, (pull) -> onHomePullRefresh(pull));

        LiveEventBus.get("EVENT_FIREBASE_ERROR")
                .observe(this, (object) -> showErrorView(object));

        LiveEventBus.get("SHOW_LAST_READ_TIP")
                .observe(this, (object) -> onShowLastReadTip(object));
    }

    private void onShowLastReadTip(Object object) {
        showLastReadTip();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter may still be unset if injection never ran. Clearing the handler stops a
        // pending auto-hide from touching the tip after detach.
        if (presenter != null) {
            presenter.detachView();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the current tab again on each resume, then shows the tip only once the pager has
        // pages, that is after a header was shown.
        if (selectedTab != -1) {
            LiveEventBus.get("TAG_UPDATE_HOME_TAB", Integer.class).post(selectedTab);
        }
        if (pagerAdapter == null || 0 == pagerAdapter.getCount()) {
            return;
        }
        //展示上次阅读书籍提示信息
        showLastReadTip();
    }

    private void updateSearchHint() {
        String hint = AppSettings.getInstance().getString("APPLINK_SEARCH_HINT");
        int enterAppCount = AppSettings.getInstance().getInt("ENTER_APP_COUNT");
        if (tv_search_hint == null) {
            return;
        }
        // The hint is applied only while ENTER_APP_COUNT is below 5, so counts 0 to 4 show it, and
        // only when a hint was stored.
        if (null == hint || enterAppCount >= 5) {
            return;
        }
        // Posted to the UI thread because this also runs from the APPLINKE_UPDATE_SEARCH_HINT
        // event.
        getActivity().runOnUiThread(() -> setSearchHint(hint));
    }

    private void onSearchHintUpdated(String s) {
        updateSearchHint();
    }

    private void onHomePullRefresh(String s) {
        int gender = AppSettings.getInstance().getInt("DEFAULT_GENDER");
        // A pull-to-refresh reloads the header with the stored gender, whatever the new-user flag
        // says.
        presenter.loadHomeHeader(GenderEnum.valueOf(gender));
    }

    private void showErrorView(Object object) {
        rl_error_view.setVisibility(View.VISIBLE);
        ll_progressbar.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
    }


    private void onSearchClick(View view) {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    private void onRetryClick(View view) {
        rl_error_view.setVisibility(View.GONE);
        // A missing NEW_USER_FLAG counts as a new user. Returning users reload the header; new
        // users get the progress view and a remote config fetch with true passed.
        if (!AppSettings.getInstance().getBooleanOrDefault(AppConstants.NEW_USER_FLAG, true)) {
            requestHomeData();
        } else {
            ll_progressbar.setVisibility(View.VISIBLE);
            RemoteConfigManager.getInstance().fetchRemoteConfig(getActivity(), true);
        }

    }

    private void requestHomeData() {
        ll_progressbar.setVisibility(View.VISIBLE);
        // For new users only the progress view appears. It stays until showHomeHeader, onError(0)
        // or EVENT_FIREBASE_ERROR replaces it.
        if (!AppSettings.getInstance().getBooleanOrDefault(AppConstants.NEW_USER_FLAG, true)) {
            int gender = AppSettings.getInstance().getInt("DEFAULT_GENDER");
            presenter.loadHomeHeader(GenderEnum.valueOf(gender));
        }
    }

    /**
     * Shows the tip at most once a day. If no recent book is stored, today is still marked. If no
     * cached record exists, today is not marked, so a later call may try again. The chapter shown
     * is the stored chapter plus one, so a record at chapter 4 reads as 5.
     */
    private void showLastReadTip() {
        // A tip already on screen or sliding is left alone, so a repeated resume does not restart
        // it.
        if (flLastBookTip.getVisibility() == View.VISIBLE) {
            return;
        }
        String today = DateKeys.getTodayKey();
        String recentBookId = AppSettings.getInstance().getStringForUser("recentReadBookId", null);
        if (TextUtils.isEmpty(recentBookId)) {
            AppSettings.getInstance().putStringForUser("recentReadBookDay", today);
            return;
        }
        String lastDay = AppSettings.getInstance().getStringForUser("recentReadBookDay", null);
        // A stored day of null never equals today's key, so the first check after install goes on.
        if (TextUtils.equals(today, lastDay)) {
            return;
        }
        BookRecordBean record = BookCache.getInstance().readRecord(recentBookId);
        if (record == null) {
            return;
        }

        // Today is marked before the animation starts, so later resumes on the same day return
        // early.
        AppSettings.getInstance().putStringForUser("recentReadBookDay", today);

        slideInLastBookTip();
        //设置封面
        ImageLoader.loadRoundedImage(getContext(),
                record.getCover(),
                R.mipmap.cover_default,
                2,
                RoundedCornersTransformation.CornerType.ALL,
                ivReadBookCover);
        //设置左侧内边距
        int margin = (int) (ScreenUtil.getScreenWidth() * 0.181);
        // Indents the tip text by 18.1% of the screen width: a 1080px screen gives (int) 195.48,
        // or 195px.
        rlTipContent.setPadding(margin, 0, 0, 0);
        //设置书籍名称
        tvReadBookName.setText(record.getBookName());
        //设置阅读章节
        tvReadBookChapter.setText(getString(R.string.last_read_chapter, (record.getChapter() + 1)));
        flLastBookTip.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Only the title, id and cover are copied into the book handed to ReadActivity.
                Reco$RecommendBooks book = new Reco$RecommendBooks();
                book.title = record.getBookName();
                book._id = record.getBookId();
                book.cover = record.getCover();
                ReadActivity.launch(getActivity(), book);

                slideOutLastBookTip();
            }
        });
    }

    private void slideOutLastBookTip() {
        // Moves the tip down by one parent height over 1000 ms; it becomes GONE only when the
        // animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        animation.setDuration(1000);//设置动画持续时间
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flLastBookTip.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        flLastBookTip.startAnimation(animation);
        // Cancels the pending auto-hide, and anything else on the handler, so a tap-out is not
        // followed by a second slide-out.
        handler.removeCallbacksAndMessages(null);
    }

    private void slideInLastBookTip() {
        // Starts one parent height below and rises into place; the view becomes VISIBLE as the
        // animation starts.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(1000);//设置动画持续时间
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                flLastBookTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        flLastBookTip.startAnimation(animation);

        // Hides the tip after 10000 ms unless a tap or onDetach clears the handler first.
        handler.postDelayed(() -> autoHideLastBookTip(), 10000);
    }

    private void autoHideLastBookTip() {
        // Checks visibility again so a tip already gone is not animated a second time.
        if (flLastBookTip.getVisibility() == View.VISIBLE) {
            slideOutLastBookTip();
        }
    }

    private void setSearchHint(String hint) {
        tv_search_hint.setHint(hint);
    }


    /**
     * Assumes the tab's custom view is the TextView inflated in showHomeHeader. The selected tab
     * is bold, the others plain, and the color comes from colorId.
     */
    private void setTabStyle(TabLayout.Tab tab, boolean isSelected, int colorId) {
        //加载你想要的tab的自定义view
        TextView customView = (TextView) tab.getCustomView();
        if (isSelected) {
            customView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            customView.setTypeface(Typeface.DEFAULT);
        }
        //设置text颜色
        customView.setTextColor(getResources().getColor(colorId));
    }
}
