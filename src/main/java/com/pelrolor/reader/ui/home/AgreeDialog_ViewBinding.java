/*
 * Assigns and clears AgreeDialog's three view fields: the constructor looks up each id in the
 * source view as a TextView, and unbind sets them back to null.
 */
package com.pelrolor.reader.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class AgreeDialog_ViewBinding implements Unbinder {
    private AgreeDialog target;

    public AgreeDialog_ViewBinding(AgreeDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or not a TextView; the quoted field
        // name appears in that error message.
        target.btnAgree_cancel = Utils.findRequiredViewAsType(source, R.id.btnAgree_cancel, "field 'btnAgree_cancel'", TextView.class);
        target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btnAgree, "field 'btnAgree'", TextView.class);
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    }

    @Override
    public void unbind() {
        AgreeDialog target = this.target;
        // unbind works only once: target is cleared before the fields, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAgree_cancel = null;

        target.btnAgree = null;
        target.tv_des = null;
    }
}
