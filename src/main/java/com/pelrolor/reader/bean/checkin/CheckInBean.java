/*
 * Holds one check-in record as a Serializable data object: a day count, a gift count and two
 * flags, read and written only through plain getters and setters that do no checks.
 */
package com.pelrolor.reader.bean.checkin;

import java.io.Serializable;

public class CheckInBean implements Serializable {

    private static final long serialVersionUID = -3484799629333079285L;

    private int dayCount;
    private int giftCount;
    private boolean hasCheck;
    private boolean isToday;

    public int getDayCount() {
        return dayCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }

    /**
     * The setter is named setToday while the field is isToday; this setter and the isToday()
     * getter both work on that one field.
     */
    public void setToday(boolean today) {
        isToday = today;
    }
}
