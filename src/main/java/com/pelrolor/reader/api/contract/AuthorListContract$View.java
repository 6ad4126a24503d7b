/*
 * Declares a single callback that hands an AuthorListBean and an isMoreList flag to the
 * implementing view.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.bean.author.AuthorListBean;

public interface AuthorListContract$View extends BaseContract$BaseView {

    void onWriterListResult(AuthorListBean o, boolean isMoreList);

}
