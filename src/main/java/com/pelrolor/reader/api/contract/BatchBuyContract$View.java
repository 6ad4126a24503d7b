/*
 * Declares callbacks that pass batch configuration, per-item configuration, chapter detail and
 * batch order results, each wrapped in NetworkResult, to a view, plus one error callback.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.chapter_order.BatchConfigContent;
import com.pelrolor.reader.bean.chapter_order.BatchItemConfigBean;
import com.pelrolor.reader.bean.chapter_order.BatchOrderBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;

public interface BatchBuyContract$View extends BaseContract$BaseView {
  void onBatchConfigResult(NetworkResult<BatchConfigContent> netResult);

  void onBatchItemConfigResult(NetworkResult<BatchItemConfigBean> batchItemConfigBeanNetworkResult);

  void onBatchChapterDetail(NetworkResult<ChapterDetailBean> netResult);

  void onBatchOrderResult(NetworkResult<BatchOrderBean> o);

  /**
   * Unlike the other callbacks it gets no NetworkResult, so the view receives only the int crid
   * and no payload.
   */
  void BatchError(int crid);
}
