package com.pelrolor.reader.module;

import com.pelrolor.reader.api.BookApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class BookApiModule_ProvideBookServiceFactory implements Factory<BookApi> {
  /**
   * Throws NullPointerException if provideBookService returns null, because the binding is not
   * marked nullable.
   */
  public static BookApi proxyProvideBookService(BookApiModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideBookService(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
