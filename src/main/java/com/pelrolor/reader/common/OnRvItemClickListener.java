/*
 * Callback for a clicked list item, receiving its view, view type and data.
 */
package com.pelrolor.reader.common;

import android.view.View;

public interface OnRvItemClickListener<T> {

    void onItemClick(View view, int viewType, T data);
}
