/*
 * Receives a picked row together with the adapter that shows it, so one listener can serve several
 * lists.
 */
package listener;

import android.view.View;

import recycler.ListAdapterBase;

/**
 * A row picked in a list: the list's adapter, the row view and its position.
 */
public interface ItemClickListener {
    void onItemClick(ListAdapterBase adapter, View view, int position);
}
