/*
 * Builds and shows toasts from the application context held by DelayUtil. Before Android O, each
 * toast's internal handler is swapped by reflection for a SafeHandler. That handler drops
 * WindowManager.BadTokenException during the toast's message handling, so the error does not
 * escape. Every show method goes through makeToast or calls applyHandlerWorkaround itself.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtil {
    /**
     * Captured once when the class loads, so DelayUtil.init must already have run; otherwise it
     * stays null for the life of the process.
     */
    private static final Context context = DelayUtil.getContext();

    public static Toast makeToastFromResource(int stringResourceId, int l) {
           return makeToast(context.getResources().getText(stringResourceId).toString(), l);
    }

    /**
     * 创建不容易引起BadTokenException的Toast
     * @param message 内容
     * @param length 长短
     * @return 创建后的Toast
     */
    public static Toast makeToast(String message, int length) {
        Toast toast = Toast.makeText(context, message, length);
        applyHandlerWorkaround(toast);

        return toast;
    }

    /**
     * 应用handler
     * @param toast 要处理的Toast
     */
    public static void applyHandlerWorkaround(Toast toast) {
        // On Android O and later, the toast is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return;
        Field tnField = null;
        try {
            // Reaches the toast's private mTN object and its mHandler field. If either name is
            // absent, the exception is passed to Logger and the toast keeps its original handler.
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            // Wraps the handler instead of replacing it, so normal messages still reach the
            // original one.
            handlerField.set(tn, new SafeHandler(handler));
        } catch (Exception e) {
            Logger.logDebug(e.toString());
        }
    }

    public static void showLong(String message) {
        makeToast(message, Toast.LENGTH_LONG).show();
    }

    public static void showShort(int stringResId) {
        makeToastFromResource(stringResId, Toast.LENGTH_SHORT).show();
    }

    public static void showView(View view,int duration) {
        // Custom-view toasts skip makeToast, so the handler wrap is applied here explicitly before
        // show.
        Toast currentToast = new Toast(context);
        currentToast.setView(view);
        currentToast.setDuration(duration);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtil.applyHandlerWorkaround(currentToast);
        currentToast.show();
    }

    public static void showShort(String message) {
        makeToast(message, Toast.LENGTH_SHORT).show();
    }

    private static class SafeHandler extends Handler {

        private Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Forwards each message to the wrapped handler; only BadTokenException is caught,
                // and any other exception propagates.
                target.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                Logger.logDebug(e.toString());
            }
        }
    }

    public static void show(String message) {
        showShort(message);
    }

    public static void show(int stringResId) {
        showShort(stringResId);
    }
}
