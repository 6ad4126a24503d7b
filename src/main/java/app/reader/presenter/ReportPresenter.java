/*
 * Submits a report against a comment and passes the server's answer to a ReportView. A thrown
 * error and a null response both reach the view as BaseResult.CODE_REPORT_ERR. A success passes
 * the data's action type to showStatusCode, and any other code goes with the server message to
 * showStatus.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.ReportViewBean;
import com.pelrolor.reader.utils.AsEventEnums;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import ui.view.ReportView;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.scheduler.RxSchedulers;

public class ReportPresenter extends BasePresenter<ReportView> implements Presenter<ReportView> {
    private final ApiService api;

    @Inject
    public ReportPresenter(ApiService api) {
        this.api = api;
    }

    public void submitReport(int type, long commentId, int reason) {
        addSubscription(api.reportReview(type, commentId, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult<ReportViewBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) view.onError(BaseResult.CODE_REPORT_ERR);
                        // handleError comes from the base presenter and receives the
                        // PostCommentError event, after the view has been told.
                        handleError(e, AsEventEnums.PostCommentError);
                    }

                    @Override
                    public void onNext(NetworkResult<ReportViewBean> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // 成功举报
                                view.showStatusCode(result.getData().getActionType());
                            } else {
                                // The server's code travels with its message, so the view receives
                                // the server's own text instead of a fixed error code.
                                view.showStatus(result.getCode(), result.getMsg());
                            }
                        } else {
                            if (view != null) view.onError(BaseResult.CODE_REPORT_ERR);
                        }
                    }
                }));
    }
}
