/*
 * Caches request results on disk with ACache under ApiCodes.CACHE_PATH. A transformer saves each
 * result as it passes, and a separate observable replays the saved one; both run on the io
 * scheduler.
 */
package app.util2;

import com.pelrolor.reader.utils.ACache;

import java.io.File;
import java.io.Serializable;

import config.ApiCodes;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * A request whose answer is kept on disk under a key, so the last answer can be shown before the
 * network answers.
 */
public class RequestUtil {

    private static ACache cache() {
        return ACache.get(new File(ApiCodes.CACHE_PATH));
    }

    /** Runs the request on the io thread and keeps each answer under key. */
    public static <T> Observable.Transformer<T, T> createCacheKeyRequest(final String key) {
        // Every emitted item overwrites the previous entry for key; items that are not
        // Serializable pass through unsaved.
        return observable -> observable.subscribeOn(Schedulers.io()).doOnNext(data -> {
            if (data instanceof Serializable) {
                cache().put(key, (Serializable) data);
            }
        });
    }

    /** The answer kept under key, if there is one of that type; else nothing. */
    public static <T> Observable<T> createCachedRequest(final String key, final Class<T> type) {
        return Observable.<T>create(subscriber -> {
            Object data = cache().getAsObject(key);
            // A missing entry, or one of another class, emits nothing and just completes, so the
            // caller sees an empty stream rather than an error.
            if (type.isInstance(data)) {
                subscriber.onNext(type.cast(data));
            }
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io());
    }
}
