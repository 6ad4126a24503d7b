/*
 * Fetches a book series by id and hands it to the attached view. The request is subscribed on the
 * io scheduler and observed on the main thread. The subscription goes through addSubscription, so
 * the base presenter holds it. A success code shows the series and then signals that the request
 * finished; other codes are passed to view.onError, while a null result or an exception reports
 * code 0.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.BookSeries;
import com.pelrolor.reader.utils.AsEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.ui.BasePresenter;
import app.ui.Presenter;
import ui.view.BookSeriesView;
import app.scheduler.RxSchedulers;
import app.util2.Logger;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BookDetailPresenter2 extends BasePresenter<BookSeriesView> implements Presenter<BookSeriesView> {

    private final ApiService api;

    @Inject
    public BookDetailPresenter2(ApiService api) {
        this.api = api;
    }

    public void loadBookDetail(String bookId) {

        addSubscription(api.getBookSeries(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<BookSeries>>() {
                    @Override
                    public void onNext(NetworkResult<BookSeries> result) {
                        // A null view means nothing is reported. A null result with a view
                        // attached reports error code 0.
                        if (null == result || null == view) {
                            if (null != view)
                                view.onError(0);

                            return;
                        }

                        if (result.getCode() == BaseResult.CODE_SUCC) {
                            BookSeries detail = result.getData();
                            view.showBookSeries(detail);
                            // onRequestFinished is sent only on success; the failure paths call
                            // onError instead.
                            view.onRequestFinished();
                        } else {
                            view.onError(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logVerbose("login" + e.toString());
                        if (null != view)
                            view.onError(0);

                        // The view is told first, then the throwable goes to the base presenter
                        // tagged with normalListError.
                        handleError(e, AsEventEnums.normalListError);


                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }
}
