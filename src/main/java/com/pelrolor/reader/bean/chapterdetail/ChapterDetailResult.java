package com.pelrolor.reader.bean.chapterdetail;

import com.pelrolor.reader.base.NetworkResult;

/**
 * The {@code ChapterDetailBean} answer in its NetworkResult envelope.
 */
public class ChapterDetailResult extends NetworkResult<ChapterDetailBean> {
}
