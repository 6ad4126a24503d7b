/*
 * Gives each grid cell offsets so that every column gap and every row gap adds up to the
 * configured size while the outer edges get none. If the colour is not 0, onDraw then paints those
 * gaps.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid (none on its outer edges): a column gap and a row gap, painted in a
 * colour unless the colour is 0.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int columnSpacing;
    private final int rowSpacing;
    private final Paint paint;

    public GridSpacingDecoration(int spacing) {
        this(spacing, spacing, 0);
    }

    public GridSpacingDecoration(int columnSpacing, int rowSpacing, int color) {
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
        this.paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, for example one being removed, keeps zero offsets.
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any manager other than a grid is treated as one column.
        int spans = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        // The column comes from the position alone, which holds only while every cell spans
        // exactly one column.
        int column = position % spans;
        // Each column's left inset is column*spacing/spans and its right inset is
        // spacing-(column+1)*spacing/spans, so neighbours always sum to the full gap. With 3
        // columns and a gap of 30: column 0 gets 0/20, column 1 gets 10/10 and column 2 gets 20/0.
        // Only rows after the first get the row gap on top.
        outRect.set(column * columnSpacing / spans, position < spans ? 0 : rowSpacing,
                columnSpacing - (column + 1) * columnSpacing / spans, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A colour of 0, the default of the one-argument constructor, skips painting.
        if (paint.getColor() == 0 || parent.getLayoutManager() == null) return;
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // These bounds include the offsets set above, so the three rectangles fill the left
            // gap, the right gap and the top gap around each child.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
        }
    }
}
