/*
 * Contract for one list item: create its view, initialise, bind data, handle clicks.
 */
package com.pelrolor.reader.view.page;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewDelegate<T> {
    void bind(T t, int i);

    View createView(ViewGroup viewGroup);

    void onClick();

    void onCreated();
}
