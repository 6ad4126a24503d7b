/*
 * Declares callbacks delivering a book's table, a chapter's detail and price configuration, a
 * chapter order result and a downloaded chapter detail, each inside a NetworkResult.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.bookdetail.BookTableBean;
import com.pelrolor.reader.bean.chapter_order.ChapterOrderBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterConfigBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;

public interface BookReadContract$View extends BaseContract$BaseView {
    void showBookTableResult(NetworkResult<BookTableBean> netResult);

    /**
     * 返回章节详细内容的结果
     *
     */
    void showChapterDetailResult(NetworkResult<ChapterDetailBean> netResult);

    /**
     * 返回章节价格的结果
     *
     */
    void showChapterConfigResult(NetworkResult<ChapterConfigBean> netResult, int isAd);

    /**
     * nextIndex travels beside the order result, so the implementer gets it without reading it
     * from the bean.
     */
    void showChapterOrderResult(NetworkResult<ChapterOrderBean> netResult, int nextIndex);

    /**
     * Shares its NetworkResult<ChapterDetailBean> type with showChapterDetailResult; only the
     * method called separates the two cases.
     */
    void downloadChapterDetail(NetworkResult<ChapterDetailBean> netResult);
}
