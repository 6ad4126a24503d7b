/*
 * Maps the two reader genders to the ints the app stores and sends, and back again.
 */
package com.pelrolor.reader.bean.home;

/**
 * Reader gender of the book store; value() is the number the API takes (DEFAULT_GENDER: 1 male,
 * anything else female).
 */
public enum GenderEnum {
    female(0), male(1);

    private final int value;

    GenderEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Any int but male's 1 falls to female: valueOf(0), valueOf(2) and valueOf(-1) all give
     * female.
     */
    public static GenderEnum valueOf(int value) {
        return value == male.value ? male : female;
    }
}
