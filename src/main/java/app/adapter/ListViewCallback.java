/*
 * Contract a list screen implements to react to paging, pull-to-refresh, empty results, item bind,
 * attach, detach and removal events, and to reset its state through clear.
 */
package app.adapter;

import android.view.View;

public interface ListViewCallback {

    void onLoadMore();

    void onRefresh();

    void onEmpty();

    void onItemBound(View view, Refreshable refreshable);

    void onItemAttached(View view);

    void onItemDetached(View view);

    void onItemRemoved(int position);

    void clear();
}
