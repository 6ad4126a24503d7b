/*
 * A Product with two extra read-only flags, so it fits anywhere a Product is expected.
 */
package com.pelrolor.reader.bean;

import java.io.Serializable;

public class RecProduct extends Product implements Serializable {
    private boolean rec;
    private boolean countdown;

    public boolean isRec() {
        return rec;
    }

    public boolean isCountdown() {
        return countdown;
    }
}
