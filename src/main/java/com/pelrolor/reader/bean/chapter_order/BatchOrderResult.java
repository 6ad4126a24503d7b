package com.pelrolor.reader.bean.chapter_order;

import com.pelrolor.reader.base.NetworkResult;

/**
 * The {@code BatchOrderBean} answer in its NetworkResult envelope.
 */
public class BatchOrderResult extends NetworkResult<BatchOrderBean> {
}
