/*
 * Loads a ranking list for a rank type and turns each SubChartBean into a BooksByCats.BooksBean,
 * so the view can show it in the book-list model. The gender sent to the server is read from
 * settings. The gender argument only chooses the boolean passed to showRankList. Requests run on
 * io and results arrive on the Android main thread, and onCompleted then calls onResultSuccess.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.SubRankContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.BooksByCats;
import com.pelrolor.reader.bean.chart.SubChartBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;
import app.util2.AppSettings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubRankPresenter extends RxPresenter<SubRankContract$View> {
    private final BookApi bookApi;

    @Inject
    public SubRankPresenter( BookApi bookApi) {
        this.bookApi = bookApi;
    }


    public void getRankList(String rankType, String rankDuration,int gender) {


        // getInt is called with no default, so the value sent when nothing is stored depends on
        // AppSettings.
        addSubscription(bookApi.getSubChart(rankType, AppSettings.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<List<SubChartBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        LogUtils.d("getRankList:" + e.toString());
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.RankListError,"code","-1");
                    }

                    @Override
                    public void onNext(NetworkResult<List<SubChartBean>> baseResult) {
                        if (baseResult != null && mView != null) {
                            if(baseResult.getCode() == BaseResult.CODE_SUCC) {
                                List<SubChartBean> results = baseResult.getData();
                                // A fresh list is built for each response, so the view never
                                // receives books left over from earlier calls.
                                BooksByCats list = new BooksByCats();
                                list.books = new ArrayList<>();
                                // Each bean yields one BooksBean, in the same order. The numeric
                                // book id is turned into a string by concatenation, the book name
                                // fills two arguments, and the word count is passed both as a
                                // number and as text.
                                for(SubChartBean bean:results){
                                    list.books.add(new BooksByCats.BooksBean(""+bean.getBookId(),bean.getCover(),bean.getBookName(),bean.getBookName(),bean.getCateName(),bean.getIntro(),bean.getWordCount(),""+bean.getWordCount(),bean.getBookCompleteState()));
                                }
                                // A gender of 0 or 1 gives true and 2 gives false. Any value at or
                                // below 1, negatives included, counts as true.
                                if (gender <= 1){
                                    mView.showRankList(list, true);
                                } else {
                                    mView.showRankList(list,false);
                                }
                            } else {
                                mView.onResultFail(baseResult.getCode());
                                AsEventUtils.logEvent(AsEventEnums.RankListError,"code",""+baseResult.getCode());
                            }
                        } else {
                            if (mView != null) mView.onResultFail(0);
                            // -100 marks a null result or missing view and -1 a stream error,
                            // while server codes are logged as received.
                            AsEventUtils.logEvent(AsEventEnums.RankListError,"code","-100");
                        }
                    }
                }));
    }

}
