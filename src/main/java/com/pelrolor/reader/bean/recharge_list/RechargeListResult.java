package com.pelrolor.reader.bean.recharge_list;

import com.pelrolor.reader.base.NetworkResult;
import java.util.List;

/**
 * The {@code List<RechargeListBean>} answer in its NetworkResult envelope.
 */
public class RechargeListResult extends NetworkResult<List<RechargeListBean>> {
}
