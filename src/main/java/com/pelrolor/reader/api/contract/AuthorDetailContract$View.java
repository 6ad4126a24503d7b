/*
 * Declares callbacks that deliver an AuthorBean and signal that follow or unfollow requests have
 * finished.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.bean.author.AuthorBean;

public interface AuthorDetailContract$View extends BaseContract$BaseView {
    void onAuthorDetailResult(AuthorBean bean);

    void onFollowResult();

    void onUnfollowResult();
}
