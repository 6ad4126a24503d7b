/*
 * Lists the new-user reward tasks, lets the user start each task or claim its reward, and
 * refreshes balances after a claim. configViews attaches the fragment to TopWealPresenter and
 * builds the list; onResume requests the tasks, which come back through showNewUserGiftList or
 * onResultFail. A tap on a task either opens the screen that task needs or calls the presenter's
 * giftAdd. That result arrives in this giftAdd, which caches balances, reloads the list and may
 * show an interstitial ad. Two AppSettings flags, set when the share or toLine step is launched,
 * are read on the next load to mark those tasks claimable.
 */
package com.pelrolor.reader.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.AppConstants;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ads.interstitial.MBaseInterstitial;
import com.pelrolor.reader.ads.interstitial.MInterstitialListener;
import com.pelrolor.reader.ads.nativead.NativeAdManager;
import com.pelrolor.reader.api.contract.TopWealListContract$View;
import com.pelrolor.reader.api.presenter.TopWealPresenter;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseFragment;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.checkin.GiftCenterBean;
import com.pelrolor.reader.bean.dailyCheck.DailyCheckBean;
import com.pelrolor.reader.bean.checkin.WealBean;
import com.pelrolor.reader.bean.new_user.NewUserGiftBean;
import com.pelrolor.reader.common.Constant;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.component.AppComponent;
import app.di.DaggerAppComponent2;
import com.pelrolor.reader.ReaderApplication;
import app.billing.UserManager;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.SearchActivity;
import com.pelrolor.reader.ui.activity.VIPActivity;
import com.pelrolor.reader.ui.adapter.NewUserGiftAdapter;
import app.util2.AppSettings;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewUserFragment extends BaseFragment implements TopWealListContract$View {

    @Inject
    TopWealPresenter mPresenter;
    @BindView(R.id.recyclerview_weal_list)
    RecyclerView recyclerview_weal_list;


    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;


    /**
     * Passed to the adapter and refilled in place on each load, never replaced, so the adapter
     * keeps working on the same list instance.
     */
    private final List<WealBean> newUserBeans = new ArrayList<>();
    private NewUserGiftAdapter newUserGiftAdapter;

    /**
     * Created in configViews. It is shown while a claim or an ad load is pending and dismissed by
     * the result callbacks.
     */
    private LoadingProgressDialog mLoadingDialog;


    public NewUserFragment() {
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_new_user_weal_center;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAppComponent2
                .builder()
                .appComponent(ReaderApplication.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void attachView() {

    }

    @Override
    public void configViews() {

        // Attaching before any load matters, because the request made in onResume reports back
        // through this fragment's View methods.
        mPresenter.attachView(this);
        mLoadingDialog = new LoadingProgressDialog(getContext());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview_weal_list.setLayoutManager(manager);
        newUserGiftAdapter = new NewUserGiftAdapter(mContext, newUserBeans, new WealListClickListener());
        recyclerview_weal_list.setAdapter(newUserGiftAdapter);


        LiveEventBus.get("TAG_FINISH_NEW_USER_TASK_ACTIVITY").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object s) {
            }
        });

        // The progress view stays up until the first list result or failure hides it.
        ll_progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a login, purchase, search or share screen
        // picks up updated task states.
        mPresenter.getNewUserGiftList();

    }

    @Override
    public void showGiftCenter(NetworkResult<GiftCenterBean> dataResult) {

    }

    @Override
    public void showNewUserGiftList(NetworkResult<NewUserGiftBean> dataResult) {

        rl_content.setVisibility(View.VISIBLE);
        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.GONE);
        // Replaces the whole list before notifying, so a reload never leaves stale tasks behind.
        newUserBeans.clear();
        newUserBeans.addAll(dataResult.getData().getGiftList());
        newUserGiftAdapter.notifyDataSetChanged();

        // Read once per load, while the share flag is read again for each task inside the loop.
        boolean isFinishLine = AppSettings.getInstance().getBoolean("LINE_FINISH_TAG", false);

        for (WealBean getWealType :
                dataResult.getData().getGiftList()) {
            int compState = getWealType.getCompleteStateCode();

            // Tasks in state 3 are left as they are. For other tasks, one with code 2004 or 2008
            // whose launch flag is set becomes state 2. For example, a 2004 task in state 1 after
            // the share chooser was opened now counts as claimable, so a tap claims it instead of
            // sharing again.
            if (compState != 3) {
                if (getWealType.getCode() == 2004) {
                    if (AppSettings.getInstance().getBoolean("SHARE_FINISH_TAG")) {
                        //分享后任务设置为可领取，点击并不再跳到分享页面
                        compState = 2;
                        getWealType.setCompleteStateCode(compState);
                    }
                } else if (getWealType.getCode() == 2008) {
                    if (isFinishLine) {
                        //加入Line后任务设置为可领取，点击并不再跳到Line页面
                        compState = 2;
                        getWealType.setCompleteStateCode(compState);
                    }
                }
            }
        }


    }

    @Override
    public void giftAdd(NetworkResult<DailyCheckBean> dailyCheckBeanNetworkResult) {
        // Dismisses the claim's loading dialog, then refreshes the list so it picks up the claimed
        // task's new state.
        if(mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
       mPresenter.getNewUserGiftList();
        int beanCount = dailyCheckBeanNetworkResult.getData().getAddCount();
        Toast.makeText(getActivity(), getResources().getString(R.string.beans_added) + beanCount, Toast.LENGTH_LONG).show();
        // The returned balances and premium flag are cached in AppSettings under these keys; the
        // coupon balance goes under bid_beans.
        AppSettings.getInstance().putInt("bid_beans", dailyCheckBeanNetworkResult.getData().getCouponBalance());
        AppSettings.getInstance().putInt("bid_balance", dailyCheckBeanNetworkResult.getData().getBidBalance());
        AppSettings.getInstance().putBoolean("isPremium", dailyCheckBeanNetworkResult.getData().isVip());
        // An interstitial is loaded only when the server result asks for one.
        if (!dailyCheckBeanNetworkResult.getData().isShowInterstitialAds()) return;
        loadInterstitial();
    }

    @Override
    public void daily_checkResult(NetworkResult<DailyCheckBean> dailyCheckBeanNetworkResult) {

    }

    @Override
    public void onResultFail(int code) {
        ll_progressbar.setVisibility(View.GONE);
        dismissDialog();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Network failures show the in-page error view; any other code is handed to
        // BaseActivity.handleViewFail.
        if (code == Constant.CODE_Network) {
            rl_error_view.setVisibility(View.VISIBLE);
        } else {
            BaseActivity.handleViewFail(mContext, code);
        }
    }

    @Override
    public void onResultSuccess() {
        dismissDialog();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }



    /**
     * Routes a tapped task by its state: state 1 opens what the task needs, state 2 claims the
     * reward, and any other state does nothing.
     */
    class WealListClickListener implements OnRvItemClickListener<WealBean> {

        @Override
        public void onItemClick(View v, int position, WealBean item) {

            int compState = item.getCompleteStateCode();

            //1：去完成任务；2：可领取奖励
            if (compState == 1) {

                // Codes 2002, 2003, 2008 and 2005 open their screen only when the user is logged
                // in, and send the user to login otherwise.
                if (item.getCode() == 2002) {
                    if (UserManager.getInstance().isLogin()) {
                        IAPActivity.start(getActivity());
                    } else {
                        LoginActivity.start(getActivity());
                    }
                } else if (item.getCode() == 2003) {
                    if (UserManager.getInstance().isLogin()) {
                        startActivity(new Intent(getActivity(), VIPActivity.class));
                    } else {
                        LoginActivity.start(getActivity());
                    }
                } else if (item.getCode() == 2008) {
                    if (UserManager.getInstance().isLogin()) {
                        // The flag is set right after the intent is started, with no confirmation
                        // step, so the next list load marks the 2008 task claimable.
                        toLine();
                        //加入Line 点击并不再跳到Line页面
                        AppSettings.getInstance().putBoolean("LINE_FINISH_TAG", true);
                    } else {
                        LoginActivity.start(getActivity());
                    }
                } else if (item.getCode() == 2005) {

                    if (UserManager.getInstance().isLogin()) {

                        startActivity(new Intent(mContext, SearchActivity.class));

                    } else {
                        LoginActivity.start(getActivity());
                    }

                } else if (item.getCode() == 2000) {

                    // For code 2000 a logged-in user gets no action here; only a logged-out user
                    // is sent to login.
                    if (!UserManager.getInstance().isLogin()) {
                        LoginActivity.start(getActivity());
                    }

                } else if (item.getCode() == 2004) {
                    // Sharing needs no login. The share flag is set as soon as the chooser is
                    // launched, whether or not anything is actually sent.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            getResources().getString(R.string.share_to_friends));
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            mContext.getResources().getString(R.string.share_content_message)
                                    + "\n\n" +
                                    "https://play.google.com/store/apps/details?id=com.pelrolor.reader");
                    shareIntent.setType("text/html");
                    startActivity(Intent.createChooser(
                            shareIntent,
                            getResources().getString(R.string.app_name)));
                    //分享后任务设置为可领取，点击并不再跳到分享页面
                    AppSettings.getInstance().putBoolean("SHARE_FINISH_TAG", true);

                } else {
                    // Any code not listed above closes the host activity and posts an event on the
                    // TAG_CLOSE_WEAL_CENTER_ACTIVITY channel.
                    getActivity().finish();
                    LiveEventBus.get("TAG_CLOSE_WEAL_CENTER_ACTIVITY", String.class).post("");
                }

            } else if (compState == 2) {

                if (UserManager.getInstance().isLogin()) {
                    // Relies on configViews having created mLoadingDialog. The dialog stays up
                    // until giftAdd, onResultSuccess or onResultFail dismisses it. The second
                    // argument to giftAdd is always 0 here.
                    mLoadingDialog.show();
                    mPresenter.giftAdd(item.getCode(), 0);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }

        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public void toLine() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://line.me/R/ti/p/%40exampleaccount"));
        startActivity(intent);
    }

    public void loadInterstitial() {
        // The loading dialog covers the ad load and is dismissed on onError or onShow. onAdLoaded
        // shows the ad at once, while clicks, close and reward callbacks do nothing.
        mLoadingDialog.show();
        NativeAdManager.instance().loadInterstitialAd(getContext(), getSupportActivity(), AppConstants.appWealInterstitial, new MInterstitialListener() {
            @Override
            public void onError(int code, final MBaseInterstitial baseInterstitial) {
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }

            @Override
            public void onAdLoaded(final MBaseInterstitial baseInterstitial) {
                baseInterstitial.showAd();
            }

            @Override
            public void onClickAd() {

            }

            @Override
            public void onShow() {
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onRewarded(MBaseInterstitial baseInterstitial) {

            }
        });
    }
}
