/*
 * Supplies LayoutModeBinder with the three item ids and the layout resource of the default
 * layout-mode view, leaving all mode handling to the base class.
 */
package ui.layout;

import com.pelrolor.reader.R;

public final class DefaultLayoutModeBinder extends LayoutModeBinder {
    @Override
    protected int getSecondaryId() {
        return R.id.layout_mode_default_2;
    }

    @Override
    protected int getTertiaryId() {
        return R.id.layout_mode_default_3;
    }

    @Override
    protected int getPrimaryId() {
        return R.id.layout_mode_default_1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_layout_mode_default;
    }
}
