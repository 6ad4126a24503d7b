/*
 * Shows the signed-in user's id, email, nickname and avatar taken from UserManager, and lets the
 * user copy the id, open nickname editing or replace the avatar. Replacing the avatar runs in a
 * fixed order. The photo picker hands a uri to onPhotoPicked. startCrop then creates an output
 * target, stores its path in photoPath and starts a crop activity with request code 101. When the
 * crop returns, onActivityResult shows that image, opens the loading dialog and asks
 * AvatarPresenter to upload it, and the presenter answers through onRequestFinished or onError,
 * both of which close the dialog. photoPath is kept in the saved instance state, and
 * "EVENT_UPDATE_PROFILE" bus events redraw the nickname and avatar.
 */
package com.pelrolor.reader.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.billing.ImageLoader;
import app.billing.UserManager;
import app.reader.presenter.AvatarPresenter;
import app.util2.DialogUtils;
import app.util2.FileUtils;
import app.util2.Logger;
import app.util2.OnSafeClickListener;
import app.util2.StringUtils;
import app.util2.ToastUtil;
import ui.view.PlainView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;

import java.io.File;

import javax.inject.Inject;

/**
 * 个人信息页面
 */
public class AccountDetailActivity extends BaseActivity implements PlainView {

    /**
     * Injected in injectComponent and attached to this view in initData; it performs the avatar
     * upload and reports back through the PlainView callbacks.
     */
    @Inject
    AvatarPresenter presenter;    // 头像Presenter

    @BindView(R.id.tv_id_value)
    TextView tvIdValue;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_accountName)
    LinearLayout llAccountName;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_account_id)
    RelativeLayout rlAccountId;

    /**
     * Shared by startActivityForResult in startCrop and the check in onActivityResult; results
     * with any other request code are passed over there.
     */
    private final int requestCode = 101;              // 申请码
    /**
     * Path of the crop output, set in startCrop before the crop screen opens and read when its
     * result comes back; reset to null when no crop screen can be started.
     */
    private String photoPath = null;                       // 头像地址
    /**
     * Created in initViews; shown just before an upload and dismissed by whichever callback the
     * presenter calls.
     */
    private LoadingProgressDialog loadingDialog;

    /**
     * 系统相册图片选择器
     */
    private ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountDetailActivity.class));
    }

    /**
     * Upload succeeded: asks UserManager to refresh its stored profile, closes the loading dialog
     * and confirms with a toast.
     */
    @Override
    public void onRequestFinished() {
        UserManager.getInstance().refreshProfile();
        DialogUtils.dismissDialog(loadingDialog);
        ToastUtil.showLong(getString(R.string.upload_head_success));
    }

    /**
     * The error code is not used, so every failure closes the dialog and shows the same toast; the
     * cropped image already drawn in ivPhoto stays in place.
     */
    @Override
    public void onError(int code) {
        DialogUtils.dismissDialog(loadingDialog);
        ToastUtil.showLong(getString(R.string.upload_head_fail));
    }

    /**
     * The picker launcher is registered here, before any click can launch it, because AndroidX
     * only accepts result registrations made before the activity is started.
     */
    @Override
    public void initViews() {

        photoPickerLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.PickVisualMedia(),
                        uri -> {
                            // A null uri arrives when the user closes the picker without choosing,
                            // and onPhotoPicked drops it.
                            onPhotoPicked(uri);
                        });

        // 沉浸式状态栏
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
        loadingDialog = new LoadingProgressDialog(this);
        // Nickname and avatar come from refreshProfile, while id and email are set once here and
        // are not redrawn by profile events.
        refreshProfile();
        tvIdValue.setText(UserManager.getInstance().getUserId());
        tvEmail.setText(UserManager.getInstance().getEmail());

        rlAccountId.setOnClickListener(this::copyAccountId);

        llAccountName.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ALEditNicknameActivity.start(AccountDetailActivity.this);
            }
        });

        ivPhoto.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // ImageOnly limits the picker to images, so startCrop receives image uris.
                photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_detail;
    }

    @Override
    public void initData() {
        // Attaching first lets the presenter call back into this activity; the bus observer is
        // bound to this activity's lifecycle, so it stops with it.
        presenter.attachView(this);
        LiveEventBus.get("EVENT_UPDATE_PROFILE").observe(this, this::onProfileUpdated);
    }

    @Override
    public void initToolbar() {
        //页面的标题
        initTitle(getResources().getString(R.string.account_detail_title));
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * Only the crop started in startCrop is handled. The returned intent is ignored because the
     * crop writes to the EXTRA_OUTPUT target, whose path is in photoPath, and the upload also
     * sends the nickname currently shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            ImageLoader.loadCircleImage(this, photoPath, R.drawable.icon_user_default_head, ivPhoto);
            DialogUtils.showDialog(loadingDialog);
            presenter.uploadAvatar(photoPath,tvNickname.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the view attached in initData; the null check covers an activity whose
        // injection never ran.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After recreation, for example while the crop screen was in front, photoPath is restored
        // so onActivityResult can still find the output, and the chosen image is redrawn.
        photoPath = savedInstanceState.getString("photoPath", null);
        if (photoPath != null) {
            ImageLoader.loadCircleImage(this, photoPath, R.drawable.icon_user_default_head, ivPhoto);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null path is saved; on restore a missing key reads back as null.
        if (photoPath != null) {
            outState.putString("photoPath", photoPath);
        }
    }

    /**
     * Entry from the picker callback: a picked image goes straight to cropping, and nothing is
     * uploaded until the crop returns.
     */
    private void onPhotoPicked(Uri uri) {
        if (uri == null) return;
        startCrop(uri);
    }

    private void copyAccountId(View v) {
        ClipboardManager clipboardManager =(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's text is only the user id; "Label" is its description, not its content.
        ClipData clipData = ClipData.newPlainText("Label", UserManager.getInstance().getUserId());
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this,getResources().getString(R.string.account_detail_copy_suc), Toast.LENGTH_LONG).show();
    }

    /**
     * The event payload is ignored; any update event re-reads the profile from UserManager.
     */
    private void onProfileUpdated(Object ev) {
        refreshProfile();
    }

    /**
     * 启动图片裁剪
     */
    private void startCrop(Uri uri) {
        // 启动裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri imgUri;
        // On API 30 (R) and up the output is a new JPEG MediaStore row under Pictures, named with
        // the current time in milliseconds, and photoPath is read back from that row's DATA
        // column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues newFileValues = new ContentValues();
            newFileValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis());
            newFileValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            newFileValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES );
            imgUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newFileValues);
           photoPath = getPathFromUri(imgUri);
        } else {
            // Below API 30 the output is a file in the app storage directory named with the
            // current milliseconds plus ".jpg", and photoPath is that file uri's encoded path.
            imgUri = Uri.fromFile(new File(FileUtils.getStorageDir(ReaderApplication.getInstance()) + File.separator + System.currentTimeMillis() + ".jpg"));
            photoPath = imgUri.getEncodedPath();
        }

        // The picked image is the crop input; the target created above is only the output.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Equal aspect values ask for a square crop, scaled to 500 by 500 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        // With return-data false the crop app writes to EXTRA_OUTPUT instead of putting a bitmap
        // in the result intent, which is why onActivityResult loads from photoPath.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        // Lets the crop app read the picked uri; write access to the output is granted per package
        // in the loop below.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Lets each crop activity write the output, a MediaStore row this app owns on API 30 and up.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            grantUriPermission(info.activityInfo.packageName, imgUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            // A started crop reports back to onActivityResult with requestCode 101.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // No crop screen on this device: the avatar stays as it was.
            photoPath = null;
            ToastUtil.showLong(getString(R.string.upload_head_fail));
        }
        // Logged after the start attempt, whether or not a crop screen was found.
        Logger.logVerboseTagged("PhotoPicker", "Selected URI: " + uri);
    }

    /**
     * Reads the DATA column of the first row for the given uri; a null cursor yields an empty
     * string, which then becomes photoPath.
     */
    private String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return "";
        }
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(projection[0]);
        String picturePath = cursor.getString(columnIndex); // 查询结果
        cursor.close();
        return picturePath;
    }

    // 刷新用户信息
    private void refreshProfile() {
        // Called from initViews and on each profile update event. The nickname is shown after
        // StringUtils.toTraditional, and the avatar falls back to the default head drawable.
        String nickname = UserManager.getInstance().getUserName(mContext);
        String avatarUrl = UserManager.getInstance().getAvatarUrl();
        ImageLoader.loadCircleImage(mContext, avatarUrl, R.drawable.icon_user_default_head, ivPhoto);
        tvNickname.setText(StringUtils.toTraditional(nickname));
    }
}
