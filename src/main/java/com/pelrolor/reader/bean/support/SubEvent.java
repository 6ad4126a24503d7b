/*
 * Both values travel as strings, set once by the constructor but public and mutable afterwards.
 */
package com.pelrolor.reader.bean.support;

/**
 * Asks the category lists to reload for a gender and a minimum.
 */
public class SubEvent {
    public String gender;
    public String mins;

    public SubEvent(String gender, String mins) {
        this.gender = gender;
        this.mins = mins;
    }
}
