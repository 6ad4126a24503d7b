/*
 * Butter Knife binding for LoginActivity. The constructor looks up the required loading layout
 * into the activity's field, and unbind clears it once; a second unbind throws
 * IllegalStateException.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity activity, View view) {
        this.target = activity;
        // Throws if the view is missing or is not a RelativeLayout.
        activity.rlLoadingLayout = Utils.findRequiredViewAsType(view, R.id.rl_loading_layout, "field 'rlLoadingLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity activity = this.target;
        if (activity != null) {
            this.target = null;
            activity.rlLoadingLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
