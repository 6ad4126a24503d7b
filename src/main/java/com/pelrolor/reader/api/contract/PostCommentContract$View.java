/*
 * Declares a comment-posted callback and an error callback taking crid and message.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;

public interface PostCommentContract$View extends BaseContract$BaseView {
    void onPostCommentResult();
    void PostError(int crid, String msg);
}
