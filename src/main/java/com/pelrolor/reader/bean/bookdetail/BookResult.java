package com.pelrolor.reader.bean.bookdetail;

import com.pelrolor.reader.base.NetworkResult;

/**
 * The {@code BookBean} answer in its NetworkResult envelope.
 */
public class BookResult extends NetworkResult<BookBean> {
}
