/*
 * View receiving a NetworkResult list of CategoryBean together with an int which argument.
 */
package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.category.CategoryBean;

import java.util.List;

import app.ui.BaseView;

public interface CategoryView extends BaseView {

    void showCategories(NetworkResult<List<CategoryBean>> listNetworkResult,int  which);
}
