package com.pelrolor.reader.bean.balance;

import com.pelrolor.reader.base.NetworkResult;

/**
 * The {@code BalanceBean} answer in its NetworkResult envelope.
 */
public class BalanceResult extends NetworkResult<BalanceBean> {
}
