/*
 * Declares a no-argument completion callback for feedback and a callback delivering a chapter
 * detail NetworkResult to the view.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;

public interface FeedbackContract$View extends BaseContract$BaseView {
    void onFeedbackResult();

    void showChapterDetailResult(NetworkResult<ChapterDetailBean> netResult);
}
