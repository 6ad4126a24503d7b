/*
 * Provides the API for injection: provideApi builds an OkHttpClient each time it is called and
 * hands it to ApiClient.
 */
package provider;

import app.api.ApiClient;
import app.api.ApiService;
import network.OkHttpClientBuilder;

/**
 * Supplies the ApiService (built once by ApiClient over the app's OkHttpClient) and the repository,
 * which is the ApiService itself.
 */
public class RepositoryModule {
    public ApiService provideApi() {
        return ApiClient.getInstance(new OkHttpClientBuilder().build()).getApi();
    }

    public ApiService provideRepository(ApiService api) {
        // The service is passed through unchanged, so the repository and the API are the same
        // object.
        return api;
    }
}
