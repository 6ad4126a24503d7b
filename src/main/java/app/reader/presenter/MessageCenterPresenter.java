/*
 * Pages through the message center and marks messages as read. loadMessages fetches a page and
 * shows its list, flagging page 1 as the first page. deleteMessage calls the mark-read endpoint
 * and only reports trouble. Both methods run on the io scheduler, deliver on the main thread and
 * send transport errors to handleError with MessageCenterError.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.messageCenter.MessageListBean;
import com.pelrolor.reader.utils.AsEventEnums;

import javax.inject.Inject;

import config.ApiCodes;
import app.api.ApiService;
import app.ui.BasePresenter;
import app.ui.Presenter;
import ui.view.MessageView;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.util2.Logger;
import app.scheduler.RxSchedulers;

public class MessageCenterPresenter extends BasePresenter<MessageView> implements Presenter<MessageView> {

    private final ApiService api;

    @Inject
    public MessageCenterPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * onCompleted is empty, so onRequestFinished comes only from a successful onNext. The view
     * gets 0 for a transport error or a null result and the server code otherwise. Events carry
     * -100 or the server code, and transport errors are left to handleError.
     */
    public void loadMessages(final int page) {
        addSubscription(api.getMessageList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult<MessageListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        handleError(e, AsEventEnums.MessageCenterError);
                    }

                    @Override
                    public void onNext(NetworkResult<MessageListBean> result) {
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.MessageCenterError, "code", String.valueOf(-100));
                        } else if (result.getCode() == ApiCodes.SUCCESS) {
                            MessageListBean books = result.getData();
                            // getList is read without a null check, so a success response must
                            // carry a data object.
                            view.showMessages(books.getList(), page == 1);
                            view.onRequestFinished();
                        } else {
                            view.onError(result.getCode());
                            EventTracker.trackEvent(AsEventEnums.MessageCenterError, "code", String.valueOf(result.getCode()));
                        }
                    }
                })
        );
    }

    /**
     * Sends the id to markMessageRead. A success does nothing further and the view is not told. A
     * null result gives onError(0), and a non-success code is only logged as MessageCenterError
     * with that code.
     */
    public void deleteMessage(long id) {
        addSubscription(api.markMessageRead(id)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(e.toString());
                        handleError(e, AsEventEnums.MessageCenterError);
                    }

                    @Override
                    public void onNext(NetworkResult<Object> result) {
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.MessageCenterError, "code", String.valueOf(-100));
                        } else if (result.getCode() != ApiCodes.SUCCESS) {
                            EventTracker.trackEvent(AsEventEnums.MessageCenterError, "code", String.valueOf(result.getCode()));
                        }
                    }
                })
        );
    }
}
