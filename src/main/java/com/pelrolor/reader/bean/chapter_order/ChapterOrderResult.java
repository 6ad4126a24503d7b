package com.pelrolor.reader.bean.chapter_order;

import com.pelrolor.reader.base.NetworkResult;

/**
 * The {@code ChapterOrderBean} answer in its NetworkResult envelope.
 */
public class ChapterOrderResult extends NetworkResult<ChapterOrderBean> {
}
