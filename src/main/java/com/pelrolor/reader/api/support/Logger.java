/*
 * Routes OkHttp logging output to LogUtils.i with an "http : " prefix.
 */
package com.pelrolor.reader.api.support;

import com.pelrolor.reader.utils.LogUtils;
import okhttp3.logging.HttpLoggingInterceptor;

public class Logger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        LogUtils.i("http : " + message);
    }
}
