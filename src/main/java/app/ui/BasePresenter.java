package app.ui;

import com.pelrolor.reader.base.ExceptionHandle;
import com.pelrolor.reader.utils.AsEventEnums;

import rx.k_2;

import subscriptions.SubscriptionGroup;
import util.EventTracker;

public class BasePresenter<T extends BaseView> implements Presenter<T> {
    protected SubscriptionGroup compositeSubscription;

    protected T view;

    @Override
    public void detachView() {
        view = null;
        clearSubscriptions();
    }

    protected void addSubscription(k_2 subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new SubscriptionGroup();
        }
        compositeSubscription.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    public void handleError(Throwable e, AsEventEnums asEventEnums) {
        ExceptionHandle.ResponeThrowable rt = new ExceptionHandle.ResponeThrowable(e, 1000);
        EventTracker.logEvent(asEventEnums, "code", rt.code + "");
    }

    protected void clearSubscriptions() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }
}
