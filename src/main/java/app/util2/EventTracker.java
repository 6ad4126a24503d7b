/*
 * Sends analytics events both to the Facebook AppEventsLogger and to the application's analytics
 * instance, with a shared set of device fields. The public entry points, keyed by string name or
 * by AsEventEnums tag, first add app version, system version, model, brand, language and user id
 * to the param map. dispatchEvent then sends that same map to both back ends, Facebook first. Enum
 * tags become strings through getTag, and a null tag logs nothing. logRegistrationComplete is
 * separate: it sends the device fields, without the user id, to Facebook only.
 */
package app.util2;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AnalysisEventType;

import java.util.HashMap;
import java.util.Map;

import app.billing.UserManager;

public class EventTracker {

    /**
     * A new logger is made from the application context on each call; a null map logs the bare
     * event, otherwise each entry becomes a string extra in a Bundle.
     */
    private static void logToFacebook(String event, Map<String, String> Params) {
        AppEventsLogger logger = AppEventsLogger.newLogger(ReaderApplication.getInstance().getApplicationContext());
        if(Params != null) {
            Bundle params = new Bundle();
            for (Map.Entry<String, String> entry : Params.entrySet())
            {
               params.putString(entry.getKey(),entry.getValue());
            }
            logger.logEvent(event, params);
        }else{
            logger.logEvent(event);
        }
    }

    /**
     * Logs a fixed registration event name with five device fields and no uid. It goes only to
     * Facebook, outside dispatchEvent and its catch, so a failure here reaches the caller.
     */
    public static void logRegistrationComplete() {
        AppEventsLogger logger = AppEventsLogger.newLogger(ReaderApplication.getInstance().getApplicationContext());
        Bundle params = new Bundle();
        params.putString("version",DeviceInfo.getVersionCode(ReaderApplication.getInstance().getApplicationContext()));
        params.putString("system_version",DeviceInfo.getSystemVersion());
        params.putString("device_model", DeviceInfo.getModel());
        params.putString("device_brand", DeviceInfo.getBrand());
        params.putString("system_language", DeviceInfo.getLanguage2());
        logger.logEvent("fb_mobile_complete_registration", params);
    }

    private static void logToAnalytics(String event, Map<String, String> Params) {
        // Unlike the Facebook path, null params still give an empty Bundle, so analytics always
        // gets a params object.
        Bundle params = new Bundle();
        if (Params != null) {
            for (Map.Entry<String, String> entry : Params.entrySet())
            {
                params.putString(entry.getKey(),entry.getValue());
            }
        }
        ReaderApplication.getInstance().analytics.logEvent(event, params);
    }

    private static void dispatchEnumEvent(AsEventEnums eventTag, Map<String, String> Params,
                                          AnalysisEventType eventType) {
        if (eventTag != null) {
        dispatchEvent(eventTag.getTag(), Params, eventType);
      }
    }

    private static void dispatchEvent(String event, Map<String, String> Params, AnalysisEventType type) {
        try {
            // If the Facebook call throws, the catch below skips the analytics call for that
            // event, and no failure from either back end reaches the caller.
            logToFacebook(event, Params);
            logToAnalytics(event, Params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public static void logEnumEvent(AsEventEnums tag) {
        // Passes null so the standard fields go into a new map.
        logEnumEventWithParams(tag,null);
    }
    public static void logEnumEventWithKey(AsEventEnums tag,String key, String value) {
        Map<String, String> map = new HashMap<>();
        // The caller's pair goes in before the standard fields, so a key such as "version" or
        // "uid" is overwritten by the device value.
        map.put(key,value);
        logEnumEventWithParams(tag,map);
    }

    public static void logEnumEventWithParams(AsEventEnums tag,Map<String, String> Params) {
        if (Params == null) {
            Params = new HashMap<>();
        }

        // Fills the caller's map in place, so after the call it holds these six extra keys and any
        // same-named caller entry is replaced. For example, {"page":"home"} comes out with seven
        // entries.
        Params.put("version", DeviceInfo.getVersionCode(ReaderApplication.getInstance().getApplicationContext()));
        Params.put("system_version",DeviceInfo.getSystemVersion());
        Params.put("device_model", DeviceInfo.getModel());
        Params.put("device_brand", DeviceInfo.getBrand());
        Params.put("system_language", DeviceInfo.getLanguage2());
        Params.put("uid", UserManager.getInstance().getUserId());
        dispatchEnumEvent(tag, Params, AnalysisEventType.NORMAL);
    }
    public static void logEvent(String event) {
        logEventWithParams(event,null);
    }

    public static void logEventWithParams(String event,Map<String, String> Params) {
        if (Params == null) {
            Params = new HashMap<>();
        }

        // Adds the same six fields as the enum path to the caller's map in place, then dispatches
        // by string name.
        Params.put("version", DeviceInfo.getVersionCode(ReaderApplication.getInstance().getApplicationContext()));
        Params.put("system_version",DeviceInfo.getSystemVersion());
        Params.put("device_model", DeviceInfo.getModel());
        Params.put("device_brand", DeviceInfo.getBrand());
        Params.put("system_language", DeviceInfo.getLanguage2());
        Params.put("uid", UserManager.getInstance().getUserId());
        dispatchEvent(event, Params, AnalysisEventType.NORMAL);
    }

    // The names the presenters and screens call these by: one event, or one with a key and value
    // or a map of params.
    public static void track(AsEventEnums tag) { logEnumEvent(tag); }
    public static void track(AsEventEnums tag, String key, String value) { logEnumEventWithKey(tag, key, value); }
    public static void trackEvent(AsEventEnums tag) { logEnumEvent(tag); }
    public static void trackEvent(AsEventEnums tag, String key, String value) { logEnumEventWithKey(tag, key, value); }
    public static void trackEvent(AsEventEnums tag, Map<String, String> params) { logEnumEventWithParams(tag, params); }
    public static void trackError(AsEventEnums tag, String key, String value) { logEnumEventWithKey(tag, key, value); }
    public static void trackWithParam(AsEventEnums tag, String key, String value) { logEnumEventWithKey(tag, key, value); }
    public static void logEvent(AsEventEnums tag) { logEnumEvent(tag); }
    public static void logEvent(AsEventEnums tag, String key, String value) { logEnumEventWithKey(tag, key, value); }
    public static void logEvent(AsEventEnums tag, Map<String, String> params) { logEnumEventWithParams(tag, params); }
    public static void logEventParam(AsEventEnums tag, String key, String value) { logEnumEventWithKey(tag, key, value); }
    public static void logEventWithParam(AsEventEnums tag, String key, String value) { logEnumEventWithKey(tag, key, value); }
    public static void logRegister() { logRegistrationComplete(); }
}
