/*
 * Process-wide holder that injects a ReadHistoryPresenter2 through Dagger, attaches itself as that
 * presenter's view and forwards reading-time uploads to it. release detaches it and drops the
 * instance, so the next getInstance injects afresh.
 */
package app.billing;

import app.di.DaggerAppComponent2;

import app.reader.presenter.ReadHistoryPresenter2;

import app.ui.BaseView;

import com.pelrolor.reader.ReaderApplication;

import javax.inject.Inject;

/**
 * 使用自定义读取时间计算
 */
public class ReadStatistics  implements BaseView {
    /**
     * Package-private so ReaderRepositoryInjector can replace it.
     */
    @Inject
    ReadHistoryPresenter2 bookStore;
    private static volatile ReadStatistics instance = null;
    private ReadStatistics() {
        DaggerAppComponent2.builder()
                .appComponent(ReaderApplication.getInstance().getAppComponent())
                .build()
                .inject(this);
        // Must follow inject, since bookStore is null before it.
        bookStore.attachView(this);
    }

    public static ReadStatistics getInstance() {
        if (instance == null) {
            synchronized (ReadStatistics.class) {
                if (instance == null) {
                    instance = new ReadStatistics();
                }
            }
        }
        return instance;
    }

    public void release() {
        if (bookStore != null) {
            bookStore.detachView();
        }
        instance = null;
    }


    /** Uploads run unseen: nothing to show when one ends or fails. */
    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onError(int code) {
    }

    public void saveProgress(String bookid, int t_totalMin, boolean flag){
        bookStore.uploadReadLog(bookid, t_totalMin, flag);
    }



}
