package com.pelrolor.reader;

import android.app.Application;

public class ReaderApplication extends Application {
    private static ReaderApplication instance;

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
