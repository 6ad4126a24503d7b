/*
 * Makes a new OkHttpClient on every build call, with HeaderInterceptor as its only application
 * interceptor. That interceptor therefore runs once per call, before OkHttp's own retries and
 * redirects.
 */
package network;

import com.pelrolor.reader.api.support.HeaderInterceptor;

import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClient every API call goes through; HeaderInterceptor adds the common headers
 * (JWT, uid, did, ...).
 */
public class OkHttpClientBuilder {
    public OkHttpClient build() {
        return new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
    }
}
