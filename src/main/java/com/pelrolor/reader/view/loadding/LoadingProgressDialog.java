/*
 * A progress dialog in the ProgressHUD style that shows the progress_hud_loading layout as its
 * whole content; touches outside do not close it and the back key is swallowed, so only code can
 * dismiss it.
 */
package com.pelrolor.reader.view.loadding;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.pelrolor.reader.R;

/**
 * Waiting for progress dialog box
 *
 */
public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog(Context context) {
        super(context, R.style.ProgressHUD);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_hud_loading);
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }
}
