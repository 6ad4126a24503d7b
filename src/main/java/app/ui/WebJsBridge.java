/*
 * Object exposed to JavaScript in a web page. The page can signal that a flow completed, which
 * posts a balance-update event and closes the hosting activity. It can also report a purchase as
 * JSON, which is parsed and forwarded to purchase event logging.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.just.agentweb.AgentWeb;
import com.pelrolor.reader.ui.activity.EasyWebActivity;
import com.pelrolor.reader.ui.activity.IAPActivity;

import app.util2.JsonUtils;

public class WebJsBridge {
    private final AgentWeb agentWeb;
    private final Context context;
    /**
     * Bound to the main looper so work requested from JavaScript threads runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WebJsBridge(AgentWeb agentWeb, Context context) {
        this.agentWeb = agentWeb;
        this.context = context;
    }

    @JavascriptInterface
    public void completeCallback() {
        // JavaScript calls arrive off the main thread; finish the activity on the main looper
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The update event is posted before the activity finishes, so listeners are
                // notified first.
                LiveEventBus.get("TAG_UPDATE_BALANCE").post("");
                ((EasyWebActivity) context).finish();
            }
        });
        // This line runs on the calling JavaScript thread and can log before the posted task has
        // run.
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    @JavascriptInterface
    public void successCallback(String data) {
        // data is expected to be a JSON object with productId and price fields, both read as
        // strings.
        Payload payload = JsonUtils.fromJson(data, Payload.class);
        Log.i("AndroidInterface", data);
        IAPActivity.logPurchaseEvent(payload.getProductId(), payload.getPrice());
    }

    /**
     * Read-only holder for the two purchase fields parsed from the JavaScript payload.
     */
    public static class Payload {

        private String productId;
        private String price;

        public String getProductId() {
            return productId;
        }

        public String getPrice() {
            return price;
        }

    }


}
