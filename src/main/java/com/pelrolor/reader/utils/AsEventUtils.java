/*
 * Sends analytics events to two backends: the Facebook app-events logger and the application's
 * Firebase Analytics instance. Each public logEvent path ends in the Map overload. That overload
 * adds five device fields: app version code, OS version, model, brand and language. It then calls
 * log, which passes the same tag and parameters first to Facebook and then to Firebase. An enum
 * event is reduced to its getTag() string, and a null enum is dropped without error.
 */
package com.pelrolor.reader.utils;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.pelrolor.reader.ReaderApplication;
import app.util2.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * AsEvents统计打点类
 */
public class AsEventUtils {

    /**
     * @param eventEnums 不要为null
     */
    public static void logEvent(AsEventEnums eventEnums) {
        // The cast selects the Map overload, which creates a new map so the event still carries
        // the device fields.
        logEvent(eventEnums, (Map<String, String>) null);
    }

    public static void logEvent(AsEventEnums eventEnums, String key, String value) {
        // The single pair goes into a new map, and the device fields are added to that same map.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        logEvent(eventEnums, map);
    }

    public static void logEvent(AsEventEnums eventEnums, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // The caller's map is written to. Any of its own entries with these five keys are
        // overwritten, and the added keys stay in that map after the call returns.
        params.put("version", DeviceInfo.getVersionCode(ReaderApplication.getInstance().getApplicationContext()));
        params.put("system_version",DeviceInfo.getSystemVersion());
        params.put("device_model",DeviceInfo.getModel());
        params.put("device_brand",DeviceInfo.getBrand());
        params.put("system_language",DeviceInfo.getLanguage2());
        log(eventEnums, params, AnalysisEventType.NORMAL);

    }

    /**
     * This does the same enrichment as the enum overload, but the event name is sent exactly as
     * given.
     */
    public static void logEvent(String eventName, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("version", DeviceInfo.getVersionCode(ReaderApplication.getInstance().getApplicationContext()));
        params.put("system_version",DeviceInfo.getSystemVersion());
        params.put("device_model",DeviceInfo.getModel());
        params.put("device_brand",DeviceInfo.getBrand());
        params.put("system_language",DeviceInfo.getLanguage2());
        log(eventName, params, AnalysisEventType.NORMAL);

    }

    public static void logEvent(String eventEnums) {
        logEvent(eventEnums, (Map<String, String>) null);
    }

    private static void log(AsEventEnums eventEnums, Map<String, String> params, AnalysisEventType type) {
        if (eventEnums != null) {
            log(eventEnums.getTag(), params, type);
        }
    }

    private static void log(String tag, Map<String, String> params, AnalysisEventType type) {
        // One catch covers both calls, so an exception from the Facebook logger also skips the
        // Firebase call, and nothing reaches the caller.
        try {
            fbLog(tag, params);
            firbaseLog(tag, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void fbLog(String tag, Map<String, String> params) {
        // A new logger is built for every event from the application context.
        AppEventsLogger logger = AppEventsLogger.newLogger(ReaderApplication.getInstance().getApplicationContext());
        if (params != null) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            logger.logEvent(tag, bundle);
        } else {
            logger.logEvent(tag);
        }
    }

    private static void firbaseLog(String tag, Map<String, String> params) {
        Bundle bundle = new Bundle();
        // Firebase always receives a bundle, which is empty when params is null.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        ReaderApplication.getInstance().mFirebaseAnalytics.logEvent(tag, bundle);
    }
}
