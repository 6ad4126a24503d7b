/*
 * Builds the application-wide AppComponent from an AppModule and a RepositoryModule. The builder
 * requires an AppModule and falls back to a new RepositoryModule when none is set; build() passes
 * both to AppComponentImpl, which answers each getter by calling a static provider on the stored
 * module.
 */
package app.di;

import dagger.internal.Preconditions;
import android.content.Context;

import app.api.ApiService;
import com.pelrolor.reader.module.AppModule;

import provider.ApiProvider;
import provider.ContextProvider;
import provider.RepositoryModule;
import provider.RepositoryProvider;

public final class DaggerAppComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule appModule;
        private RepositoryModule repositoryModule;

        private Builder() {
        }

        /**
         * The module is checked for null before it is stored. Calling this again replaces
         * the earlier module.
         */
        public Builder setAppModule(AppModule module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Optional: if it is never called, build() supplies a default module. A null argument is
         * rejected here.
         */
        public Builder setRepositoryModule(RepositoryModule module) {
            this.repositoryModule = Preconditions.checkNotNull(module);
            return this;
        }

        public AppComponent build() {
            // Fails with IllegalStateException when setAppModule was never called; no default
            // AppModule is created.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // A missing RepositoryModule is not an error: a fresh one is created and stored in the
            // builder, so a second build() reuses that same module.
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            return new AppComponentImpl(appModule, repositoryModule);
        }
    }

    private static final class AppComponentImpl implements AppComponent {
        private final RepositoryModule repositoryModule;
        private final AppModule appModule;
        private final AppComponentImpl self = this;

        private AppComponentImpl(AppModule appModuleParam, RepositoryModule repositoryModuleParam) {
            this.appModule = appModuleParam;
            this.repositoryModule = repositoryModuleParam;
        }

        @Override
        public ApiService getRepository() {
            // Nothing is cached: every call first asks ApiProvider for an API built from
            // repositoryModule, then passes it with the module to RepositoryProvider, repeating
            // both provider calls each time.
            return RepositoryProvider.provideRepository(repositoryModule, ApiProvider.provideApi(repositoryModule));
        }

        @Override
        public Context getContext() {
            // Each call delegates to ContextProvider with the stored AppModule.
            return ContextProvider.provideContext(appModule);
        }
    }
}
