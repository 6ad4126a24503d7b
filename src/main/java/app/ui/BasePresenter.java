/*
 * Base presenter that holds the attached view and collects Rx subscriptions, so detaching the view
 * unsubscribes everything started while it was attached. handleError reduces a throwable to a code
 * and sends it to event tracking.
 */
package app.ui;

import com.pelrolor.reader.base.ExceptionHandle;
import com.pelrolor.reader.utils.AsEventEnums;

import rx.Subscription;

import rx.subscriptions.CompositeSubscription;
import app.util2.EventTracker;

public class BasePresenter<T extends BaseView> implements Presenter<T> {
    protected CompositeSubscription compositeSubscription;

    protected T view;

    @Override
    public void detachView() {
        view = null;
        clearSubscriptions();
    }

    protected void addSubscription(Subscription subscription) {
        // Created lazily and recreated after clearSubscriptions. This matters because an
        // unsubscribed CompositeSubscription immediately unsubscribes anything added to it later.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    public void handleError(Throwable e, AsEventEnums asEventEnums) {
        // ExceptionHandle derives the code from e, with 1000 passed in. Only that code is logged,
        // under the key "code".
        ExceptionHandle.ResponeThrowable rt = new ExceptionHandle.ResponeThrowable(e, 1000);
        EventTracker.logEvent(asEventEnums, "code", rt.code + "");
    }

    protected void clearSubscriptions() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }
}
