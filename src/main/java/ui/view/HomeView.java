package ui.view;

import com.pelrolor.reader.bean.home.HomeModuleBean2;

import java.util.List;

import app.ui.BaseView;

public interface HomeView extends BaseView {
    /**
     * Takes the module list with two flags, reset and hasMode.
     */
    void showHomeModules(List<HomeModuleBean2> homeModules, boolean reset, boolean hasMode);

    void showHomeLoading(boolean showLoading);
}
