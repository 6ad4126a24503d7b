/*
 * View for batch chapter purchase: batch config, item config, order and chapter detail all arrive
 * wrapped in NetworkResult, while showBatchError takes only an int code. The interface itself
 * imposes no order on these callbacks.
 */
package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.chapter_order.BatchConfigContent;
import com.pelrolor.reader.bean.chapter_order.BatchItemConfigBean;
import com.pelrolor.reader.bean.chapter_order.BatchOrderBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;

import app.ui.BaseView;

public interface BatchBuyView extends BaseView {

    void showBatchConfig(NetworkResult<BatchConfigContent> batchConfigContentNetworkResult);
    void showBatchOrder(NetworkResult<BatchOrderBean> batchOrderBean);
    void showBatchItemConfig(NetworkResult<BatchItemConfigBean> batchItemConfigBean);
    void showBatchError(int code);
    void showBatchChapterDetail(NetworkResult<ChapterDetailBean> chapterDetailBean);
}
