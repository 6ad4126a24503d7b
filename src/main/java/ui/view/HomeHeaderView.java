/*
 * View that receives the home header data together with a GenderEnum value.
 */
package ui.view;

import com.pelrolor.reader.bean.home.GenderEnum;
import com.pelrolor.reader.bean.home.HomeHeaderData;

import app.ui.BaseView;

public interface HomeHeaderView extends BaseView {

    void showHomeHeader(HomeHeaderData homeHeaderData, GenderEnum genderEnum);
}
