/*
 * Account-deletion notice screen: the user must tick a confirmation checkbox before the start
 * button asks AccountDeletePresenter to delete the account, with a loading dialog shown meanwhile.
 * When the presenter calls showError, the screen shows a toast and signs the user out through
 * Firebase AuthUI; only a successful sign-out clears local user data, posts "EVENT_ACCOUNT_DELETE"
 * with an empty payload and closes the screen. onError closes the dialog and passes the code to
 * the shared handler.
 */
package com.pelrolor.reader.ui.activity;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.reader.presenter.AccountDeletePresenter;
import app.util2.ToastUtil;

import butterknife.BindView;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.Task;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;

import ui.view.AccountDeleteView;

import javax.inject.Inject;

public class NoticeCancelActivity extends BaseActivity implements AccountDeleteView {

    private LoadingProgressDialog loadingDialog;
    @BindView(R.id.tv_notice_des) TextView tv_notice_des;
    @BindView(R.id.btn_notice_start) Button btn_notice_start;
    @BindView(R.id.cb_notice_check)
    CheckBox cb_notice_check;
    @Inject
    AccountDeletePresenter presenter;

    private void onStartClick(View v){
        // Without the tick only a toast is shown and no request is made.
        if (!cb_notice_check.isChecked()){
            Toast.makeText(this, getResources().getString(R.string.account_cancel_tick_first), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        presenter.deleteAccount();
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onError(int code) {
        loadingDialog.dismiss();
        BaseActivity.handleErrorCode(mContext, code);
    }

    private void onDeleteComplete(Task<Void> task){
        // A failed sign-out leaves the screen open and the user data in place.
        if (task.isSuccessful()) {
            clearUserData();
            LiveEventBus.get("EVENT_ACCOUNT_DELETE").post("");
            finish();
        }
    }

    @Override
    public void initView() {
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        loadingDialog = new LoadingProgressDialog(this);
        btn_notice_start.setOnClickListener(this::onStartClick);
        // Scrolling starts at the top, and the movement method lets the long notice text scroll
        // inside the TextView.
        tv_notice_des.scrollTo(0,0);
        tv_notice_des.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_notice_des.setText(getResources().getString(R.string.account_cancel_notice));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_cancel;
    }

    @Override
    public void initData() {
        presenter.attachView(this);
    }

    @Override
    public void initTitle() {
        setToolbarTitle(getResources().getString(R.string.account_cancel_title));
    }

    @Override
    protected void injectActivity(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void showError() {
        loadingDialog.dismiss();
        ToastUtil.showShort(getResources().getString(R.string.account_cancel_done));
        // The sign-out Task is handed to onDeleteComplete when it finishes.
        AuthUI.getInstance().signOut(this).addOnCompleteListener(this::onDeleteComplete);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
