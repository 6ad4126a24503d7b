/*
 * View receiving a NetworkResult of FeaturedParentBean plus an int which argument.
 */
package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.fetured.FeaturedParentBean;

import app.ui.BaseView;

public interface CategoryView2 extends BaseView{
    void showFeatured(NetworkResult<FeaturedParentBean> featuredBean,int which);
}
