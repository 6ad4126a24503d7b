/*
 * Loads the books of one chart, converts each SubChartBean into a BooksByCats.CategoryBook and
 * hands the list to a RankListView through showCategoryBooks. The request uses the chart id and
 * the gender stored under DEFAULT_GENDER in AppSettings, runs on the io scheduler and delivers
 * callbacks through RxSchedulers.mainThread(). It calls onRequestFinished from onCompleted, which
 * RxJava skips after an error.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.BooksByCats;
import com.pelrolor.reader.bean.chart.SubChartBean;
import com.pelrolor.reader.utils.AsEventEnums;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.api.ApiService;
import ui.view.RankListView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.AppSettings;
import app.util2.EventTracker;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RankListPresenter extends BasePresenter<RankListView> implements Presenter<RankListView> {

    private final ApiService api;

    @Inject
    public RankListPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * The request carries chartId and the stored gender, and page only decides whether the view
     * replaces or appends.
     */
    public void loadRankList(String chartId, String title, int page) {
        addSubscription(api.getSubChartList(chartId,
                AppSettings.getInstance().getInt("DEFAULT_GENDER"))
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<SubChartBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("getRankList:" + e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        EventTracker.trackEvent(AsEventEnums.RankListError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<List<SubChartBean>> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // A fresh BooksByCats is built for each response. Its books list
                                // is created before the loop, so a chart with no entries yields an
                                // empty list, not null.
                                List<SubChartBean> datas = result.getData();
                                BooksByCats data = new BooksByCats();


                                data.books = new ArrayList<>();
                                for (SubChartBean stBooleBean : datas) {
                                    // Each chart entry maps field by field: the numeric book id
                                    // becomes text (1024 becomes "1024"), the book name fills two
                                    // fields, and the word count is passed both as a number and as
                                    // its text.
                                    data.books.add(new BooksByCats.CategoryBook(
                                            stBooleBean.getBookId() + "",
                                            stBooleBean.getCover(),
                                            stBooleBean.getBookName(),
                                            stBooleBean.getBookName(),
                                            stBooleBean.getCateName(),
                                            stBooleBean.getIntro(),
                                            stBooleBean.getWordCount(),
                                            stBooleBean.getWordCount() + "",
                                            stBooleBean.getBookCompleteState()
                                    ));
                                }
                                // Any page of 1 or below, including 0, counts as the first page
                                // and replaces the list, while page 2 and up append.
                                if (page <= 1) {
                                    view.showCategoryBooks(data, true);
                                } else {
                                    view.showCategoryBooks(data, false);
                                }
                            } else {
                                view.onError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.RankListError, "code", "" + result.getCode());
                            }
                        } else {
                            // A null result and a null view both land here and are tracked as
                            // "-100".
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.RankListError, "code", "-100");
                        }
                    }
                })
        );
    }
}
