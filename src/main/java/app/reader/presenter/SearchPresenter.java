/*
 * Loads hot search words and search results for a search view. Hot words come from a cached source
 * read under a fixed key, concatenated with a remote request that runs through RequestUtil's
 * cache-key transformer for the same key. The view can therefore receive words more than once.
 * Words are converted to traditional script before they are shown. Searches run on io and are
 * delivered on the main thread. Both flows record error events with EventTracker, and a successful
 * search records a success event.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.HotWord;
import com.pelrolor.reader.bean.Search.SearchBean;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import app.ui.BasePresenter;
import app.ui.Presenter;
import ui.view.SearchView;
import app.scheduler.RxSchedulers;
import app.util2.AppSettings;
import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.RequestUtil;
import app.util2.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter<SearchView> implements Presenter<SearchView> {

    private final ApiService api;

    @Inject
    public SearchPresenter(ApiService api) {
        this.api = api;
    }


    /**
     * 加载热词
     */
    public void loadHotWords() {
        // The same key goes to both the cached source and the remote transformer.
        String cacheKey = StringUtils.join("hot_search_words");
        Observable<NetworkResult<List<String>>> remote = api.getSearchDefaultKey(
                AppSettings.getInstance().getIntOrDefault("DEFAULT_GENDER", 0))
                .compose(RequestUtil.<NetworkResult<List<String>>>createCacheKeyRequest(cacheKey));
        Observable<HotWord> local = RequestUtil.<HotWord>createCachedRequest(cacheKey, HotWord.class);
        // concat subscribes to local first and starts remote only after local completes. onNext
        // can fire once per emission from each. If local fails, remote never runs and onError is
        // called.
        addSubscription(Observable.concat(local, remote)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logVerbose("onError: " + e);
                        if (null != view)
                            view.onError(0);
                    }

                    @Override
                    public void onNext(NetworkResult<List<String>> result) {
                        // A null result or a detached view ends here. Code 0 goes to the view if
                        // there is one, and a HotError event with "-100" is logged either way,
                        // even when only the view is missing.
                        if (null == result || null == view) {
                            if (null != view) {
                                view.onError(0);
                            }
                            EventTracker.logEnumEventWithKey(AsEventEnums.HotError, "code", "-100");
                            return;
                        }
                        // The view is non-null from here on, because the branch above returned
                        // otherwise.
                        if (result.getCode() == BaseResult.CODE_SUCC) {
                            List<String> words = cleanWords(result.getData());
                            // A null or empty list is silently ignored, so that emission gives
                            // neither words nor a finished or error signal.
                            if (null != words && !words.isEmpty() && null != view) {
                                view.showHotWords(words);
                                view.onRequestFinished();
                            }
                        } else {
                            view.onError(result.getCode());
                            EventTracker.logEnumEventWithKey(AsEventEnums.HotError, "code", result.getCode() + "");
                        }
                    }
                }));
    }


    /**
     * 简繁转换
     *
     * @param originalWords 原始的
     * @return 转换后的
     */
    private List<String> cleanWords(List<String> originalWords) {
        // Returns null for null input, which the caller treats as nothing to show. Otherwise it
        // returns a new list in the same order, each entry passed through toTraditional.
        List<String> list = null;
        String traditional;
        if (null != originalWords) {
            list = new ArrayList<>();
            for (String rawStr : originalWords) {
                traditional = StringUtils.toTraditional(rawStr);
                list.add(traditional);
            }
        }
        return list;
    }

    /**
     * 根据搜索词搜索
     *
     * @param searchWord 搜索词
     */
    public void searchBooks(String searchWord, int page) {
        addSubscription(api.getSearchList(searchWord, page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<SearchBean>>>() {
                    @Override
                    public void onCompleted() {
                        // Unlike the hot-word and book-detail flows, the finish signal comes at
                        // completion. After a non-success code the view therefore gets onError and
                        // then onRequestFinished, provided the stream completes normally.
                        if (null != view)
                            view.onRequestFinished();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logVerbose(e.toString());
                        if (null != view)
                            view.onError(0);

                        // Stream exceptions log SearchError with "-1", kept apart from the
                        // OpenSearchError events used for bad results.
                        EventTracker.logEnumEventWithKey(AsEventEnums.SearchError, "code", "-1");

                    }

                    @Override
                    public void onNext(NetworkResult<List<SearchBean>> result) {
                        if (null == result || null == view) {
                            if (null != view) {
                                view.onError(0);
                            }
                            // "-100" marks a null result or a detached view, in the same way as in
                            // the hot-word flow.
                            EventTracker.logEnumEventWithKey(AsEventEnums.OpenSearchError, "code", "-100");
                            return;
                        }
                        if (result.getCode() == BaseResult.CODE_SUCC) {
                            // The success event is logged before display, and the data goes to the
                            // view unchanged, without the script conversion that hot words get.
                            EventTracker.logEnumEvent(AsEventEnums.OpenSearchSucc);
                            List<SearchBean> books = result.getData();
                            view.showSearchResults(books);

                        } else {
                            view.onError(result.getCode());
                            EventTracker.logEnumEventWithKey(AsEventEnums.OpenSearchError, "code",
                                    result.getCode() + "");
                        }
                    }
                }));
    }
}
