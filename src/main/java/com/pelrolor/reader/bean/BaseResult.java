/*
 * Adds no fields, so a response parsed into it keeps only code and msg, with data as an untyped
 * Object. The constants are the codes that getCode() results are compared against.
 */
package com.pelrolor.reader.bean;

import com.pelrolor.reader.base.NetworkResult;

/**
 * A response without data, and the result codes the server answers with (values as in
 * common.Constant where it has them).
 */
public class BaseResult extends NetworkResult<Object> {
    public static final int CODE_SUCC = 0;
    public static final int CODE_LOGIN = 100;
    public static final int CODE_TOKEN = 101;
    /** The chapter is not bought and the balance is too low to buy it. */
    public static final int CODE_UNPAY = 220;
    /** The daily check-in was already made today. */
    public static final int CODE_Checked = 202;
    /** Client-side code a report screen gets when the report could not be sent. */
    public static final int CODE_REPORT_ERR = 1003;
}
