package com.pelrolor.reader.utils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 封装的UI多线程
 */
public class RxUtils {

    /**
     * 统一线程处理
     * <p>
     *  subscribeOn()
     *      指定的是上游发送事件的线程
     *      多次指定上游的线程只有第一次指定的有效, 也就是说多次调用此方法只有第一次有效
     *      Schedulers.io() 代表 IO 操作线程, 通常用于网络, 读写文件等 IO 密集型的操作
     *  observeOn()
     *      指定的是下游接收/处理事件的线程
     *  AndroidSchedulers.mainThread()  代表 Android 的主线程, 这里指定接收/处理数据是在主线程
     *
     * @param new_list 待切换线程的 Single
     */
    public static <T> SingleSource<T> toSimpleSingle(Single<T> new_list) {
        // If the caller has already set a subscribeOn, this io() call has no effect. Results are
        // always delivered on the main thread.
        return new_list
                .subscribeOn(Schedulers.io()) /* 指定的是上游发送事件的线程, 在 IO 线程*/
                .observeOn(AndroidSchedulers.mainThread()); /*指定的是下游接收/处理事件的线程*/
    }

}
