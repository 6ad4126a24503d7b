/*
 * Builds a single shared ApiService through Retrofit: getInstance creates one ApiClient on the
 * first call, the constructor configures Retrofit around the given OkHttpClient, and getApi hands
 * out the generated service.
 */
package app.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static volatile ApiClient instance;
    private ApiService api;

    private ApiClient(OkHttpClient client) {
        // The base URL comes from the reader.api.url system property, read only once here, with a
        // built-in default.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("reader.api.url", "https://reader.example"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        if (api == null) {
            synchronized (ApiService.class) {
                api = retrofit.create(ApiService.class);
            }
        }
    }

    /**
     * Double-checked locking on the volatile field: only the first call's client is used, and
     * clients passed later are ignored.
     */
    public static ApiClient getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) instance = new ApiClient(client);
            }
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }
}
