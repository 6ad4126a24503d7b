/*
 * Receives an action on a list item, with its data typed by T.
 */
package listener;

import android.view.View;

/**
 * An action picked on a list item (e.g. like or report on a comment): which item, which action, its data.
 */
public interface OnItemActionListener<T> {
    void onItemAction(View view, int position, int actionId, T data);
}
