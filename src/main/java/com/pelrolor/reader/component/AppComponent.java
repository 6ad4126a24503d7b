/*
 * Supplies the Context and BookApi that the book component's presenters need.
 */
package com.pelrolor.reader.component;

import android.content.Context;

import com.pelrolor.reader.api.BookApi;

public interface AppComponent {
    Context getContext();

    BookApi getReaderApiService();
}
