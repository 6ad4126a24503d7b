package com.pelrolor.reader.bean.home;

import com.pelrolor.reader.base.NetworkResult;

/**
 * The {@code HomeData} answer in its NetworkResult envelope.
 */
public class HomeResult extends NetworkResult<HomeData> {
}
