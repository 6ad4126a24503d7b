/*
 * Requests go through addSubscription into one CompositeSubscription, which is created on first
 * use. detachView clears mView and unsubscribes the composite in one step. The next
 * addSubscription then starts a fresh composite. errorEvent logs a failure and never touches the
 * view.
 */
package com.pelrolor.reader.base;

import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the requests started for it; detaching the view unsubscribes them.
 */
public class RxPresenter<T> implements BaseContract$BasePresenter<T> {

    protected T mView;
    protected CompositeSubscription mCompositeSubscription;

    protected void addSubscription(Subscription subscription) {
        // Needed again after each detach, because detachView sets the field to null once it has
        // unsubscribed.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /** Reports a failed request under the given event, with the code it is handled under. */
    protected void errorEvent(Throwable e, AsEventEnums event) {
        // The code is always 1000 whatever the throwable, so the event is logged with code "1000".
        ExceptionHandle.ResponeThrowable rt = new ExceptionHandle.ResponeThrowable(e, 1000);
        AsEventUtils.logEvent(event, "code", rt.code + "");
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }
}
