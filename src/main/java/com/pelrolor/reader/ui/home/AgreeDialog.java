/*
 * Shows the privacy agreement in a scrolling dialog and records the user's answer under the shared
 * preference key DEFAULT_NEW_USER. onCreate inflates the layout, binds views with ButterKnife,
 * sizes the window and only then wires the buttons, since the handlers need the bound views.
 * Agreeing stores true and cancelling stores false; each dismisses the dialog before calling the
 * IAgreeStateListener given to the constructor. The back key is ignored and outside touches do not
 * close it.
 */
package com.pelrolor.reader.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrolor.reader.AppConstants;
import com.pelrolor.reader.R;
import com.pelrolor.reader.utils.AppUtils;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

/**
 * Describe: 隐私服务协议弹窗
 */

public class AgreeDialog extends AlertDialog {
    /**
     * Must be non-null by the time a button is tapped, because both click handlers call it without
     * a check.
     */
    private IAgreeStateListener mListener = null;
    @BindView(R.id.btnAgree_cancel)
    TextView btnAgree_cancel;

    @BindView(R.id.btnAgree)
    TextView btnAgree;

    @BindView(R.id.tv_des)
    TextView tv_des;

    public AgreeDialog(Activity context , IAgreeStateListener listener) {
        super(context, R.style.AgreeDialog);
        mListener = listener ;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Has to follow setContentView so the @BindView fields find their views; initView below
        // dereferences them.
        ButterKnife.bind(this);
        setUpWindow();
        setCancelable(true);
        // Together with the empty onBackPressed, this leaves the two buttons as the ways shown
        // here to close the dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void onBackPressed() {
        //禁用返回按钮
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Stretches the dialog to the full window width, lets its height follow the content and
     * centres it.
     */
    private void setUpWindow() {
        //设置背景
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void initView(){
       btnAgree.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               SharedPreferencesUtil.getInstance().putBoolean("DEFAULT_NEW_USER",true);
               dismiss();
               mListener.onAgreeFinish();
           }
       });

        btnAgree_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtil.getInstance().putBoolean("DEFAULT_NEW_USER",false);
                dismiss();
                mListener.onAgreeCancel();
            }
        });

        // The agreement text comes from the asset named by PRIVACY_CONFIG; resetting the scroll
        // and adding ScrollingMovementMethod lets long text scroll inside the TextView from the
        // top.
        String msg = AppUtils.getStringFromAsset(AppConstants.PRIVACY_CONFIG);
        tv_des.setText(msg);
        tv_des.scrollTo(0,0);
        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Runs on every creation, so the stored flag reads false until the user taps agree in this
        // dialog.
        SharedPreferencesUtil.getInstance().putBoolean("DEFAULT_NEW_USER",false);
    }

    /**
     * Callback for the two outcomes; each is called once per tap, after the preference is written
     * and the dialog dismissed.
     */
    public interface IAgreeStateListener {
        void onAgreeFinish();
        void onAgreeCancel();
    }
}
