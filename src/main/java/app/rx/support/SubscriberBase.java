package app.rx.support;

import rx.d_2;

/**
 * Only passes the constructor argument on to d_2; it adds nothing else.
 */
public abstract class SubscriberBase<T> extends d_2<T> {
    protected SubscriberBase(d_2.a_2<T> onSubscribe) {
        super(onSubscribe);
    }
}
