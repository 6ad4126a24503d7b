/*
 * Lifecycle contract binding a presenter to its view: attach before use, detach when the view goes
 * away.
 */
package app.ui;

public interface Presenter<T> {

    void attachView(T view);

    void detachView();


}
