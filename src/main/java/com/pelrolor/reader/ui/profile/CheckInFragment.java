/*
 * Shows a daily check-in and rewards screen: a seven-column grid of check-in days, a list of
 * reward tasks, a check-in button and coin totals. The injected presenter is attached in
 * configViews and fetches the gift center on each onResume. showGiftCenter then rebuilds both
 * shared lists, raises task states from locally stored reading time, the rate-us flag and
 * rewarded-ad counters, and recomputes the button and coin totals. Check-in and task claims go
 * back through the presenter, whose daily_checkResult and giftAdd callbacks store new balances in
 * AppSettings and ask for a fresh gift center. The static day-keyed helpers hold today's
 * rewarded-ad views and ad coins.
 */
package com.pelrolor.reader.ui.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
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
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.checkin.CheckInBean;
import com.pelrolor.reader.bean.checkin.GiftCenterBean;
import com.pelrolor.reader.bean.checkin.WealBean;
import com.pelrolor.reader.bean.dailyCheck.DailyCheckBean;
import com.pelrolor.reader.bean.new_user.NewUserGiftBean;
import com.pelrolor.reader.common.Constant;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.component.AppComponent;
import app.di.DaggerAppComponent2;
import com.pelrolor.reader.ReaderApplication;
import app.billing.UserManager;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.adapter.CheckInAdapter;
import com.pelrolor.reader.ui.adapter.WealListAdapter;
import com.pelrolor.reader.utils.LogUtils;
import com.pelrolor.reader.utils.ReadTimeSPUtil;
import app.util2.AppSettings;
import app.util2.DateKeys;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CheckInFragment extends BaseFragment implements TopWealListContract$View {
    /**
     * Injected in setupActivityComponent; it must be attached to this view in configViews before
     * any request is made, and it is detached in onDestroy.
     */
    @Inject
    TopWealPresenter mPresenter;
    @BindView(R.id.iv_new_user_gift)
    ImageView iv_new_user_gift;
    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.recyclerview_checkin_days)
    RecyclerView recyclerview_checkin_days;
    @BindView(R.id.recyclerview_weal_list)
    RecyclerView recyclerview_weal_list;
    @BindView(R.id.tv_check_in_button)
    TextView tv_check_in_button;
    @BindView(R.id.tv_already_get_beans)
    TextView tv_already_get_beans;
    @BindView(R.id.tv_bottom_tip)
    TextView tv_bottom_tip;
    @BindView(R.id.tv_user_bean_size)
    TextView tv_user_bean_size;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.adViewParent)
    RelativeLayout adViewParent;
    @BindView(R.id.fb_native_ad_layout)
    NativeAdLayout fbNativeAdLayout;
    @BindView(R.id.admob_view)
    TemplateView admobView;
    private CheckInAdapter checkInAdapter;
    private WealListAdapter wealListAdapter;
    private LoadingProgressDialog mLoadingDialog;

    /**
     * Wait between rewarded ads, passed to NativeAdManager.isTimeEnable in loadReward. It starts
     * at 1800 and is replaced by the server value on every showGiftCenter.
     */
    public int rewardAdInterval = 1800;

    private final Handler handler = new Handler();

    /**
     * Backing lists handed to the adapters by reference, so they are only cleared and refilled in
     * place, followed by notifyDataSetChanged, and never reassigned.
     */
    private final  List<CheckInBean> checkInBeans = new ArrayList<>();
    private final  List<WealBean> wealBeans = new ArrayList<>();

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger graph from the application's shared component and fills the @Inject
        // fields, mPresenter included.
        DaggerAppComponent2
                .builder()
                .appComponent(ReaderApplication.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_checkin;
    }

    @Override
    public void configViews() {

        // Attaching first lets the presenter's callbacks below reach this fragment.
        mPresenter.attachView(this);
        //设置签到天数
        recyclerview_checkin_days.setHasFixedSize(true);
        // Seven columns lay out one check-in day per cell, a week to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),7);
        recyclerview_checkin_days.setLayoutManager(layoutManager);
        checkInAdapter = new CheckInAdapter(mContext,checkInBeans,new CheckInClickListener());
        recyclerview_checkin_days.setAdapter(checkInAdapter);

        //设置任务
        recyclerview_checkin_days.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_weal_list.setLayoutManager(linearLayoutManager2);
        wealListAdapter = new WealListAdapter(mContext,wealBeans,new WealListClickListener());
        recyclerview_weal_list.setAdapter(wealListAdapter);


        tv_check_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guests go to login instead of checking in.
                if(!UserManager.getInstance().isLogin()) {
                    LoginActivity.start(getActivity());
                    return;
                }

                // If today's entry is already checked, the click does nothing and no request is
                // sent.
                for(CheckInBean checkBean : checkInBeans) {
                    if(checkBean.isToday()) {

                        if(checkBean.isHasCheck()) return;
                    }
                }

                // The dialog stays up until daily_checkResult or onResultFail dismisses it.
                mLoadingDialog.show();
                mPresenter.daily_check();
            }
        });
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getResources().getString(R.string.rule));
                builder.setMessage(getResources().getString(R.string.above_rule_details));
                // The rule dialog can also be dismissed with back or an outside tap, not only with
                // OK.
                builder.setCancelable(true);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        iv_new_user_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click only posts an event; whichever screen observes that key does the
                // navigation.
                LiveEventBus.get("WEAL_CENTER_GO_TO_NEW_USER_WEAL").post("");
            }
        });

       boolean isOverWealTask = AppSettings.getInstance().getBoolean("NEW_USER_FINISH_WEAL_TASK",false);
       if(isOverWealTask) {
            iv_new_user_gift.setVisibility(View.GONE);
       } else {
           iv_new_user_gift.setVisibility(View.GONE);
       }
       // The observer is bound to this fragment's lifecycle, so a close event posted while it is
       // alive finishes the host activity.
       LiveEventBus.get("TAG_CLOSE_WEAL_CENTER_ACTIVITY", String.class).observe(this, new Observer<String>() {
           @Override
           public void onChanged(String s) {
               getActivity().finish();
           }
       });

        // The ad container is made visible before loading, and only when ads are enabled.
        if (NativeAdManager.instance().isEnableAds()) {
            adViewParent.setVisibility(View.VISIBLE);
            NativeAdManager.instance().loadNativeAd(getSupportActivity(),
                    AppConstants.appNative,
                    fbNativeAdLayout,
                    admobView,
                    adViewParent,
                    null);
        }

        // The loading dialog exists only from here on; the click handlers above use it only once
        // the user taps.
        mLoadingDialog = new LoadingProgressDialog(getContext());


        //加载网络数据
        ll_progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume refreshes coins and task states after returning from login,
        // purchase or an ad.
        mPresenter.getGiftCenter();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResultFail(int code) {
        // A network failure shows the error view; any other code goes to
        // BaseActivity.handleViewFail.
        if(mLoadingDialog != null) mLoadingDialog.dismiss();
        ll_progressbar.setVisibility(View.GONE);
        if (code == Constant.CODE_Network) {
            rl_error_view.setVisibility(View.VISIBLE);
        } else {
            BaseActivity.handleViewFail(mContext,code);
        }
    }

    @Override
    public void onResultSuccess() {

    }

    @Override
    public void showNewUserGiftList(NetworkResult<NewUserGiftBean> data) {
    }

    @Override
    public void showGiftCenter(NetworkResult<GiftCenterBean> data) {

        // Clearing both lists first keeps repeated refreshes from adding duplicate rows.
        if(mLoadingDialog != null) mLoadingDialog.dismiss();
        rl_content.setVisibility(View.VISIBLE);
        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.GONE);
        checkInBeans.clear();
        wealBeans.clear();

        rewardAdInterval = data.getData().getRewardAdInterval();

        String today = DateKeys.getTodayKey();

        String last = DateKeys.getYesterdayKey();

       // Yesterday's stored reading time is deleted on read, so the store only keeps the current
       // day for this key pattern.
       long yesterdayReadTime = ReadTimeSPUtil.getInstance().getLong("" + last,0);

       if(yesterdayReadTime != 0) {
           ReadTimeSPUtil.getInstance().remove("" + last);
       }

       long timeLong = ReadTimeSPUtil.getInstance().getLong("" + today,0);

       LogUtils.d("阅读时间","已经阅读分钟： "+(timeLong/1000/60)+" key"+today);
       // Milliseconds read today map to a level: at least 15 min (900,000 ms) gives 1, 45 min
       // (2,700,000) gives 2, 1.5 h (5,400,000) gives 3, 2.5 h (9,000,000) gives 4. For example
       // 3,000,000 ms (50 min) gives level 2.
       int readLevel = 0;

        if(timeLong >= 1000 * 60 * 60 * 2.5) {
            readLevel = 4;
        } else if(timeLong >= 1000 * 60 * 60 * 1.5) {
            readLevel = 3;
        } else if(timeLong >= 1000 * 60 * 45) {
            readLevel =2;
        } else if(timeLong >= 1000 * 60 * 15) {
            readLevel = 1;
        }
       boolean isRateUs = AppSettings.getInstance().getBoolean("WEAL_ALREADY_RATE_US", false);


       // Raises tasks to claimable state 2 locally when their condition holds: codes 1000, 1001,
       // 1005 and 1002 need read levels 1 to 4 in that order, 2006 needs the rate-us flag, and
       // 1006 needs GET_CONIS plus at least one rewarded ad today. Entries already in state 3 are
       // never changed. With level 2, codes 1000 and 1001 are raised and also get today's read
       // time.
       for(WealBean bean : data.getData().getDailyGiftList()) {

           if(bean.getCode() == 1000) {
               if(readLevel >= 1) {
                   if(bean.getCompleteStateCode() != 3) {
                       bean.setCompleteStateCode(2);
                       bean.setReadTime(timeLong);
                   }
               }
           } else if(bean.getCode() == 1001) {
               if(readLevel >= 2) {
                   if(bean.getCompleteStateCode() != 3) {
                       bean.setCompleteStateCode(2);
                       bean.setReadTime(timeLong);
                   }
               }
           } else if(bean.getCode() == 1005) {
               if(readLevel >= 3) {
                   if(bean.getCompleteStateCode() != 3) {
                       bean.setCompleteStateCode(2);
                       bean.setReadTime(timeLong);
                   }
               }
           } else if(bean.getCode() == 1002) {
               if(readLevel >= 4) {
                   if(bean.getCompleteStateCode() != 3) {
                       bean.setCompleteStateCode(2);
                       bean.setReadTime(timeLong);
                   }
               }
           }else if(bean.getCode() == 2006) {
               if(isRateUs) {
                   if(bean.getCompleteStateCode() != 3) {
                       bean.setCompleteStateCode(2);
                   }
               }
           }else if(bean.getCode() == 1006) {
               if(bean.getCompleteStateCode() != 3) {
                   // GET_CONIS is set true by finishRewarded after an ad reward and set false by
                   // giftAdd once the 1006 coins are claimed, so this keeps the row claimable only
                   // between those two events.
                   boolean getIsConis = AppSettings.getInstance().getBoolean("GET_CONIS", false);
                   //看广告次数
                   int count = getAdsCount();
                   if(getIsConis && count > 0 ) {
                       bean.setCompleteStateCode(2);
                   }
               }
           }

       }



        checkInBeans.addAll(data.getData().getDailyCheckList());

        List<WealBean> dailyGiftList = data.getData().getDailyGiftList();
        // Adds up the coins of every 2006 entry already in state 3 and removes the last such entry
        // from the list, so a finished rate-us task is not shown but its coins still count in the
        // totals below.
        int almostGiftCount = 0;
        WealBean bean = null;
        boolean contain = false;

        try{
            for(WealBean bean_1 : dailyGiftList) {

                if(bean_1.getCode() == 2006 && bean_1.getCompleteStateCode() == 3) {
                    almostGiftCount += bean_1.getGiftCount();
                    bean = bean_1;
                    contain = true;
                }
            }

            if(contain) {
                dailyGiftList.remove(bean);
            }

            dailyGiftList.remove(bean);


            wealBeans.addAll(dailyGiftList);
        } catch (Throwable throwable) {
            wealBeans.addAll(dailyGiftList);
        }
        wealListAdapter.notifyDataSetChanged();
        checkInAdapter.notifyDataSetChanged();

        //处理签到按钮
        boolean isFinished = true;

        // Both totals start from the hidden rate-us coins so they are still offered and received.
        int canGetCount = almostGiftCount;
        int alreadyCanGetCount = almostGiftCount;
        String bottomTip = "";

        // Only today's check-in entry sets the coin label and the button. Checked today gives the
        // disabled look and adds its coins to both totals; unchecked chooses among claim_present,
        // claim for non-VIP users, or already_claim for VIP users, and marks the day unfinished.
        for(CheckInBean checkBean : data.getData().getDailyCheckList()) {
            if(checkBean.isToday()) {


                tv_user_bean_size.setText(checkBean.getGiftCount()+" "+getResources().getString(R.string.coins));
                if(checkBean.isHasCheck()) {
                    tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.shape_review_btn_no_click_bg));
                    tv_check_in_button.setTextColor(getResources().getColor(R.color.textColorWhite));
                    tv_check_in_button.setText(getResources().getString(R.string.claimed));

                    alreadyCanGetCount += checkBean.getGiftCount();
                    canGetCount += checkBean.getGiftCount();
                } else {

                    if(data.getData().isPresentValid()) {
                        tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.shape_review_btn_bg));
                        tv_check_in_button.setTextColor(getResources().getColor(R.color.textColorWhite));
                        tv_check_in_button.setText(getResources().getString(R.string.claim_present));

                    }else {

                        if(!UserManager.getInstance().isVip()) {
                            tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.shape_review_btn_bg));
                            tv_check_in_button.setTextColor(getResources().getColor(R.color.textColorWhite));
                            tv_check_in_button.setText(getResources().getString(R.string.claim));
                        } else {
                            tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.shape_ratebtn_line_gray_bg));
                            tv_check_in_button.setTextColor(getResources().getColor(R.color.textColor));
                            tv_check_in_button.setText(getResources().getString(R.string.already_claim));
                        }

                    }

                    isFinished = false;
                }
            }
        }

        // Tasks in state 3 add to the received total: 1006 counts the locally stored ad coins
        // rather than its listed count. An unfinished 1006 adds those ad coins only when an ad was
        // watched today and never blocks isFinished; any other unfinished task does. Every task
        // adds its listed coins to the offered total.
        for(WealBean bean_2 : data.getData().getDailyGiftList()) {

            if(bean_2.getCompleteStateCode() == 3) {

               int alreadyGetGifts = 0;

               if(bean_2.getCode() == 1006) {
                  int conisSize = getGiftsCount();
                  alreadyGetGifts = conisSize;

               } else {
                   alreadyGetGifts = bean_2.getGiftCount();

               }
               alreadyCanGetCount += alreadyGetGifts;
            } else {
               if(bean_2.getCode() == 1006) {
                  if (getAdsCount() > 0) {
                      int conisSize = getGiftsCount();
                      alreadyCanGetCount += conisSize;
                  }
               }else {
                   isFinished = false;
               }
            }
            canGetCount += bean_2.getGiftCount();
        }

        tv_already_get_beans.setText(""+alreadyCanGetCount);

        // The tip shows offered minus received. For example, 50 hidden rate-us coins, a checked
        // day worth 20, a state-3 task worth 30 and an open task worth 40 give 140 offered and 100
        // received, so the tip shows 40.
        bottomTip = String.format(getResources().getString(R.string.tip_get_more_coins), canGetCount - alreadyCanGetCount);
        tv_bottom_tip.setText(""+bottomTip);

        // The flag is only ever set to true here, never reset to false.
        if(isFinished) {
            AppSettings.getInstance().putBoolean("TODY_WEAL_ALL_FINISHED", true);
        }
    }

    @Override
    public void daily_checkResult(NetworkResult<DailyCheckBean> data) {

        if(mLoadingDialog != null) mLoadingDialog.dismiss();
        // An already-checked response only shows the server message and a login response opens
        // login; neither refreshes the screen.
        if(data.getCode() == BaseResult.CODE_Checked) {
            Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_LONG).show();
        } else if(data.getCode() == BaseResult.CODE_LOGIN) {
            LoginActivity.start(getActivity());
        } else{

            // Any other response reloads the gift center so the grid and button pick up the new
            // check-in.
            mPresenter.getGiftCenter();

            int have = AppSettings.getInstance().getInt("bid_beans",0);
            // The gain is the new coupon balance minus the stored one, so it has to be taken
            // before bid_beans is overwritten below: stored 120 and returned 150 show 30. A zero
            // or negative difference shows no toast.
            int add = data.getData().getCouponBalance() - have;

            if(add > 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.beans_added)+add, Toast.LENGTH_LONG).show();
            }

            AppSettings.getInstance().putInt("bid_beans",data.getData().getCouponBalance());
            AppSettings.getInstance().putInt("bid_balance",data.getData().getBidBalance());
            AppSettings.getInstance().putBoolean("isPremium",data.getData().isVip());

            // The interstitial is shown only when the response asks for it.
            if(!data.getData().isShowInterstitialAds()) return;

            loadInterstitial();
        }
    }

    @Override
    public void giftAdd(NetworkResult<DailyCheckBean> data) {
        // The reload is sent before the toast and the stored balances, so the list comes back with
        // the claimed task's new state.
        mPresenter.getGiftCenter();

        if(mLoadingDialog != null) mLoadingDialog.dismiss();


        int add = data.getData().getAddCount();

        Toast.makeText(getActivity(),  getResources().getString(R.string.added_beans)+add, Toast.LENGTH_SHORT).show();

        AppSettings.getInstance().putInt("bid_beans",data.getData().getCouponBalance());
        AppSettings.getInstance().putInt("bid_balance",data.getData().getBidBalance());
        AppSettings.getInstance().putBoolean("isPremium",data.getData().isVip());

        // For the rewarded-ad task, the added coins go into today's ad coin counter and GET_CONIS
        // is cleared, so the next refresh no longer forces that row to state 2; no interstitial
        // follows this claim.
        if (data.getData().getGiftCode() == 1006) {
            setGiftsCount(add);
            AppSettings.getInstance().putBoolean("GET_CONIS", false);

        } else {
            if(!data.getData().isShowInterstitialAds()) return;
            loadInterstitial();
        }
    }

    // Number of rewarded ads watched today; yesterday's entry is dropped
    public static int getAdsCount() {
        String today = DateKeys.getTodayKey();
        String last = DateKeys.getYesterdayKey();
        if(ReadTimeSPUtil.getInstance().getAdInt("" + last,0) != 0) {
            ReadTimeSPUtil.getInstance().removeAd("" + last);
        }
        return ReadTimeSPUtil.getInstance().getAdInt("" + today,0);
    }

    /**
     * Adds to today's rewarded-ad count after dropping yesterday's entry: a count of 2 with add 1
     * becomes 3.
     */
    public static void setAdsCount(int add) {
        String today = DateKeys.getTodayKey();
        String last = DateKeys.getYesterdayKey();
        if(ReadTimeSPUtil.getInstance().getAdInt("" + last,0) != 0) {
            ReadTimeSPUtil.getInstance().removeAd("" + last);
        }
        int count = ReadTimeSPUtil.getInstance().getAdInt("" + today,0) + add;
        ReadTimeSPUtil.getInstance().putAdInt(today, count);
    }

    // Coins received today from rewarded ads; yesterday's entry is dropped
    public static int getGiftsCount() {
        String today = DateKeys.getTodayKey();
        String last = DateKeys.getYesterdayKey();
        if(ReadTimeSPUtil.getInstance().getGiftsInt("" + last,0) != 0) {
            ReadTimeSPUtil.getInstance().removeGifts("" + last);
        }
        return ReadTimeSPUtil.getInstance().getGiftsInt("" + today,0);
    }

    /**
     * Same day-keyed scheme as setAdsCount, but for coins received from rewarded ads; giftAdd
     * calls it with the amount added for code 1006.
     */
    public static void setGiftsCount(int add) {
        String today = DateKeys.getTodayKey();
        String last = DateKeys.getYesterdayKey();
        if(ReadTimeSPUtil.getInstance().getGiftsInt("" + last,0) != 0) {
            ReadTimeSPUtil.getInstance().removeGifts("" + last);
        }
        int count = ReadTimeSPUtil.getInstance().getGiftsInt("" + today,0) + add;
        ReadTimeSPUtil.getInstance().putGiftsInt(today, count);
    }


    /**
     * Taps on check-in days only write a log line.
     */
    class CheckInClickListener implements OnRvItemClickListener<CheckInBean> {

        @Override
        public void onItemClick(View view, int position, CheckInBean data) {

           LogUtils.d(".....","......");
        }
    }

    class WealListClickListener implements OnRvItemClickListener<WealBean> {

        @Override
        public void onItemClick(View view, int position, WealBean data) {

         // State 1 starts the task, state 2 claims it, and state 3 or any other value does
         // nothing.
         if(data.getCompleteStateCode() == 1) {

             if(data.getCode() == 2006) {

                 try {

                     Uri uri = Uri.parse("market://details?id=com.pelrolor.reader");
                     Intent rateme = new Intent(Intent.ACTION_VIEW, uri);
                     startActivity(rateme);

                     // The rate-us flag is set only after the store activity starts; if
                     // startActivity throws, the flag stays unset and the task will not become
                     // claimable.
                     AppSettings.getInstance().putBoolean("WEAL_ALREADY_RATE_US", true);

                 } catch (Exception e) {
                     e.printStackTrace();
                 }

             }else if(data.getCode() == 1003) {


                 if(!UserManager.getInstance().isLogin()) {
                     startActivity(new Intent(getActivity(),LoginActivity.class));
                     return;
                 }
                 IAPActivity.start(getActivity());
             } else if(data.getCode() == 1006) {
                 if(!UserManager.getInstance().isLogin()) {
                     startActivity(new Intent(getActivity(),LoginActivity.class));
                     return;
                 }
                 // Logged-in users start a rewarded ad, which leads through onRewarded to
                 // finishRewarded.
                 loadReward();
             } else {

                 //首页选择书城
                 getActivity().finish();
                 LiveEventBus.get("TAG_UPDATE_HOME_GO_TO_BOOK_STORE",String.class).postDelay("",0);
             }

         } else if(data.getCompleteStateCode() == 2) {

             if(UserManager.getInstance().isLogin()) {
                 mLoadingDialog.show();
                 // Claims one unit of the task; the loading dialog stays up until giftAdd or
                 // onResultFail dismisses it.
                 mPresenter.giftAdd(data.getCode(),1);
             } else {
                 startActivity(new Intent(getActivity(),LoginActivity.class));
             }

         } else if(data.getCompleteStateCode() == 3) {

         } else {

         }

        }
    }

    public void loadReward() {

       // If the interval has not passed yet, a toast gives the wait in minutes, the interval
       // divided by 60 (1800 gives 30), and no ad is loaded.
       if(!NativeAdManager.instance().isTimeEnable(AppConstants.appRewardCoins,(rewardAdInterval))){

           final int num = (rewardAdInterval)/60;
           String m = String.format(getResources().getString(R.string.error_time_tip),num);
           Toast.makeText(getActivity(), m, Toast.LENGTH_LONG).show();
           return;
       }

        mLoadingDialog.show();
        NativeAdManager.instance().loadInterstitialAd(getContext(),
                getSupportActivity(),
                AppConstants.appRewardCoins,
                new MInterstitialListener() {
                    @Override
                    public void onAdLoaded(MBaseInterstitial ad) {
                        // The dialog closes on load or on error, so the spinner never stays up
                        // behind the ad.
                        if(mLoadingDialog != null) mLoadingDialog.dismiss();
                        ad.showAd();
                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onError(int code, MBaseInterstitial ad) {
                        if(mLoadingDialog != null) mLoadingDialog.dismiss();
                        Toast.makeText(getActivity(), getString(R.string.error_load_ad), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onClickAd() {

                    }

                    @Override
                    public void onClosed() {
                    }

                    @Override
                    public void onRewarded(MBaseInterstitial ad) {

                        // Only a granted reward counts a view and unlocks the task; closing the ad
                        // early does nothing here.
                        setAdsCount(1);
                        finishRewarded();

                    }
                });
    }

    /**
     * Marks every 1006 row claimable at once without a server call and sets GET_CONIS so later
     * refreshes keep it claimable while today's ad count is above zero.
     */
    public void finishRewarded() {

        for(WealBean bean : wealBeans){
            if(bean.getCode() == 1006) {
                bean.setCompleteStateCode(2);
            }
        }
       AppSettings.getInstance().putBoolean("GET_CONIS", true);
       wealListAdapter.notifyDataSetChanged();

    }

    /**
     * Shows a non-rewarded interstitial. The dialog is dismissed when the ad appears or fails, not
     * when it loads.
     */
    public void loadInterstitial() {
        mLoadingDialog.show();
        NativeAdManager.instance().loadInterstitialAd(getContext(),
                getSupportActivity(),
                AppConstants.appWealInterstitial,
                new MInterstitialListener() {
                    @Override
                    public void onAdLoaded(MBaseInterstitial ad) {
                        ad.showAd();
                    }

                    @Override
                    public void onShow() {
                        if(mLoadingDialog != null) mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(int code, MBaseInterstitial ad) {
                        if(mLoadingDialog != null) mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onClickAd() {

                    }

                    @Override
                    public void onClosed() {

                    }

                    @Override
                    public void onRewarded(MBaseInterstitial ad) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Ad resources are released before the base teardown; then the dialog is closed so it does
        // not outlive the fragment, and the presenter is detached to stop callbacks into it.
        NativeAdManager.instance().onDestroy2(mContext);
        super.onDestroy();

        if(mLoadingDialog != null) mLoadingDialog.dismiss();
        if (mPresenter != null) mPresenter.detachView();
    }

    @Override
    public void attachView() {

    }

}
