/*
 * ButterKnife-style binding: the constructor looks up R.id.mRecyclerView in the source view and
 * assigns it to the target activity's field, and findRequiredViewAsType throws if the view is
 * missing or has the wrong type. unbind nulls that field and drops the target; a second call finds
 * no target and throws IllegalStateException.
 */
package com.pelrolor.reader.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.view.recyclerview.EasyRecyclerView;

public class BaseRVActivity_ViewBinding implements Unbinder {
    private BaseRVActivity target;

    @UiThread
    public BaseRVActivity_ViewBinding(BaseRVActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseRVActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
