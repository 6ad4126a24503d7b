/*
 * Keeps three lists in one ACache folder at ApiCodes.COLLECTIONS_PATH, under the keys
 * "collection", "hotbook" and "homebook". Every change reads the stored list, edits it in memory
 * and writes the whole list back; only updateReadState is synchronized. Read failures come back as
 * null, which the edit methods treat as nothing stored. getSortedCollection orders books with
 * RecommendComparator, and updateReadState announces changes on the LiveEventBus channel
 * "EVENT_REFRESH_COLLECTION".
 */
package app.billing;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.home.HomeBook;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import config.ApiCodes;

import app.util2.FileUtils;
import com.pelrolor.reader.utils.ACache;

public class CollectionManager {

    private static volatile CollectionManager instance = null;

    private CollectionManager() {
    }

    public static CollectionManager getInstance() {
        if (null == instance) {
            synchronized (CollectionManager.class) {
                if (null == instance) {
                    instance = new CollectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加到收藏
     *
     * @param booksBean 需添加到收藏的书对象
     * @return 是否已添加
     */
    public boolean addToCollection(Reco$RecommendBooks booksBean) {
        // Returns false only when a book with the same _id is already stored (exact,
        // case-sensitive match). Otherwise the book is appended at the end and true is returned.
        boolean result = true;

        String id = booksBean._id;
        // 若已存在于收藏则不处理
        if (isInCollection(id)) {
            return false;
        }

        // 保存到收藏
        List<Reco$RecommendBooks> collection = readCollection();
        // Null means nothing is stored yet or the read failed, so a new list is started.
        if (null == collection) {
            collection = new ArrayList<Reco$RecommendBooks>();
        }
        collection.add(booksBean);
        writeCollection(collection);

        return result;
    }

    public void clearCache() {
        try {
            // Deletes the whole folder that every ACache in this class is opened on.
            File cache = new File(ApiCodes.COLLECTIONS_PATH);
            FileUtils.deleteDir(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearHotBooks() {
        List<HomeBook> hotBooks = readHotBooks();
        // The emptied list is written back rather than the key being removed; when nothing is
        // stored, no write happens.
        if (hotBooks != null) {
            hotBooks.clear();
            writeHotBooks(hotBooks);
        }
    }

    public void clearHomeBooks() {
        List<HomeBook> booksBeen = readHomeBooks();
        if (booksBeen != null) {
            booksBeen.clear();
            writeHomeBooks(booksBeen);
        }
    }

    /**
     * 读取收藏列表
     */
    @SuppressWarnings("unchecked")
    public List<Reco$RecommendBooks> readCollection() {
        List<Reco$RecommendBooks> collections = null;
        try {
            ACache cache = ACache.get(new File(ApiCodes.COLLECTIONS_PATH));
            // Any exception is printed and yields null, including a stored value of another type
            // failing the cast.
            collections = (ArrayList<Reco$RecommendBooks>) cache.getAsObject("collection");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return collections;
    }

    /**
     * 读取已排序的收藏书列表（置顶在前，按更新时间倒序）
     */
    public List<Reco$RecommendBooks> getSortedCollection() {
        List<Reco$RecommendBooks> collection = readCollection();
        if (collection == null) {
            return null;
        }

        // Sorts the freshly read list in place and returns it; the new order is not written back.
        Collections.sort(collection, new RecommendComparator());
        return collection;
    }

    public List<HomeBook> readHotBooks() {
        List<HomeBook> hotBooks = null;
        try {
            ACache cache = ACache.get(new File(ApiCodes.COLLECTIONS_PATH));
            hotBooks = (ArrayList<HomeBook>) cache.getAsObject("hotbook");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hotBooks;
    }

    public List<HomeBook> readHomeBooks() {
        List<HomeBook> homeBooks = null;
        try {
            ACache cache = ACache.get(new File(ApiCodes.COLLECTIONS_PATH));
            homeBooks = (ArrayList<HomeBook>) cache.getAsObject("homebook");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeBooks;
    }

    /**
     * 该书是否在收藏中
     */
    public boolean isInCollection(String bid) {
        List<Reco$RecommendBooks> collection = readCollection();
        if (null != collection && !collection.isEmpty()) {
            for (Reco$RecommendBooks recommendBooks : collection) {
                // _id is compared case-sensitively here, while updateReadState matches ignoring
                // case.
                if (recommendBooks._id.equals(bid)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 写入收藏列表
     */
    public void writeCollection(List<Reco$RecommendBooks> collections) {
        ACache cache = ACache.get(new File(ApiCodes.COLLECTIONS_PATH));
        // The cast needs a Serializable list such as ArrayList, and the stored value is replaced
        // whole.
        cache.put("collection", (Serializable) collections);
    }

    public void writeHotBooks(List<HomeBook> hotBookBeen) {
        ACache cache = ACache.get(new File(ApiCodes.COLLECTIONS_PATH));
        cache.put("hotbook", (Serializable) hotBookBeen);
    }

    public void writeHomeBooks(List<HomeBook> homeBooks) {
        ACache cache = ACache.get(new File(ApiCodes.COLLECTIONS_PATH));
        cache.put("homebook", (Serializable) homeBooks);
    }

    /**
     * 从收藏列表中移除这些书
     *
     * @param rm   移除的书籍
     */
    public void removeFromCollection(List<Reco$RecommendBooks> rm, boolean next) {
        List<Reco$RecommendBooks> booksBeanList = readCollection();
        if (null == booksBeanList) {
            return;
        }

        // removeAll matches by the element type's equals, so which books go depends on how that
        // type defines equality.
        booksBeanList.removeAll(rm);

        writeCollection(booksBeanList);
    }

    /**
     * 更新阅读状态
     *
     * @param bid         书籍id
     * @param chapterid   最近阅读到的第几张
     * @param time        最近阅读的当前时间
     * @param newchapters 新增多少章
     */
    public synchronized void updateReadState(String bid, String chapterid, String time, int newchapters) {
        // The refresh event is posted after the loop even when no book matched or an error was
        // caught, but not when nothing is stored.
        List<Reco$RecommendBooks> collections = readCollection();
        if (collections == null)
            return;
        try {

            // Only the first book whose _id matches bid ignoring case is updated. It is moved to
            // the end of the list and written back.
            for (Reco$RecommendBooks rb : collections) {
                if (rb == null) {
                    continue;
                }
                if (rb._id.equalsIgnoreCase(bid)) {
                    rb.lastReadChapter = chapterid;
                    rb.updated = time;
                    rb.newChaptersCount = newchapters;
                    rb.hasRead = 1;
                    collections.remove(rb);
                    collections.add(rb);
                    writeCollection(collections);
                    // The break is required: removing and re-adding during the for-each would make
                    // the next iteration throw ConcurrentModificationException.
                    break;
                }

            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // 发送收藏列表更新事件
        LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
    }

    /**
     * Books with isTop sort before the others. Within the same group, updated is compared as
     * strings in descending order, with null last. Example: non-top books updated "b" and "a"
     * order as "b" then "a", because r2.updated.compareTo(r1.updated) is positive when r1 is "a".
     */
    static class RecommendComparator implements Comparator {

        @Override
        public int compare(Object rec1, Object rec2) {
            Reco$RecommendBooks r1 = (Reco$RecommendBooks) rec1;
            Reco$RecommendBooks r2 = (Reco$RecommendBooks) rec2;

            if ((r1.isTop && r2.isTop) || (!r1.isTop && !r2.isTop)) {

                if (r1.updated == null && r2.updated == null)
                    return 0;
                if (r2.updated == null)
                    return -1;
                if (r1.updated == null)
                    return 1;
                return r2.updated.compareTo(r1.updated);
            } else if (r1.isTop)
                return -1;
            else
                return 1;

        }

    }

}
