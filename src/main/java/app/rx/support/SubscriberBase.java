package app.rx.support;

import rx.Observable;

/**
 * Only passes the constructor argument on to Observable; it adds nothing else.
 */
public abstract class SubscriberBase<T> extends Observable<T> {
    protected SubscriberBase(Observable.OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }
}
