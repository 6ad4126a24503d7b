/*
 * View side of the presenter contract: it is told when a request finishes and receives an integer
 * code on failure.
 */
package app.ui;

public interface BaseView{
    void onRequestFinished();
    void onError(int code);
}
