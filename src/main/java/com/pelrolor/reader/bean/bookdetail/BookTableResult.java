package com.pelrolor.reader.bean.bookdetail;

import com.pelrolor.reader.base.NetworkResult;

/**
 * The {@code BookTableBean} answer in its NetworkResult envelope.
 */
public class BookTableResult extends NetworkResult<BookTableBean> {
}
