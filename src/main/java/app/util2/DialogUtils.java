/*
 * Shows or dismisses a dialog only when that changes something, so null dialogs and repeated calls
 * are ignored.
 */
package app.util2;

import android.app.Dialog;

public class DialogUtils {

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
