/*
 * Shows a dialog for one book passed in the fragment arguments under "applinkBook", with its
 * cover, title and short intro. Tapping the read button opens that book in the reader, and the
 * close icon dismisses the dialog; each of these, and the dialog being shown, is logged as an
 * event. onStart sets the window to a transparent background and a width just under the screen
 * width.
 */
package com.pelrolor.reader.ui.home;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.billing.ImageLoader;
import app.ui.BaseDialogFragment;
import app.util2.EventTracker;
import app.util2.ScreenUtil;

import butterknife.BindView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.utils.AsEventEnums;

/**
 * external app link pop up window
 */
public class AppLinkDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_close_dialog) ImageView iv_close_dialog;
    @BindView(R.id.tv_des) TextView tv_des;
    @BindView(R.id.tv_go_read) TextView tv_go_read;
    @BindView(R.id.tv_book_name) TextView tv_book_name;
    @BindView(R.id.iv_sub_cate_cover) ImageView ivSubCateCover;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_app_link;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initView() {
        if (getArguments() == null) {
            return;
        }
        // A missing or null book still logs the show event below but leaves the views empty and
        // the read button without a listener.
        final Reco$RecommendBooks bean = (Reco$RecommendBooks) getArguments().getSerializable("applinkBook");
        if (bean != null) {
            ImageLoader.loadImage(context, bean.cover, R.drawable.book_cover_placeholder, ivSubCateCover);
            tv_book_name.setText(bean.title);
            tv_des.setText(bean.shortIntro);
            // The listener keeps the book captured here, so openBook gets the same bean the views
            // show.
            tv_go_read.setOnClickListener(v -> openBook(bean, v));
        }
        EventTracker.logEnumEvent(AsEventEnums.AppLinkDialogShow);
    }

    @Override
    public void initData() {
        // This sets the fragment's cancel flag, but onStart below sets the dialog itself
        // cancelable, so the back key can still close it while touches outside cannot.
        setCancelable(false);
        iv_close_dialog.setOnClickListener(v -> {
            EventTracker.logEnumEvent(AsEventEnums.AppLinkDialogClose);
            AppLinkDialogFragment.this.dismiss();
        });
    }

    @Override
    public void initListener() {
        // Resets the intro to its top before it becomes scrollable on its own.
        tv_des.scrollTo(0, 0);
        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void openBook(Reco$RecommendBooks bean, View view) {
        EventTracker.logEnumEvent(AsEventEnums.AppLinkDialogOpenBook);
        // The reader is launched before dismiss, which still uses the fragment's activity.
        ReadActivity.launch(activity, bean);
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width less 42 dp, e.g. if dpToPx(42) gives 126 on a 1080-pixel-wide
        // screen, the dialog is 954 pixels wide.
        params.width = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(42);
        window.setAttributes(params);

        //keyback to back
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
                // Both branches return false, so every key, back included, goes on to the dialog's
                // default handling.
                if ((i == KeyEvent.KEYCODE_BACK)) {
                    return false; //true not back, false back
                } else {
                    return false;
                }
            }
        });
    }
}
