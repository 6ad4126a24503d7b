/*
 * Holds an injected BookApi for a featured-list view but starts no requests, since the class has
 * no methods beyond its constructor.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.TopFeaturedListContract$View;
import com.pelrolor.reader.base.RxPresenter;

import javax.inject.Inject;

public class TopWanBenListPresenter extends RxPresenter<TopFeaturedListContract$View> {

    private final BookApi bookApi;

    @Inject
    public TopWanBenListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }
}
