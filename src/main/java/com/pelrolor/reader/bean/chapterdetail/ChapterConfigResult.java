package com.pelrolor.reader.bean.chapterdetail;

import com.pelrolor.reader.base.NetworkResult;

/**
 * The {@code ChapterConfigBean} answer in its NetworkResult envelope.
 */
public class ChapterConfigResult extends NetworkResult<ChapterConfigBean> {
}
