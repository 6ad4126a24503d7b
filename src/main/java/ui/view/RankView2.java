package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.category.CategoryBean;
import com.pelrolor.reader.bean.chart.RankItemBean;

import java.util.List;

import app.ui.BaseView;

public interface RankView2 extends BaseView {

    /**
     * Category list arrives wrapped, with no paging flag.
     */
    void showCategoryList(NetworkResult<List<CategoryBean>> listNetworkResult);

    /**
     * Only showRankItem carries isRefresh (true for the first page); showCategoryRank takes an int which instead.
     */
    void showRankItem(NetworkResult<RankItemBean> rankItemBeanNetworkResult,boolean isRefresh);

    void showCategoryRank(NetworkResult<List<CategoryBean>> listNetworkResult ,int which);
}
