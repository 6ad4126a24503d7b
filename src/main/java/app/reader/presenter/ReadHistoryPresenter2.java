/*
 * Uploads one reading-progress record to the server, made of a chapter id, a page and the current
 * time in seconds, and can post an update event when the upload succeeds. The JSON body is built
 * by hand and sent as a string through ApiService on the io scheduler. The result is checked on
 * the main thread.
 */
package app.reader.presenter;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.base.NetworkResult;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import config.ApiCodes;
import app.api.ApiService;
import app.ui.BasePresenter;
import app.ui.BaseView;
import app.ui.Presenter;
import app.scheduler.RxSchedulers;

public class ReadHistoryPresenter2 extends BasePresenter<BaseView> implements Presenter<BaseView> {
    private final ApiService api;

    @Inject
    public ReadHistoryPresenter2(ApiService api) {
        this.api = api;
    }

    public void uploadReadLog(String chapterId, int page, boolean notifyUpdate) {
        //{"logs":[{"chapterId":55,"page":3,"createTs":1234}]}

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject item = new JSONObject();
            // chapterId arrives as a string and is parsed to a long, so the JSON holds a number as
            // in the sample body above.
            item.put("chapterId", Long.parseLong(chapterId));
            item.put("page", page);
            // Dividing the millisecond clock by 1000 gives whole seconds; for example, 5999 ms
            // becomes 5.
            item.put("createTs", System.currentTimeMillis() / 1000);
            array.put(item);
            jsonObject.put("logs", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject != null ? jsonObject.toString() : "";

        addSubscription(api.postReadProgress(param)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        // The event is posted only when the server reports success, a view is
                        // attached and notifyUpdate is true. The posted payload is an empty
                        // string.
                        if (result != null && result.getCode() == ApiCodes.CODE_SUCC
                                && view != null) {
                            if (notifyUpdate) {
                                LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");
                            }
                        }
                    }
                }));
    }
}
