/*
 * Exposes two methods to a web page's JavaScript: completeCallback posts a balance-update event
 * and closes the hosting activity, and successCallback parses a JSON payment result and logs a
 * purchase event with its id and price.
 */
package com.pelrolor.reader.base;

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

public class AndroidInterface {

    private Context context;
    /**
     * Bound to the main looper because JavaScript-interface methods run on a WebView background
     * thread, while finishing an activity has to happen on the main thread.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    public AndroidInterface(AgentWeb agentWeb, Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void completeCallback() {
        // The event is posted before finish(), so balance listeners hear about the update while
        // the activity is still closing; the cast below throws ClassCastException unless the
        // constructor's context is an EasyWebActivity.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                LiveEventBus.get("TAG_UPDATE_BALANCE").post("");
                ((EasyWebActivity) context).finish();
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    /**
     * 支付时的回调
     * @param result
     */
    @JavascriptInterface
    public void successCallback(String result) {
        SuccessCallbackResult callbackResult = JsonUtils.fromJson(result, SuccessCallbackResult.class);
        Log.i("AndroidInterface", result);
        IAPActivity.logPurchaseEvent(callbackResult.getId(),callbackResult.getPrice());
    }

    /**
     * Filled by JsonUtils from the JSON keys id and price; the price stays a string as it arrives.
     */
    public static class SuccessCallbackResult {
        private String id;
        private String price;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }
    }

}
