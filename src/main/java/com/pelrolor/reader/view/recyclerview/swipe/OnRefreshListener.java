package com.pelrolor.reader.view.recyclerview.swipe;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh callback of the list screens; it is the swipe layout's own listener type, so it can be
 * handed straight to {@link SwipeRefreshLayout#setOnRefreshListener}.
 */
public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}
