package provider;

import app.api.ApiService;
import dagger.internal.Preconditions;

/**
 * Passes the given ApiService through the module; if the result is null, checkNotNull throws a
 * NullPointerException with this message.
 */
public final class RepositoryProvider {
    public static ApiService provideRepository(RepositoryModule module, ApiService api) {
        return Preconditions.checkNotNull(module.provideRepository(api), "Cannot return null from a non-@Nullable @Provides method");
    }
}
