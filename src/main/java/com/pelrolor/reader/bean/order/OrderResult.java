package com.pelrolor.reader.bean.order;

import com.pelrolor.reader.base.NetworkResult;

/**
 * The {@code OrderBean} answer in its NetworkResult envelope.
 */
public class OrderResult extends NetworkResult<OrderBean> {
}
