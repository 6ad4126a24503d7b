/*
 * Declares one inject method per reader activity type; each takes an activity and returns the same
 * type, and DaggerActivityComponent's implementation fills that activity's presenter fields.
 */
package app.di;

import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.activity.ChapterListActivity;
import com.pelrolor.reader.ui.activity.LastChapterActivity;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.ui.activity.SearchActivity;

public interface ActivityInjector {
    BookDetailActivity inject(BookDetailActivity obj);
    ReadActivity inject(ReadActivity obj);
    SearchActivity inject(SearchActivity obj);
    ChapterListActivity inject(ChapterListActivity obj);
    LastChapterActivity inject(LastChapterActivity obj);
}
