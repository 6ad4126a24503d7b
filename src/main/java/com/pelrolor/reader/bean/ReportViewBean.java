/*
 * Carries a single int actionType that can't be changed after deserialization.
 */
package com.pelrolor.reader.bean;

import java.io.Serializable;

public class ReportViewBean implements Serializable {
    private int actionType;

    public int getActionType() {
        return actionType;
    }
}
