package com.pelrolor.reader.bean.consume_list;

import com.pelrolor.reader.base.NetworkResult;
import java.util.List;

/**
 * The {@code List<ConsumeListBean>} answer in its NetworkResult envelope.
 */
public class ConsumeListResult extends NetworkResult<List<ConsumeListBean>> {
}
