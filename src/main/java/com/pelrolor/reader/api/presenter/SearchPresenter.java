/*
 * Loads hot search words and search results through BookApi and passes them to the attached view
 * on the Android main thread. Hot words come from a cache-keyed request built by RequestUtil,
 * joined to a network request that is composed with a RequestUtil transformer for the same key.
 * Search results are fetched by query and page. Callbacks null-check mView. Non-success codes and
 * null results are both reported to the view and logged as analytics events.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.SearchContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.HotWord;
import com.pelrolor.reader.bean.Search.SearchBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;
import app.util2.AppSettings;
import app.util2.RequestUtil;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends RxPresenter<SearchContract$View> {

    private final BookApi bookApi;

    @Inject
    public SearchPresenter( BookApi bookApi) {
        this.bookApi = bookApi;
    }


    /**
     * 获取热词列表
     */
    public void getHotWordList() {
        // The cache key is built from a fixed name, so it does not change with the gender read on
        // the next line.
        String key = StringUtils.creatAcacheKey("hot_search_words");
        int gender = AppSettings.getInstance().getInt("DEFAULT_GENDER", 0);
        // Observable.concat subscribes to fromNetwork only after the cached source completes.
        // onNext can therefore run once for each source that emits, and the view may be shown the
        // list twice.
        final Observable fromNetwork = bookApi.getHotWord(gender).compose(RequestUtil.createCacheKeyRequest(key));
        //依次检查disk、network
        addSubscription(Observable.concat(RequestUtil.createCachedRequest(key, HotWord.class), fromNetwork).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NetworkResult<List<String>>>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("onError: "+e);
                if (mView != null) {
                    mView.onResultFail(0);
                }

            }

            @Override
            public void onNext(NetworkResult<List<String>> networkResult) {
                if (networkResult != null && mView != null) {
                    if (networkResult.getCode() == BaseResult.CODE_SUCC) {
                        List<String> hotWordsList = formatString(networkResult.getData());
                        // A list that is null or empty after conversion produces no view callback
                        // at all, neither success nor failure.
                        if (hotWordsList != null && !hotWordsList.isEmpty()) {
                            if (mView != null) {
                                mView.showHotWordList(hotWordsList);
                                mView.onResultSuccess();
                            }
                        }

                    } else {
                        mView.onResultFail(networkResult.getCode());
                        AsEventUtils.logEvent(AsEventEnums.HotError,"code",""+networkResult.getCode());
                    }
                } else {
                    if (mView != null) {
                        mView.onResultFail(0);
                    }
                    AsEventUtils.logEvent(AsEventEnums.HotError,"code","-100");
                }
            }
        }));
    }

    /**
     * Returns null for null input. Otherwise it returns a new list of the same size and order,
     * with each tag run through StringUtils.S2T using the application context.
     */
    private List<String> formatString(List<String> data) {
        if (data == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String tag : data) {
            list.add(StringUtils.S2T(tag, ReaderApplication.getInstance()));
        }
        return list;
    }

    /**
     * 获取搜索结果列表
     */
    public void getSearchResultList(String query,int page) {
        // onCompleted calls showSearchResultList(null) after any onNext. A view that just got a
        // list from onNext therefore receives null right after it.
        addSubscription(bookApi.searchBooksNew(query ,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<List<SearchBean>>>() {
                    @Override
                    public void onCompleted() {
                    if (mView != null) {
                        mView.showSearchResultList(null);
                    }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e.toString());
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        // A stream error logs SearchError with code -1. Server failures and null
                        // results log OpenSearchError instead.
                        AsEventUtils.logEvent(AsEventEnums.SearchError,"code","-1");
                    }

                    @Override
                    public void onNext(NetworkResult<List<SearchBean>> networkResult) {
                        if (networkResult != null && mView != null){
                            if (networkResult.getCode() == BaseResult.CODE_SUCC){
                                // The open-search success event is logged before the list is
                                // checked, so it fires even when the list is empty.
                                AsEventUtils.logEvent(AsEventEnums.OpenSearchSucc);
                                List<SearchBean> searchresultList = networkResult.getData();
                                if (searchresultList != null && !searchresultList.isEmpty()){
                                    if (mView !=null) {
                                        mView.showSearchResultList(searchresultList);
                                    }
                                } else {
                                    // An empty result list is passed on as null, the same value
                                    // onCompleted sends.
                                    mView.showSearchResultList(null);
                                }
                            } else {
                                mView.onResultFail(networkResult.getCode());
                                AsEventUtils.logEvent(AsEventEnums.OpenSearchError,"code",""+networkResult.getCode());
                            }
                        } else {
                            if (mView != null){
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.OpenSearchError,"code","-100");
                        }
                    }
                }));

    }

}
