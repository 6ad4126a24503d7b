/*
 * Sets offsets per item from its adapter position and the list length. Every item but the last
 * gets the item gap after it, the first item gets the edge gap before it, and the last gets the
 * edge gap after it. The edge switches and the edge size must be set before layout, because
 * getItemOffsets reads them each pass.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the items of a vertical or horizontal list, plus spacing before the first item
 * (top/start) and after the last (bottom/end), which by default equals the item spacing.
 */
public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    /**
     * The edge gap defaults to the item gap until setIncludeEdge with a size changes it.
     */
    private int edgeSpacing;
    private boolean topSpacing = true;
    private boolean bottomSpacing = true;

    public LinearSpacingDecoration(int spacing) {
        this.spacing = spacing;
        this.edgeSpacing = spacing;
    }

    /** Spacing before the first and after the last item on or off. */
    public void setIncludeEdge(boolean include) {
        topSpacing = include;
        bottomSpacing = include;
    }

    /** As {@link #setIncludeEdge(boolean)}, with its own size for those two spacings. */
    public void setIncludeEdge(boolean include, int edgeSpacing) {
        setIncludeEdge(include);
        this.edgeSpacing = edgeSpacing;
    }

    public void setTopSpacingEnabled(boolean enabled) {
        topSpacing = enabled;
    }

    public void setBottomSpacingEnabled(boolean enabled) {
        bottomSpacing = enabled;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // The item count comes from the layout state rather than the adapter, so it matches the
        // pass being laid out.
        int last = state.getItemCount() - 1;
        int before = position == 0 ? (topSpacing ? edgeSpacing : 0) : 0;
        // Only the side after an item carries the gap, so each gap counts once. With 3 items, a
        // gap of 8, an edge of 16 and both edges on: item 0 gets 16 before and 8 after, item 1
        // gets 8 after, and item 2 gets 16 after.
        int after = position == last ? (bottomSpacing ? edgeSpacing : 0) : spacing;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Only a horizontal LinearLayoutManager uses left and right; every other manager,
        // including a missing one, gets top and bottom.
        if (manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
