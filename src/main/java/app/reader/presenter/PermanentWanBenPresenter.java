/*
 * Loads one page of books for a tag and passes it to a TagListView, tracking success and failure
 * through EventTracker. loadTagList sends the tag id and page on the io scheduler, delivers
 * callbacks through RxSchedulers.mainThread() and calls onRequestFinished from onCompleted.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.TagListBean;
import com.pelrolor.reader.utils.AsEventEnums;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.api.ApiService;
import ui.view.TagListView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.util2.Logger;

import javax.inject.Inject;

public class PermanentWanBenPresenter extends BasePresenter<TagListView> implements Presenter<TagListView> {

    private final ApiService api;


    @Inject
    public PermanentWanBenPresenter(ApiService api) {
        this.api = api;
    }

    public void loadTagList(String tagId,int page) {
        addSubscription(api.getTagList(tagId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<TagListBean>>() {
                    // RxJava calls onCompleted only after a normal end, so after a thrown error
                    // the view gets onError(0) but no onRequestFinished.
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("login" + e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        EventTracker.trackEvent(AsEventEnums.permanentWanBenErro, "code", "-1");

                    }

                    @Override
                    public void onNext(NetworkResult<TagListBean> result) {
                        if (result != null && view != null) {

                            // Only a success shows the tags, with page == 1 as the fresh-list
                            // flag, so page 1 gives true and page 2 gives false. Any other code
                            // goes to onError and is tracked as text.
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showTags(result,page==1);
                                EventTracker.trackEvent(AsEventEnums.permanentWanBenSucc);
                            } else {
                                view.onError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.permanentWanBenErro, "code", result.getCode() + "");
                            }
                        } else {
                            // "-100" covers both a null result and a null view, while a thrown
                            // error was tracked as "-1".
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.permanentWanBenErro, "code", "-100");
                        }
                    }
                }));
    }
}
