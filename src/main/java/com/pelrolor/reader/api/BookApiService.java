/*
 * Builds one Retrofit-backed implementation of BookApi and hands it out. getInstance creates the
 * holder on first use with the given OkHttpClient. It uses the reader.api.url system property as
 * base URL when set, the built-in default otherwise, and wires in RxJava call adapters and Gson
 * conversion. getServiceNew returns the resulting proxy.
 */
package com.pelrolor.reader.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BookApiService {
    private static volatile BookApiService instance = null;
    private BookApi serviceNew = null;

    private BookApiService(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(System.getProperty("reader.api.url", "https://reader-api.example"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        if (serviceNew == null) {
            synchronized (BookApi.class) {
                serviceNew = retrofit.create(BookApi.class);
            }
        }
    }

    /**
     * Double-checked locking on the volatile field; the client passed on later calls is ignored
     * once the instance exists.
     */
    public static BookApiService getInstance(OkHttpClient okHttpClient) {
        if (instance == null) {
            synchronized (BookApiService.class) {
                if (instance == null)
                    instance = new BookApiService(okHttpClient);
            }
        }
        return instance;
    }

    public BookApi getServiceNew() {
        return this.serviceNew;
    }

}
