package com.pelrolor.reader.bean.support;

/**
 * Posted when the reader has chosen a gender.
 */
public class UserSexChooseFinishedEvent {
}
