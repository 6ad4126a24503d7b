/*
 * Shows the user agreement in a full-width, centered dialog with agree and cancel buttons, and
 * part of the text opens the privacy page in ALWebViewActivity. Each button writes
 * DEFAULT_NEW_USER, dismisses the dialog and then calls the matching AgreeCallback method.
 * onCreate sets the layout, binds the views and only then wires them in initViews.
 */
package com.pelrolor.reader.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrolor.reader.R;
import com.pelrolor.reader.ui.activity.ALWebViewActivity;
import com.pelrolor.reader.view.ClickableLinkSpan;

import app.util2.AppSettings;

public class UserAgreeDialog extends AlertDialog {

    @BindView(R.id.btnAgree_cancel)
    TextView btnAgree_cancel;
    @BindView(R.id.btnAgree)
    TextView btnAgree;
    @BindView(R.id.tv_des)
    TextView tv_des;
    /**
     * Gets each button's result after the dialog is dismissed; a dismiss by Back calls neither
     * method.
     */
    private AgreeCallback callback;

    public UserAgreeDialog(@NonNull Activity context, AgreeCallback callback) {
        super(context, R.style.show_result_theme);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agree);
        // Must follow setContentView, since binding looks up the views in the content just set.
        ButterKnife.bind(this);

        setupWindow();

        setCancelable(true);
        // Back can close the dialog but a touch outside cannot, so a tap beside it never skips the
        // choice.
        setCanceledOnTouchOutside(false);

        initViews();
    }

    /**
     * Widens the window to the screen width, sizes its height to the content and centers it,
     * overriding the theme's window size.
     */
    private void setupWindow() {
        Window thisWindow = getWindow();
        WindowManager.LayoutParams windowAttr = thisWindow.getAttributes();
        windowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowAttr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowAttr.gravity = Gravity.CENTER;
        thisWindow.setAttributes(windowAttr);
    }

    public void initViews() {
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree stores true before the callback runs, so onAgree already sees the new
                // value.
                AppSettings.getInstance().putBoolean("DEFAULT_NEW_USER", true);
                dismiss();
                callback.onAgree();
            }
        });

        btnAgree_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel stores false before onDisagree runs.
                AppSettings.getInstance().putBoolean("DEFAULT_NEW_USER", false);
                dismiss();
                callback.onDisagree();
            }
        });

        String description = getContext().getResources().getString(R.string.user_agreement);
        tv_des.setText(description);
        tv_des.scrollTo(0, 0);
        // The LinkMovementMethod set below replaces this one, and since it derives from
        // ScrollingMovementMethod the long text still scrolls.
        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());

        SpannableString spannableString = new SpannableString(description);
        // Characters 84 up to, but not including, 102 open the privacy page. The agreement string
        // must be at least 102 characters long, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ClickableLinkSpan(getContext(), getContext().getResources().getColor(R.color.the_color_EE6D15), false) {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        super.onClick(widget);
                                        Intent intent = new Intent(getContext(), ALWebViewActivity.class);
                                        intent.putExtra("title", "Privacy Policy");
                                        intent.putExtra("url", "https://docs.example/privacy-policy");
                                        getContext().startActivity(intent);
                                    }
                                },
                84,
                102,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置如何点击超链接文本, 链接点击效果
        /*
        LinkMovementMethod.getInstance(): 点击后有高亮效果
        ArrowKeyMovementMethod.getInstance(): 点击后用户不可拖拽选择文本
        new LinkMovementMethod(): 点击后用户自己可拖拽选择文本
         */
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the hint color so no hint shows behind the text while it is replaced.
        tv_des.setHintTextColor(Color.TRANSPARENT);
        //设置文本
        tv_des.setText(spannableString);
        // Runs when the views are set up, so DEFAULT_NEW_USER reads false while the dialog is
        // open, until Agree writes true.
        AppSettings.getInstance().putBoolean("DEFAULT_NEW_USER", false);
    }

    public interface AgreeCallback {
        void onAgree();

        void onDisagree();
    }
}
