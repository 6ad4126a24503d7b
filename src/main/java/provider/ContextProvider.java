/*
 * Returns the AppModule's Context; if that is null, checkNotNull throws a NullPointerException
 * with this message rather than passing null on.
 */
package provider;

import android.content.Context;

import com.pelrolor.reader.module.AppModule;

import dagger.internal.Preconditions;

public final class ContextProvider {
    public static Context provideContext(AppModule module) {
        return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
