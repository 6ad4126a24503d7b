/*
 * Declares injection entry points for six book-related activities; each inject fills the given
 * activity's presenter fields and returns that same instance, as DaggerBookComponent shows.
 */
package com.pelrolor.reader.component;

import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.activity.ChapterListActivity;
import com.pelrolor.reader.ui.activity.ContentFeedBackActivity;
import com.pelrolor.reader.ui.activity.LastChapterActivity;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.ui.activity.SearchActivity;

public interface BookComponent {

    BookDetailActivity inject(BookDetailActivity activity);

    /**
     * ReadActivity receives both a read presenter and a batch-buy presenter.
     */
    ReadActivity inject(ReadActivity activity);

    ContentFeedBackActivity inject(ContentFeedBackActivity activity);

    ChapterListActivity inject(ChapterListActivity activity);

    SearchActivity inject(SearchActivity activity);

    LastChapterActivity inject(LastChapterActivity activity);

}
