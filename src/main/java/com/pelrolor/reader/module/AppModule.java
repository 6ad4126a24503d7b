/*
 * Keeps the Context given at construction and returns that same instance from every provideContext
 * call.
 */
package com.pelrolor.reader.module;

import android.content.Context;

/**
 * Gives the components the application Context.
 */
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }
}
