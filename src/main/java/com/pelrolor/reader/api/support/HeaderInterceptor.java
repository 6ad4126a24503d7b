/*
 * Attaches a fixed set of headers to every outgoing OkHttp request, including a Firebase ID token
 * and the Firebase installation id. It blocks the calling thread until both Firebase lookups
 * report back or ten seconds pass, collecting their results through lists that the completion
 * listeners fill. When a signed-in user yields no token, or a token exception is recorded, the
 * request is not sent and a local 408 response is returned. Otherwise the request proceeds with
 * empty strings for a missing token, user id or installation id.
 */
package com.pelrolor.reader.api.support;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.installations.FirebaseInstallations;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.ads.AdsManager;
import app.util2.DelayUtil;
import app.billing.UserManager;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import app.util2.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 添加公共的请求头
 */
public final class HeaderInterceptor implements Interceptor {

    /**
     * Returns either the synthetic 408 response or chain.proceed's response for the request with
     * the added headers. Because of the 10-second wait, a call can stall that long before any
     * network traffic.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // waits for the installation id and the Firebase ID token
        CountDownLatch countDownLatch = new CountDownLatch(2);

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // Result holders filled from the listener callbacks; only their first element is read
        // after the wait.
        List<String> tokenResultList = new ArrayList<>();
        List<Exception> tokenExcList = new ArrayList<>();
        List<String> didList = new ArrayList<>();

        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                didList.add(task.getResult());
            }
            countDownLatch.countDown();
        });

        if (firebaseUser != null) {
            long time = System.currentTimeMillis();
            // false lets Firebase return a cached token instead of forcing a refresh.
            firebaseUser.getIdToken(false).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    //记录打点请求耗时
                    Map<String, String> params = new HashMap<>();
                    if (task.getResult() != null && task.getResult().getToken() != null) {
                        tokenResultList.add(task.getResult().getToken());
                    }else {
                        // Reached only when the task succeeded but carried no token. time is the
                        // elapsed lookup time: a start at 1000 ms and completion at 1250 ms gives
                        // "250".
                        params.put("status","failure");
                        params.put("time",(System.currentTimeMillis() - time) + "");
                        AsEventUtils.logEvent(AsEventEnums.FetchFirebaseToken,params);
                    }
                }
                Exception e = task.getException();
                if (e != null) {
                    tokenExcList.add(e);
                }
                // Counted down whatever the outcome, so the wait can end before the timeout.
                countDownLatch.countDown();
            });
        }else {
            // Without a user no token is requested, so this covers the second count and the latch
            // waits only on the installation id.
            countDownLatch.countDown();
        }

        try {
            // The boolean from await is ignored. On a timeout, or an interruption caught below,
            // the code continues with whatever the listeners have added so far.
            countDownLatch.await(10, TimeUnit.SECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A signed-in user whose token lookup times out leaves tokenResultList empty and gets a
        // 408. With no user neither condition can hold, since no token task runs, and the request
        // goes ahead.
        if ((firebaseUser != null && tokenResultList.size() == 0) || tokenExcList.size() > 0) {
            String msg;
            if (tokenExcList.size() > 0 && tokenExcList.get(0) instanceof FirebaseAuthInvalidUserException) {
                // Only an invalid-user exception posts EVENT_NEED_LOGIN; every other token problem
                // gets a retry message.
                LiveEventBus.get("EVENT_NEED_LOGIN").post("");
                msg = "Need Login!";
            }else {
                msg = "Get Token Error, Retry!";
            }
            return new Response.Builder()
                    .request(chain.request())
                    .code(408)
                    .message(msg)
                    .protocol(Protocol.HTTP_1_1)
                    .body(ResponseBody.create(null, ""))
                    .build();
        }

        // jwt is empty only when there is no signed-in user, because the check above returns early
        // otherwise.
        String jwt = tokenResultList.size() == 0 ? "" : tokenResultList.get(0);
        String v =  DelayUtil.getVersionName();
        String uidV =  UserManager.getInstance().getUserId();
        uidV = uidV == null ? "" : uidV;
        String cV = AdsManager.instance().getCMake();
        String countryV = Locale.getDefault().getCountry();
        String lagV = UserManager.getInstance().getLang();
        String keyV = didList.size() > 0 ? didList.get(0) : "";
        String carrierV = DeviceInfo.getSimOperator2(ReaderApplication.getContext());
        // addHeader appends rather than replaces, so a same-named header already on the request is
        // kept alongside these.
        return chain.proceed(chain.request().newBuilder()
                .addHeader("v", v)
                .addHeader("platform", "android")
                .addHeader("JWT", jwt)
                .addHeader("uid", uidV)
                .addHeader("c", cV)
                .addHeader("country", countryV)
                .addHeader("selLang", lagV)
                .addHeader("did", keyV)
                .addHeader("carrier", carrierV)
                .build());
    }
}
