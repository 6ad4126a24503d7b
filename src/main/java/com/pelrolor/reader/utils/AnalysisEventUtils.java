/*
 * Sends each analytics event to both the Facebook app events logger and Firebase Analytics. The
 * public logEvent overloads take either an AnalysisEventEnums constant or a raw event name, fill a
 * parameter map with the same five device fields (version, system_version, device_model,
 * device_brand, system_language), and pass it to log. log calls both back ends inside one try
 * block, printing and swallowing any Throwable, so a failure in the Facebook call also skips the
 * Firebase call for that event.
 */
package com.pelrolor.reader.utils;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.pelrolor.reader.ReaderApplication;
import app.util2.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件数据分析工具类
 */

public class AnalysisEventUtils {

    public static void logEvent(AnalysisEventEnums event) {
        logEvent(event,null);
    }

    /**
     * HashMap accepts a null key or value, so neither is rejected before the device fields are
     * added.
     */
    public static void logEvent(AnalysisEventEnums event, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        logEvent(event, params);
    }

    /**
     * A caller's map is changed in place: the five device keys are put into it, replacing any
     * entries with the same keys.
     */
    public static void logEvent(AnalysisEventEnums event, Map<String, String> params) {
        if(params == null){
            params = new HashMap<>();
        }
        params.put("version", DeviceInfo.getVersionCode(ReaderApplication.getInstance().getApplicationContext()));
        params.put("system_version", DeviceInfo.getSystemVersion());
        params.put("device_model",DeviceInfo.getModel());
        params.put("device_brand",DeviceInfo.getBrand());
        params.put("system_language",DeviceInfo.getLanguage2());
        log(event, params, AnalysisEventType.NORMAL);
    }


    /**
     * Same path as the enum overloads, but the event name is used as given with no tag lookup.
     */
    public static void logEvent(String event) {
        logEvent(event,null);
    }
    public static void logEvent(String event, Map<String, String> params) {
        if(params == null){
            params = new HashMap<>();
        }
        params.put("version",DeviceInfo.getVersionCode(ReaderApplication.getInstance().getApplicationContext()));
        params.put("system_version",DeviceInfo.getSystemVersion());
        params.put("device_model",DeviceInfo.getModel());
        params.put("device_brand",DeviceInfo.getBrand());
        params.put("system_language",DeviceInfo.getLanguage2());
        log(event,params, AnalysisEventType.NORMAL);
    }

    private static void log(AnalysisEventEnums event, Map<String, String> params, AnalysisEventType type){
        // A null constant is dropped silently and nothing is logged.
        if(event != null){
            log(event.getTag(),params,type);
        }
    }


    private static void log(String event, Map<String, String> params, AnalysisEventType type){
        try {
            fbLog(event, params);
            firbaseLog(event, params);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    private static void fbLog(String event, Map<String, String> params) {
        AppEventsLogger logger = AppEventsLogger.newLogger(ReaderApplication.getInstance().getApplicationContext());
        // Each map entry becomes a string extra in the Bundle sent with the event.
        if(params != null){
            Bundle shareParameters = new Bundle();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                shareParameters.putString(entry.getKey(), entry.getValue());
            }
            logger.logEvent(event,shareParameters);
        }else {
            logger.logEvent(event);
        }

    }


    private static void firbaseLog(String event, Map<String, String> params){
        Bundle bundle = new Bundle();
        if(params != null){
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        // Relies on the application's mFirebaseAnalytics field being set; an exception here is
        // caught and printed by log.
        ReaderApplication.getInstance().mFirebaseAnalytics.logEvent(event, bundle);
    }
}
