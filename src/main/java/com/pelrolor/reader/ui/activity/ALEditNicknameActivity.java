/*
 * Lets the user change their nickname. The field starts with the current name; Save trims the text
 * and, if anything is left, sends it through AvatarPresenter.uploadAvatar with no image. On
 * success the profile is reloaded, a toast is shown and the screen closes; on failure only a toast
 * appears and the screen stays open for another try.
 */
package com.pelrolor.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import app.billing.UserManager;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.reader.presenter.AvatarPresenter;
import app.util2.ToastUtil;
import ui.view.PlainView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;

import javax.inject.Inject;

/**
 * Edits the nickname from the account detail screen; the avatar stays as it is (no local file).
 */
public class ALEditNicknameActivity extends BaseActivity implements PlainView {

    @Inject
    AvatarPresenter presenter;

    private EditText etNickname;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ALEditNicknameActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Fills presenter; initViews uses it at once, so this must have run before initViews.
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initToolbar() {
        initTitle(getString(R.string.account_edit_nickname));
    }

    @Override
    public void initViews() {
        // Attached before any request so the presenter's callbacks reach this screen.
        presenter.attachView(this);
        etNickname = findViewById(R.id.et_nickname);
        etNickname.setText(UserManager.getInstance().getUserName(this));
        Button btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        // Trimmed, so a name of only spaces, such as three blanks, becomes empty and Save then
        // does nothing, not even a toast.
        String name = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        showLoadingDialog();
        // Null for the image means only the name is sent; the loading dialog stays up until
        // onRequestFinished or onError.
        presenter.uploadAvatar(null, name);
    }

    /** The presenter's success: the profile is read again and the screen closes. */
    @Override
    public void onRequestFinished() {
        hideLoadingDialog();
        UserManager.getInstance().refreshProfile();
        ToastUtil.showLong(getString(R.string.upload_head_success));
        finish();
    }

    @Override
    public void onError(int code) {
        hideLoadingDialog();
        // The error code is not shown; every failure gets the same toast.
        ToastUtil.showLong(getString(R.string.upload_head_fail));
    }

    @Override
    protected void onDestroy() {
        // Guarded because presenter stays null until injection has run.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
