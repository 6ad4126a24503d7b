/*
 * Presenter for the book-source screen that accepts an injected BookApi without storing it. Its
 * getBookSource method takes a book id and a view string, and its body issues no request and makes
 * no view callback.
 */
package com.pelrolor.reader.ui.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.ui.contract.BookSourceContract$Presenter;
import com.pelrolor.reader.ui.contract.BookSourceContract$View;

import javax.inject.Inject;

/**
 * des: BookSourcePresenter
 * 书源业务类
 */
public class BookSourcePresenter extends RxPresenter<BookSourceContract$View>
        implements BookSourceContract$Presenter {

    @Inject
    public BookSourcePresenter(BookApi bookApi) {

    }

    @Override
    public void getBookSource(String bookId, String view) {

    }
}
