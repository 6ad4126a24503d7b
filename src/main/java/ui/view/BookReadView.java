/*
 * View callbacks for the reading screen: chapter table, chapter detail, chapter config and chapter
 * order, each delivered inside a NetworkResult. The config and order callbacks also receive a
 * chapterIndex alongside the result, so an implementation can match a response to its chapter.
 */
package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.bookdetail.BookTableBean;
import com.pelrolor.reader.bean.chapter_order.ChapterOrderBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterConfigBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;

import app.ui.BaseView;

public interface BookReadView extends BaseView{
    void showBookTable(final NetworkResult<BookTableBean> bookTableBeanNetworkResult);
    void showChapterDetail(final NetworkResult<ChapterDetailBean> chapterDetailBeanNetworkResult);
    void showChapterConfig(final NetworkResult<ChapterConfigBean> chapterConfigBeanNetworkResult,
                           final int chapterIndex);
    void showChapterOrder(final NetworkResult<ChapterOrderBean> chapterOrderBeanNetworkResult,
                          final int chapterIndex);

}
