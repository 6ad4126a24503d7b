/*
 * Keeps a list of book entries in an ACache under the directory ApiCodes.CACHE_PATH and one fixed
 * key, and offers add, lookup, sorted read and progress update through a lazily created singleton.
 * No list is held in memory between calls. Every method reads the whole list back through
 * loadBooks, and any method that changes it writes the whole list again through saveBooks. A null
 * result from the cache counts as an empty collection for adding and lookup, but getSortedBooks
 * returns it as null.
 */
package app.billing;

import android.text.TextUtils;

import com.pelrolor.reader.bean.Reco$RecommendBooks;

import config.ApiCodes;
import com.pelrolor.reader.utils.ACache;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollectionManager2 {
    private final String cacheKey;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile CollectionManager2 instance;

    private CollectionManager2() {
        cacheKey = "collection";
    }

    public static CollectionManager2 getInstance() {
        if (instance == null) {
            synchronized (CollectionManager2.class) {
                if (instance == null) {
                    instance = new CollectionManager2();
                }
            }
        }
        return instance;
    }

    //添加收藏
    public boolean addBook(Reco$RecommendBooks book) {
        // When the user manager reports a VIP user, nothing is stored and false is returned,
        // before any other check runs.
        if (UserManager.getInstance().isVip()) {
            return false;
        }
        if (book == null) {
            return false;
        }
        // Duplicates are judged by _id only. This check reads the cache once, and loadBooks below
        // reads it a second time.
        if (containsBook(book._id)) {
            return false;
        }
        List<Reco$RecommendBooks> books = loadBooks();
        if (books == null) {
            books = new ArrayList<>();
        }
        books.add(book);
        saveBooks(books);
        return true;
    }

    public List<Reco$RecommendBooks> loadBooks() {
        // The cast expects whatever saveBooks last wrote under the key to be an ArrayList.
        return (ArrayList<Reco$RecommendBooks>) ACache.get(new File(ApiCodes.CACHE_PATH)).getAsObject(cacheKey);
    }

    public List<Reco$RecommendBooks> getSortedBooks() {
        List<Reco$RecommendBooks> recommendBooks = loadBooks();
        if (recommendBooks == null) {
            return null;
        }
        // Sorts the loaded list in place. The sorted order is only returned, never saved back to
        // the cache.
        Collections.sort(recommendBooks, new TopUpdatedComparator());

        return recommendBooks;
    }

    // 置顶的排在前面，同组内按 updated 倒序
    static class TopUpdatedComparator implements Comparator {

        @Override
        public int compare(Object arg0, Object arg1) {
            Reco$RecommendBooks book0 = (Reco$RecommendBooks) arg0;
            Reco$RecommendBooks book1 = (Reco$RecommendBooks) arg1;
            // Both pinned or both unpinned: compare by updated, newest first (reversed compareTo).
            // A null updated sorts after a non-null one, and two null values compare as equal.
            if ((book0.isTop && book1.isTop) || (!book0.isTop && !book1.isTop)) {
                if (book0.updated == null && book1.updated == null) return 0;
                if (book1.updated == null) return -1;
                if (book0.updated == null) return 1;
                int lastDate = book1.updated.compareTo(book0.updated);
                return lastDate;
            } else if (book0.isTop) {
                return -1;
            } else {
                return 1;
            }

        }
    }

    public boolean containsBook(String id) {
        List<Reco$RecommendBooks> recommendBooks = loadBooks();
        if (recommendBooks == null || recommendBooks.isEmpty()) {
            return false;
        }

        for (Reco$RecommendBooks book : recommendBooks) {
            // A null id argument never matches, since equals(null) returns false.
            if (book._id.equals(id)) return true;
        }

        return false;
    }

    public void saveBooks(List<Reco$RecommendBooks> books) {
        // The cast to Serializable depends on the list implementation being serializable, as the
        // ArrayList built in addBook is.
        ACache.get(new File(ApiCodes.CACHE_PATH)).put(cacheKey, (Serializable) books);
    }

    public synchronized void updateReadProgress(String bookId, String lastReadChapter, String updated) {
        List<Reco$RecommendBooks> books = loadBooks();
        if (books == null) {
            return;
        }
        for (Reco$RecommendBooks book : books) {
            if (TextUtils.equals(book._id, bookId)) {
                book.lastReadChapter = lastReadChapter;
                book.updated = updated;
                // Removing and re-adding the entry moves it to the end of the stored list, so an
                // unsorted load shows the most recently read book last.
                books.remove(book);
                books.add(book);
                saveBooks(books);
                // The loop must end right after the removal, because advancing the for-each
                // iterator over the modified ArrayList would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

}
