/*
 * Declares callbacks that hand a view the NetworkResult for a book, for a comment list and for
 * adding to the shelf.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.bookdetail.BookBean;
import com.pelrolor.reader.bean.bookdetail.CommentListBean;

public interface BookDetailContract$View extends BaseContract$BaseView {
    void showBookResult(NetworkResult<BookBean> netResult);

    void onShowCommentListFinish(
            NetworkResult<CommentListBean> netResult,
            int requestFrom,
            boolean isMoreList);

    /**
     * Uses the raw NetworkResult type, so no payload type is checked at compile time.
     */
    void addBookShelf(NetworkResult netResult);
}
