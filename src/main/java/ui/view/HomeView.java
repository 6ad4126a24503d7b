package ui.view;

import com.pelrolor.reader.bean.home.HomeModuleBean2;

import java.util.List;

import app.ui.BaseView;

public interface HomeView extends BaseView {
    /**
     * Takes the module list with two flags, reset and hasMore.
     */
    void showHomeModules(List<HomeModuleBean2> homeModules, boolean reset, boolean hasMore);

    void showHomeLoadError(boolean isFirstPage);
}
