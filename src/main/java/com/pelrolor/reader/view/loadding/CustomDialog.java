/*
 * Dialog whose only content is a default progress spinner; touches outside it do not close it,
 * though the back key still can, and create is just shorthand for the constructor.
 */
package com.pelrolor.reader.view.loadding;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading dialog the base screens show while a request runs: a spinner and nothing else.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    public static CustomDialog create(Context context) {
        return new CustomDialog(context);
    }
}
