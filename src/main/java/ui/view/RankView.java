/*
 * View with one callback delivering chart entries as a NetworkResult list of ChartBean.
 */
package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.chart.ChartBean;

import java.util.List;

import app.ui.BaseView;

public interface RankView extends BaseView {
    void showCharts(NetworkResult<List<ChartBean>> listNetworkResult);
}
