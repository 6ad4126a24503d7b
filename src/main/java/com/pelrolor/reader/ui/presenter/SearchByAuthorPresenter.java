/*
 * Implements the author-search contract on the RxPresenter base. The constructor accepts the
 * injected BookApi without storing it, and getSearchResultList has an empty body, so calling it
 * issues no request and notifies no View.
 */
package com.pelrolor.reader.ui.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.ui.contract.SearchByAuthorContract;

import javax.inject.Inject;

public class SearchByAuthorPresenter extends RxPresenter<SearchByAuthorContract.View> implements SearchByAuthorContract.Presenter {

    @Inject
    public SearchByAuthorPresenter(BookApi api) {
    }

    @Override
    public void getSearchResultList(String author) {

    }
}
