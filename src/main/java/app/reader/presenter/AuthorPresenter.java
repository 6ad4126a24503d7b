/*
 * Drives an author page: it loads the author's details and follows or unfollows that author, each
 * as a separate request. Each request runs on the io scheduler, delivers callbacks through
 * RxSchedulers.mainThread() and hands its subscription to addSubscription. All three report to the
 * same inherited AuthorView, and results are dropped when it is null. Only loadAuthor reports
 * thrown errors to the view and forwards them to handleError; follow and unfollow just log them.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.author.AuthorBean;
import com.pelrolor.reader.utils.AsEventEnums;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.api.ApiService;
import ui.view.AuthorView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.Logger;

import javax.inject.Inject;

public class AuthorPresenter extends BasePresenter<AuthorView> implements Presenter<AuthorView> {

    private final ApiService api;

    @Inject
    public AuthorPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * Success shows the returned AuthorBean and then calls onRequestFinished. A server error
     * passes its code to onError, while a thrown error or null result passes 0.
     */
    public void loadAuthor(String authorId) {
        addSubscription(api.getAuthorDetail(authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<AuthorBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("onError: " + e);
                        if (view != null) {
                            view.onError(0);
                        }
                        // handleError runs after the view check, also when the view is null, so
                        // the throwable still reaches it with authorError for a detached screen.
                        handleError(e, AsEventEnums.authorError);
                    }

                    @Override
                    public void onNext(NetworkResult<AuthorBean> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showAuthor(result.getData());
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

    /**
     * A successful follow calls the view's showAuthorError followed by onRequestFinished, and a
     * non-success response passes its code to onError.
     */
    public void followAuthor(String authorId) {
        addSubscription(api.followAuthor(authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error is logged only; the view gets no callback.
                        Logger.log("onError: " + e);
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        // Unlike loadAuthor, a null result here is ignored rather than reported as
                        // 0.
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showAuthorError();
                                view.onRequestFinished();
                            } else {
                                view.onError(result.getCode());
                            }
                        }
                    }
                })
        );
    }

    /**
     * A successful unfollow calls showEmptyAuthors followed by onRequestFinished. The other
     * branches mirror followAuthor, so thrown errors and null results never reach the view.
     */
    public void unfollowAuthor(String authorId) {
        addSubscription(api.unfollowAuthor(authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("onError: " + e);
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showEmptyAuthors();
                                view.onRequestFinished();
                            } else {
                                view.onError(result.getCode());
                            }
                        }
                    }
                })
        );
    }
}
