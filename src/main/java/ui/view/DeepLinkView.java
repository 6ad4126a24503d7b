/*
 * View for deep-link handling: one callback takes a NetworkResult of DPBookBean, the other a bare
 * HomeBook list.
 */
package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.applink.DPBookBean;
import com.pelrolor.reader.bean.home.HomeBook;

import java.util.List;

import app.ui.BaseView;

public interface DeepLinkView extends BaseView {

    void showDeepLinkBook(NetworkResult<DPBookBean> bookBeanNetworkResult);

    void showHomeBooks(List<HomeBook> books);
}
