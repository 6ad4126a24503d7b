/*
 * Runs a Single's subscription work on the I/O scheduler and delivers its result on the Android
 * main thread.
 */
package app.util2;

public class RxUtils {
    public static<T> io.reactivex.SingleSource<T> applySchedulers(io.reactivex.Single<T> observable) {
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
