package app.util2;

public class RxUtils {
    /**
     * Callers subscribe to the returned value, not to the stream they passed in.
     */
    public static<T> m4.i<T> applySchedulers(m4.e_2<T> observable) {
        return observable.f(t4.a_2.a())
                .d(o4.a_2.a());
    }
}
