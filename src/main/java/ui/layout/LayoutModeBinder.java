/*
 * Abstract binder that turns a stored mode number into checked states on a LayoutTarget.
 * Subclasses supply three item ids and a layout resource; callers store a mode with setMode, then
 * call applyMode to push it to the target.
 */
package ui.layout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import b4.LayoutTarget;

public abstract class LayoutModeBinder {

    @IdRes
    protected abstract int getSecondaryId();

    @IdRes
    protected abstract int getTertiaryId();

    @IdRes
    protected abstract int getPrimaryId();

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Defaults to 1, so calling applyMode before any setMode takes the mode-1 branch.
     */
    private int mode = 1;

    private boolean enabled = false;

    /**
     * Only the primary id is guarded: a subclass may return 0, and setChecked is then skipped for
     * that item.
     */
    private void applyPrimary(LayoutTarget layoutMode, boolean invisible) {
        int primaryId = getPrimaryId();
        if(primaryId != 0){
            layoutMode.setChecked(primaryId, invisible);
        }

    }

    private void applySecondary(LayoutTarget layoutMode, boolean invisible) {
        layoutMode.setChecked(getSecondaryId(), invisible);
    }

    private void applyTertiary(LayoutTarget layoutMode, boolean invisible) {
        layoutMode.setChecked(getTertiaryId(), invisible);
    }

    // Mode 1 clears all three items; modes 2, 3 and 4 check the tertiary, secondary or primary item.
    public void applyMode(LayoutTarget layoutMode) {
        // Each case sets all three items, tertiary then secondary then primary; any other value
        // matches no case and changes nothing.
        switch (mode) {
            case 1: {
                applyTertiary(layoutMode, false);
                applySecondary(layoutMode, false);
                applyPrimary(layoutMode, false);
            }
            break;
            case 3: {
                applyTertiary(layoutMode, false);
                applySecondary(layoutMode, true);
                applyPrimary(layoutMode, false);
            }
            break;
            case 2: {
                applyTertiary(layoutMode, true);
                applySecondary(layoutMode, false);
                applyPrimary(layoutMode, false);
            }
            break;
            case 4: {
                applyTertiary(layoutMode, false);
                applySecondary(layoutMode, false);
                applyPrimary(layoutMode, true);

            }
            break;
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * No range check here; values outside 1 to 4 are stored as given.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
