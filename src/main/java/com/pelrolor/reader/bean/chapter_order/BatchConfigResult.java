package com.pelrolor.reader.bean.chapter_order;

import com.pelrolor.reader.base.NetworkResult;

/**
 * The {@code BatchConfigContent} answer in its NetworkResult envelope.
 */
public class BatchConfigResult extends NetworkResult<BatchConfigContent> {
}
