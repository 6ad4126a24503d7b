/*
 * Presenter contract that binds a view of type T and later releases it.
 */
package com.pelrolor.reader.base;

public interface BaseContract$BasePresenter<T> extends app.ui.Presenter<T> {

    //绑定view，一般在初始化中调用该方法
    void attachView(T view);

    //释放view
    void detachView();
}
