/*
 * Loads one page of the writers the user follows and passes it to an AuthorListView.
 * loadAuthorList requests that page on the io scheduler and delivers callbacks through
 * RxSchedulers.mainThread(). On failure it also passes the throwable to the inherited handleError
 * with the authorError event.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.author.AuthorListBean;
import com.pelrolor.reader.utils.AsEventEnums;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.api.ApiService;
import ui.view.AuthorListView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.Logger;

import javax.inject.Inject;

public class AuthorListPresenter extends BasePresenter<AuthorListView> implements Presenter<AuthorListView> {

    private final ApiService api;

    @Inject
    public AuthorListPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * Page 1 is treated as a fresh list because the flag passed to showAuthorList is page == 1, so
     * page 2 gives false. onRequestFinished follows only a successful response.
     */
    public void loadAuthorList(int page) {
        addSubscription(api.getFollowedWriters(page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<AuthorListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("onError: " + e);
                        if (view != null) {
                            view.onError(0);
                        }
                        // handleError runs after the view check, so the throwable still reaches it
                        // with authorError when no view is attached.
                        handleError(e, AsEventEnums.authorError);
                    }

                    @Override
                    public void onNext(NetworkResult<AuthorListBean> result) {
                        // A null result reports code 0, the same value used for a thrown error,
                        // and a null view drops the response.
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showAuthorList(result.getData(), page == 1);
                                view.onRequestFinished();
                            } else {
                                view.onError(result.getCode());
                            }
                        } else {
                            if (view != null) {
                                view.onError(0);
                            }
                        }
                    }
                })
        );
    }
}
