/*
 * The same loading dialog, built on the progress_hud_loading_v2 layout, whose close image gives
 * the user a way out: touches outside are ignored and back is swallowed, so that image is the only
 * user action that dismisses it.
 */
package com.pelrolor.reader.view.loadding;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelrolor.reader.R;

import app.util2.DialogUtils;
import app.util2.OnSafeClickListener;

/**
 * Waiting for progress dialog box
 *
 */
public class LoadingProgressDialogV2 extends ProgressDialog {

    public LoadingProgressDialogV2(Context context) {
        super(context, R.style.ProgressHUD);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_hud_loading_v2);
        ImageView closeBtn = findViewById(R.id.loading_close);
        // The listener is attached here and not in the constructor because findViewById only finds
        // the close image after setContentView has inflated the layout.
        closeBtn.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //关闭弹窗
                DialogUtils.dismissDialog(LoadingProgressDialogV2.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }
}
