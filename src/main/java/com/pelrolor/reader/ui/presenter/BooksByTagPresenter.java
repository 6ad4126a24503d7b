/*
 * Presenter for listing books by tag that accepts an injected BookApi without storing it. Its
 * getBooksByTag method receives the tag with start and limit strings, and its body performs no
 * request or view callback.
 */
package com.pelrolor.reader.ui.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.ui.contract.BooksByTagContract$Presenter;
import com.pelrolor.reader.ui.contract.BooksByTagContract$View;

import javax.inject.Inject;

/**
 * des: BooksByTagPresenter
 */
public class BooksByTagPresenter extends RxPresenter<BooksByTagContract$View>
        implements BooksByTagContract$Presenter<BooksByTagContract$View> {

    @Inject
    public BooksByTagPresenter(BookApi bookApi) {
    }

    @Override
    public void getBooksByTag(String tag, String start, String limit) {

    }
}
