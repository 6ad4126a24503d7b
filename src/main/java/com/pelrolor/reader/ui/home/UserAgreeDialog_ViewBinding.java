/*
 * Binds UserAgreeDialog's three TextView fields to views found by id, and nulls them in unbind.
 * Each lookup is required, so a missing or mistyped id throws.
 */
package com.pelrolor.reader.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class UserAgreeDialog_ViewBinding implements Unbinder {
    private UserAgreeDialog target;

    @UiThread
    public UserAgreeDialog_ViewBinding(UserAgreeDialog target, View source) {
        this.target = target;

        target.btnAgree_cancel = Utils.findRequiredViewAsType(source, R.id.btnAgree_cancel, "field 'btnAgree_cancel'", TextView.class);
        target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btnAgree, "field 'btnAgree'", TextView.class);
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAgreeDialog target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's button and text fields are null, so initViews must not run
        // again.
        target.btnAgree_cancel = null;
        target.btnAgree = null;
        target.tv_des = null;
    }
}
