/*
 * Shows one gender tab of the book store home page. configViews reads the gender from the fragment
 * arguments and wires pull-to-refresh to post a refresh request on LiveEventBus. It then
 * subscribes this fragment, as lifecycle owner, to either the female or the male home-data event,
 * plus a shared network-error event. Each home result is flattened by initdata into one shared
 * MultipleItem list (banner, navigation, recognized modules and a trailing item), which the
 * MultipleItemQuickAdapter displays. The progress bar is hidden once data or an error arrives, and
 * the empty view shows when the result has no banners.
 */
package com.pelrolor.reader.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseFragment;
import com.pelrolor.reader.bean.home.GenderEnum;
import com.pelrolor.reader.bean.home.HomeBannerBean;
import com.pelrolor.reader.bean.home.HomeData;
import com.pelrolor.reader.bean.home.HomeModuleBean;
import com.pelrolor.reader.bean.home.HomeNaviBean;
import com.pelrolor.reader.bean.home.HomeResult;
import com.pelrolor.reader.bean.support.FindBean;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.component.AppComponent;
import com.pelrolor.reader.entity.HomeBannerMultipleItem;
import com.pelrolor.reader.entity.HomeModuleMultipleItem;
import com.pelrolor.reader.entity.HomeNaviMultipleItem;
import com.pelrolor.reader.entity.MultipleItem;
import com.pelrolor.reader.ui.activity.BookHelpActivity;
import com.pelrolor.reader.ui.activity.BookReviewActivity;
import com.pelrolor.reader.ui.activity.GirlBookDiscussionActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.adapter.MultipleItemQuickAdapter;
import com.pelrolor.reader.utils.LogUtils;
import com.pelrolor.reader.view.recyclerview.madapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookStoreFragment extends BaseFragment implements OnRvItemClickListener<FindBean>, MainActivity.UpdateFragmentListener {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    @BindView(R.id.ll_progressbar)
    LinearLayout ll_progressbar;
    /**
     * Set in configViews from the arguments: 0 under DEFAULT_GENDER_BOOKSTORE_FRAGMENT gives
     * female and any other value gives male. It decides which home event this tab listens to.
     */
    GenderEnum gender;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_novel_mail_find;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void attachView() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // getArguments() must return a bundle here, so the fragment has to be created with
        // arguments, as BookStoreParentFragment does for both tabs.
        if (getArguments().getInt("DEFAULT_GENDER_BOOKSTORE_FRAGMENT") == 0) {
            gender = GenderEnum.female;
        } else {
            gender = GenderEnum.male;
        }
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The refresh only posts a request on the bus; new data comes back later through the
            // home events observed below.
            LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
            // The spinner is stopped after a fixed 3000 ms, whether or not data has arrived by
            // then.
            new Handler().postDelayed(() -> mSwipeRefreshLayout.setRefreshing(false), 3000L /*延迟关掉刷新动画*/);
        });

        //--------------------------------------- 初始化首页RecyclerView ---------------------------------------------
        List<MultipleItem> list = new ArrayList<>();
        // One list is shared by reference between the adapter, the span lookup and initdata, so
        // initdata must refill this same list rather than replace it.
        final MultipleItemQuickAdapter multipleItemAdapter = new MultipleItemQuickAdapter(getActivity(), list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        multipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each item reports its own span size, looked up by adapter position in the shared
                // list.
                return list.get(position).getSpanSize();
            }
        });
        if (list.size() > 0) {
            mRecyclerView.setAdapter(multipleItemAdapter);
        }
        // A gender value of 0 subscribes this tab to the female home event and anything else to
        // the male one, so each tab receives only its own gender's data.
        if (gender.value() == 0) {
            LiveEventBus.get("TAG_UPDATE_HOME_FEMALE", HomeResult.class).observe(this, new Observer<HomeResult>() {
                @Override
                public void onChanged(HomeResult homeResult) {
                    initdata(homeResult, list, multipleItemAdapter);
                    ll_progressbar.setVisibility(View.GONE);
                }
            });
        } else {
            LiveEventBus.get("TAG_UPDATE_HOME_MALE", HomeResult.class).observe(this, new Observer<HomeResult>() {
                @Override
                public void onChanged(HomeResult homeResult) {
                    initdata(homeResult, list, multipleItemAdapter);
                    ll_progressbar.setVisibility(View.GONE);
                }
            });
        }

        // Both tabs observe the same error event, so one failure shows the empty view and hides
        // the progress bar in each of them.
        LiveEventBus.get("TAG_UPDATE_HOME_NET_ERROR", HomeResult.class).observe(this, new Observer<HomeResult>() {
            @Override
            public void onChanged(HomeResult homeResult) {
                rl_empty_view.setVisibility(View.VISIBLE);
                ll_progressbar.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Rebuilds the shared list from one home result and then attaches and refreshes the adapter.
     * Everything depends on the banner list. If it has entries, the list becomes: banner item,
     * navi item, one item per module of known type, then a final type 6 item with no module. If it
     * is empty, the empty view is shown and the list stays cleared. For example, banners plus
     * modules of types 1, 7 and 3 give five items: banner, navi, 1, 3 and the trailing 6.
     */
    private void initdata(HomeResult homeResult, List<MultipleItem> list, MultipleItemQuickAdapter multipleItemAdapter) {
        // Clearing first makes each result replace what the previous one showed instead of
        // appending to it.
        list.clear();
        HomeData data = homeResult.getData();
        if (data.banner.size() > 0) {
            rl_empty_view.setVisibility(View.GONE);
            //添加广告图
            List<HomeBannerBean> banner = data.getBanner();
            // The banner item and the navi item are built with -1 and -2 as their first arguments,
            // each holding its own bean list.
            HomeBannerMultipleItem homeBannerMultipleItem = new HomeBannerMultipleItem(-1, 1);
            homeBannerMultipleItem.setBannerBeans(banner);
            list.add(homeBannerMultipleItem);

            //添加导航图
            List<HomeNaviBean> navi = data.getNavi();
            HomeNaviMultipleItem homeNaviMultipleItem = new HomeNaviMultipleItem(-2, 1);
            homeNaviMultipleItem.setNaviBeans(navi);
            list.add(homeNaviMultipleItem);

            //六大模块
            List<HomeModuleBean> module = data.getModule();
            // Module types -1, -2 and 1 through 6 are passed on as the item's first argument. Any
            // other type leaves the item null, and the continue below skips that module.
            for (HomeModuleBean module_bean : module) {
                HomeModuleMultipleItem homeModuleMultipleItem = null;
                if (module_bean.getType() == -1) {

                    homeModuleMultipleItem = new HomeModuleMultipleItem(-1, 1);
                } else if (module_bean.getType() == -2) {

                    homeModuleMultipleItem = new HomeModuleMultipleItem(-2, 1);
                } else if (module_bean.getType() == 1) {

                    homeModuleMultipleItem = new HomeModuleMultipleItem(1, 1);
                } else if (module_bean.getType() == 2) {

                    homeModuleMultipleItem = new HomeModuleMultipleItem(2, 1);
                } else if (module_bean.getType() == 3) {

                    homeModuleMultipleItem = new HomeModuleMultipleItem(3, 1);
                } else if (module_bean.getType() == 4) {

                    homeModuleMultipleItem = new HomeModuleMultipleItem(4, 1);
                } else if (module_bean.getType() == 5) {

                    homeModuleMultipleItem = new HomeModuleMultipleItem(5, 1);
                } else if (module_bean.getType() == 6) {

                    homeModuleMultipleItem = new HomeModuleMultipleItem(6, 1);
                }
                if (homeModuleMultipleItem == null) {
                    continue;
                }
                homeModuleMultipleItem.setModule(module_bean);
                list.add(homeModuleMultipleItem);

            }
            // After the modules, a type 6 item with no module attached is always added.
            HomeModuleMultipleItem homeModuleMultipleItem = new HomeModuleMultipleItem(6, 1);
            list.add(homeModuleMultipleItem);
            if (list.size() > 0) {


                // The adapter is first set on the RecyclerView here, once the list is filled.
                // notifyDataSetChanged then redraws it for this and later results.
                mRecyclerView.setAdapter(multipleItemAdapter);
            }
            multipleItemAdapter.notifyDataSetChanged();
        } else {
            rl_empty_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int viewType, FindBean data) {
        switch (viewType) {
            case 0:
                break;
            case 1:
                BookReviewActivity.startActivity(activity);
                break;
            case 2:
                BookHelpActivity.startActivity(activity);
                break;
            case 3:
                GirlBookDiscussionActivity.startActivity(activity);
                break;
        }
    }

    @Override
    public void onUpdated(String msg) {
        LogUtils.e("test");
    }
}
