/*
 * Provides the network pieces in two steps: a client first, then the BookApi made from it.
 */
package com.pelrolor.reader.module;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.BookApiService;

import network.OkHttpClientBuilder;
import okhttp3.OkHttpClient;

/**
 * Supplies the BookApi, built once by BookApiService over the app's OkHttpClient.
 */
public class BookApiModule {
    public OkHttpClient provideOkHttpClient() {
        // Builds a new OkHttpClient on each call; nothing in this class caches it.
        return new OkHttpClientBuilder().build();
    }

    public BookApi provideBookService(OkHttpClient client) {
        return BookApiService.getInstance(client).getServiceNew();
    }
}
