package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.category.SubCategoryBean;

import java.util.List;

import app.ui.BaseView;

public interface SecondPageView extends BaseView {
    /**
     * Receives the NetworkResult wrapper, not the bare list, plus the isRefresh flag (true for the first page).
     */
    void showSubCategories(NetworkResult<List<SubCategoryBean>> subCategories,boolean isRefresh);
}
