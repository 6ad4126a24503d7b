/*
 * A mutable holder of fourteen string fields that describe one statistics event and the device and
 * app it came from. Callers set only the fields a given event needs and leave the rest untouched;
 * nothing here validates, formats or defaults any value.
 */
package com.pelrolor.reader.module;

/**
 * Body of one POST /statistic/g-event call; GPEventManger turns it into query pairs with
 * BeanUtil.beanToMap, one pair per non-null field, named as the field.
 */
public class GPEventRequest {
    /**
     * Field names keep their underscores because each pair is sent under its field's name;
     * renaming a field changes the name sent.
     */
    private String os_and_version;
    private String locale;
    private String device;
    private String build;
    private String app_event_type;
    private String rdid;
    private String lat;
    private String id_type;
    private String app_version;
    private String os_version;
    private String sdk_version;
    /**
     * The timestamp is a String like every other field, so the caller formats the number before
     * setting it.
     */
    private String timestamp;
    /**
     * value and currency_code are independent fields; nothing here checks that one is set together
     * with the other.
     */
    private String value;
    private String currency_code;

    /**
     * Accessors mirror the field names, underscores included, and store any string as given, empty
     * or null alike.
     */
    public String getOs_and_version() {
        return os_and_version;
    }

    public void setOs_and_version(String os_and_version) {
        this.os_and_version = os_and_version;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getApp_event_type() {
        return app_event_type;
    }

    public void setApp_event_type(String app_event_type) {
        this.app_event_type = app_event_type;
    }

    public String getRdid() {
        return rdid;
    }

    public void setRdid(String rdid) {
        this.rdid = rdid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }
}
