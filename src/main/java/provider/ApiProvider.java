/*
 * Returns the module's ApiService; if that is null, Dagger's checkNotNull throws a
 * NullPointerException with this message.
 */
package provider;

import app.api.ApiService;
import dagger.internal.Preconditions;

public final class ApiProvider {
    public static ApiService provideApi(RepositoryModule module) {
        return Preconditions.checkNotNull(module.provideApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
