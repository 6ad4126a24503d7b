/*
 * Posts a book review with its book id, rating and text through the api on io and reports on the
 * main thread to a CommentView, sending a success or error event to EventTracker. A success code
 * calls showActionDone and then onRequestFinished. A non-success code goes to showActionMessage
 * with the server's code and message, and a thrown error, a null result or a missing view gives
 * onError(0).
 */
package app.reader.presenter;

import android.content.Context;
import android.util.Log;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.utils.AsEventEnums;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.scheduler.RxSchedulers;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.util2.EventTracker;
import ui.view.CommentView;

public class CommentPresenter extends BasePresenter<CommentView> implements Presenter<CommentView> {

    private final ApiService api;
    private final Context context;

    @Inject
    public CommentPresenter(Context context, ApiService apiService) {
        this.context = context;
        api = apiService;
    }

    /**
     * Each call starts a new request; nothing here blocks a second post while one is still
     * pending.
     */
    public void postComment(String bookId, int rating, String text) {
        addSubscription(api.postComment(bookId, rating, text).subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Thrown errors are logged under the CommentPresenter tag and tracked with
                        // code -1.
                        Log.e("CommentPresenter", "onError: " + e);
                        if (view != null) {
                            view.onError(0);
                        }
                        EventTracker.trackWithParam(AsEventEnums.PostCommentError,"code","-1");
                    }

                    @Override
                    public void onNext(NetworkResult bookCommentBeanNetworkResult) {
                        if (bookCommentBeanNetworkResult != null && view != null) {
                            if (bookCommentBeanNetworkResult.getCode() == BaseResult.CODE_SUCC) {
                                // onRequestFinished runs only on success, after onCommentPosted;
                                // onCompleted is empty so failures never hide loading from here.
                                view.showActionDone();
                                view.onRequestFinished();
                                    EventTracker.track(AsEventEnums.PostCommentSucc);
                            } else {
                                if(view!=null){
                                    // Server rejections do not go through onError, so the view
                                    // receives the server's own message rather than a bare error
                                    // code.
                                    view.showActionMessage(bookCommentBeanNetworkResult.getCode(), bookCommentBeanNetworkResult.getMsg());
                                }
                                EventTracker.trackWithParam(AsEventEnums.PostCommentError,"code",bookCommentBeanNetworkResult.getCode()+"");
                            }
                        }else{
                            if (view != null) {
                                view.onError(0);
                            }
                            // This branch also runs when a response arrived but the view was
                            // already detached, and it is still tracked as -100.
                            EventTracker.trackWithParam(AsEventEnums.PostCommentError,"code","-100");
                        }
                    }
                }));
    }

}
