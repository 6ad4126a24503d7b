package com.pelrolor.reader.bean.fetured;

import com.pelrolor.reader.base.NetworkResult;
import java.util.List;

/**
 * The {@code List<FeaturedBean>} answer in its NetworkResult envelope.
 */
public class FeaturedResult extends NetworkResult<List<FeaturedBean>> {
}
