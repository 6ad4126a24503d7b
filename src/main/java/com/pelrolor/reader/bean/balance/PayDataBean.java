/*
 * Single-field holder whose payDes is filled only by deserialization.
 */
package com.pelrolor.reader.bean.balance;

import java.io.Serializable;

/**
 * Text shown for a payment method that failed.
 */
public class PayDataBean implements Serializable {
    private String payDes;
}
