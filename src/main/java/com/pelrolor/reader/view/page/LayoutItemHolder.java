/*
 * Implements ItemViewDelegate by inflating the layout from getLayoutResId and keeping its root
 * view and context for subclasses. Both stay null until createView runs, so findView and
 * getContext work only afterwards, which is why the adapters call onCreated after it.
 */
package com.pelrolor.reader.view.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutItemHolder<T> implements ItemViewDelegate<T> {
    private Context context;
    private View rootView;

    protected abstract int getLayoutResId();

    @Override // com.pelrolor.reader.view.page.ItemViewDelegate
    public void onClick() {
    }

    @Override // com.pelrolor.reader.view.page.ItemViewDelegate
    public View createView(ViewGroup parent) {
        // With attachToRoot false the view gets the parent's layout params but is left for the
        // list to attach.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        this.rootView = inflate;
        this.context = parent.getContext();
        return this.rootView;
    }

    protected <V extends View> V findView(int resId) {
        return this.rootView.findViewById(resId);
    }

    protected Context getContext() {
        return this.context;
    }

    protected View getRootView() {
        return this.rootView;
    }
}
