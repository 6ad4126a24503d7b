/*
 * Plain holder for the envelope's three fields, filled by deserialization; msg has only a getter.
 */
package com.pelrolor.reader.base;

import java.io.Serializable;

/**
 * The envelope every API call answers in: {"code", "data", "msg"}. Code 0 is success.
 */
public class NetworkResult<T> implements Serializable {

    private int code;
    /**
     * Left generic so subclasses fix the payload shape, as HotWord does with a list of strings.
     */
    private T data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }
}
