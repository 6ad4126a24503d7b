package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.wanben.WanbenBean;
import com.pelrolor.reader.bean.zhuanti.ZhuanTiList;

import java.util.List;

import app.ui.BaseView;

public interface FullBookView extends BaseView {
    /**
     * Wanben lists carry both which and isRefresh (true for the first page); showZhuanTi below carries neither.
     */
    void showWanben(NetworkResult<List<WanbenBean>> wanbenBeanNetworkResult,int which,boolean isRefresh);

    void showZhuanTi(NetworkResult<ZhuanTiList> zhuanTiListNetworkResult);
}
