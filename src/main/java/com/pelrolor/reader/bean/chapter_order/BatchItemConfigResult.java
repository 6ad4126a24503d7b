package com.pelrolor.reader.bean.chapter_order;

import com.pelrolor.reader.base.NetworkResult;

/**
 * The {@code BatchItemConfigBean} answer in its NetworkResult envelope.
 */
public class BatchItemConfigResult extends NetworkResult<BatchItemConfigBean> {
}
