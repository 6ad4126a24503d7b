/*
 * Supplies a BookApi on each get call. It takes an OkHttpClient from its provider and passes it to
 * the module's provideBookService. If the module returns null, the Preconditions check throws a
 * NullPointerException instead of handing null to the caller.
 */
package com.pelrolor.reader.module;

import com.pelrolor.reader.api.BookApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BookApiModule_ProvideBookServiceFactory implements Factory<BookApi> {
  private final BookApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  public BookApiModule_ProvideBookServiceFactory(
      BookApiModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public BookApi get() {
    // Each call asks clientProvider for a client, so this factory never caches the client or the
    // BookApi itself.
    return proxyProvideBookService(module, clientProvider.get());
  }

  /**
   * Static path that takes an explicit client without going through a provider; it applies the
   * same non-null check as get.
   */
  public static BookApi proxyProvideBookService(BookApiModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideBookService(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
