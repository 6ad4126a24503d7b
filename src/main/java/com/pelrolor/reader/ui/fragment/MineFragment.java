/*
 * Shows the user's profile tab and routes each row to another screen. initDatas attaches click
 * listeners, a balance observer and pull-to-refresh, then calls updateLoginStatus.
 * updateLoginStatus draws the name, avatar and bid_balance from SharedPreferencesUtil. onResume
 * and onUpdated redraw from the same cache, so the screen changes only after those preference keys
 * are written, as the refresh flow does before it posts TAG_UPDATE_BALANCE_FOR_LOGIN. Rows decide
 * login in two ways: some use UsersManager.isLogin(), the balance row and refresh use the current
 * FirebaseAuth user.
 */
package com.pelrolor.reader.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseFragment;
import com.pelrolor.reader.bean.ProductsList;
import com.pelrolor.reader.bean.balance.BalanceResult;
import com.pelrolor.reader.component.AppComponent;
import com.pelrolor.reader.easyadapter.glide.GlideCircleTransform;
import com.pelrolor.reader.manager.UsersManager;
import com.pelrolor.reader.ui.activity.BuyOrderActivity;
import com.pelrolor.reader.ui.activity.GoldOrderActivity;
import com.pelrolor.reader.ui.activity.HistoryActivity;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.SettingActivity;
import com.pelrolor.reader.ui.activity.UserFeedBackActivity;
import com.pelrolor.reader.ui.contract.ProductListContract;
import com.pelrolor.reader.utils.LogUtils;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

public class MineFragment extends BaseFragment implements MainActivity.UpdateFragmentListener, ProductListContract.View {


    /**
     * Filled by Glide in updateLoginStatus with a circle-cropped avatar over a placeholder
     * drawable.
     */
    @BindView(R.id.iv_profile)
    ImageView iv_profile;

    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.rl_read_history)
    RelativeLayout rl_read_history;
    @BindView(R.id.rl_feedback)
    RelativeLayout rl_feedback;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.rl_facebook)
    RelativeLayout rl_facebook;


    @BindView(R.id.rl_balance)
    RelativeLayout rl_balance;
    @BindView(R.id.rl_login)
    RelativeLayout rl_login;
    @BindView(R.id.rl_buy_order)
    RelativeLayout rl_buy_order;
    @BindView(R.id.rl_gold_order)
    RelativeLayout rl_gold_order;

    /**
     * Its pull gesture asks for a fresh token, and a fixed timer stops the spinner rather than the
     * request finishing.
     */
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    public int getLayoutResId() {
        return 2131492961;
    }

    @Override
    public void configViews() {


    }

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public void initDatas() {
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.startActivity(getActivity());
            }
        });
        // When already logged in, a tap does nothing; only a logged-out user is sent to
        // LoginActivity.
        rl_login.setOnClickListener(v -> {
            if (!UsersManager.getInstance().isLogin()) {
                LoginActivity.startActivity(getActivity());
            }
        });

        rl_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login here is judged by FirebaseAuth's current user, not UsersManager: a
                // signed-in user opens IAPActivity, anyone else LoginActivity.
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user != null) {
                    IAPActivity.startActivity(getContext());
                } else {
                    LoginActivity.startActivity(getActivity());
                }
            }
        });

        //购买记录
        rl_buy_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A logged-out user is not sent to a screen from here; an empty-string
                // TAG_POST_LOGIN event is posted for whatever observes it to handle.
                if (!(UsersManager.getInstance().isLogin())) {
                    LiveEventBus.get("TAG_POST_LOGIN", String.class).post("");
                } else {
                    Intent intent = new Intent(mContext, BuyOrderActivity.class);
                    // The title extra comes from a string resource given as a raw id, and the
                    // order screen reads it under the key "title".
                    intent.putExtra("title", getResources().getString(2131755340));
                    startActivity(intent);
                }
            }
        });

        //金币记录
        rl_gold_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same login gate as the buy-order row, but a logged-in user opens
                // GoldOrderActivity with a different title resource.
                if (!(UsersManager.getInstance().isLogin())) {
                    LiveEventBus.get("TAG_POST_LOGIN", String.class).post("");
                } else {
                    Intent intent = new Intent(mContext, GoldOrderActivity.class);
                    intent.putExtra("title", getResources().getString(2131755341));
                    startActivity(intent);
                }
            }
        });

        // Draws the cached profile once, as soon as the login, balance and order rows are wired.
        updateLoginStatus();

        //阅读历史记录
        rl_read_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HistoryActivity.class));
            }
        });

        //用户反馈意见
        rl_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UserFeedBackActivity.class));
            }
        });

        //分享
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the store listing as plain text through the system chooser, whose title
                // is the app name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.pelrolor.reader");
                sendIntent.setType("text/plain");
                getActivity().startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));

            }
        });

        rl_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("https://developers.facebook.com"))
                        .build();
            }
        });


        // Observed with this fragment as lifecycle owner; on each TAG_UPDATE_BALANCE_FOR_LOGIN
        // post the balance label is reread from bid_balance, and the posted string is ignored.
        LiveEventBus.get("TAG_UPDATE_BALANCE_FOR_LOGIN", String.class).observe(this, mac -> {

            int bid_balance = SharedPreferencesUtil.getInstance().getInt("bid_balance");
            // Prefixing "" turns the int into text; setText(int) would read the number as a string
            // resource id instead.
            tv_balance.setText("" + bid_balance);
        });


        mSwipeRefreshLayout.setOnRefreshListener(() -> {
                    // Without a signed-in FirebaseAuth user no request is made, and the gesture
                    // only shows the spinner until the timer ends.
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                    if (user != null) {
                        // Passing true forces a new ID token from FirebaseAuth instead of a cached
                        // one.
                        user.getIdToken(true)
                                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                    @Override
                                    public void onComplete(@NonNull Task<GetTokenResult> task) {


                                        try {

                                            // Posted before the token is stored: this fragment's
                                            // observer rereads the balance, and
                                            // RecommendFragment's observer refetches the shelf.
                                            LiveEventBus.get("TAG_UPDATE_BALANCE_FOR_LOGIN").post("");

                                            // getResult() throws when the task failed; the catch
                                            // prints it, so the token and profile are not updated,
                                            // though the event above was already posted.
                                            SharedPreferencesUtil.getInstance().putString("LoginToken", task.getResult().getToken());

                                            updateLoginStatus();
                                        } catch (Throwable err) {
                                            err.printStackTrace();
                                        }
                                    }
                                });

                    }

                    // Stops the spinner after 3000 ms whether or not the token request has
                    // finished; new Handler() uses the looper of the thread running this listener.
                    new Handler().postDelayed(() -> {

                        mSwipeRefreshLayout.setRefreshing(false);
                    }, 3000);


                }
        );

    }


    /**
     * Reads only local preferences, with no network call. It can be called again at any time,
     * since each call overwrites the name, balance and avatar views.
     */
    final void updateLoginStatus() {


        String displayName = SharedPreferencesUtil.getInstance().getString("LoginDisplayName");
        String photoUrl = SharedPreferencesUtil.getInstance().getString("LoginPhotoUrl");
        int bid_balance = SharedPreferencesUtil.getInstance().getInt("bid_balance");
        String uid = SharedPreferencesUtil.getInstance().getString("LoginUid");
        String token = SharedPreferencesUtil.getInstance().getString("LoginToken");
        // trim() makes a name of only spaces count as missing, so the sign-in prompt text is shown
        // instead.
        if (displayName != null && displayName.trim().length() > 0) {
            tv_login.setText(displayName);
        } else {
            tv_login.setText("请登录");
        }
        tv_balance.setText("" + bid_balance);

        RequestOptions requestOptions = new RequestOptions()
                .transform(new GlideCircleTransform());
        // The circle transform comes through RequestOptions, and the placeholder drawable is a raw
        // resource id.
        Glide.with(mContext).load(photoUrl).placeholder(mContext.getResources().getDrawable(2131623966)).apply(requestOptions).into(iv_profile);
    }

    @Override
    public void onResume() {
        super.onResume();
        int bid_balance = SharedPreferencesUtil.getInstance().getInt("bid_balance");
        tv_balance.setText("" + bid_balance);
        // Runs on each resume, so values written to the preferences while another screen was in
        // front show on return.
        updateLoginStatus();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onUpdated(String message) {
        // MainActivity's update callback; the message is ignored and the view is redrawn from the
        // cache.
        updateLoginStatus();
    }

    @Override
    public void showProductList(ProductsList data) {
        // Only logs the product count; nothing is shown on screen.
        LogUtils.e("...", data.data.product.size());
    }

    @Override
    public void showBalance(BalanceResult data) {

    }

    @Override
    public void attachView() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}
