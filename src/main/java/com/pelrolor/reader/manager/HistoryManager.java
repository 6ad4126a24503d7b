/*
 * Keeps a reading-history list of Reco$RecommendBooks in an ACache rooted at
 * Constant.PATH_HISTORY2 under the key collection. Like the shelf, every change reads the whole
 * list, edits it and writes it all back. Books are added only while UserManager reports no login,
 * and add skips any _id already present. Unlike the shelf reads, getCollectionList lets read and
 * cast exceptions reach the caller. Sorting puts isTop books first and then orders by the updated
 * string in descending order.
 */
package com.pelrolor.reader.manager;

import android.text.TextUtils;

import com.pelrolor.reader.api.presenter.MainActivityPresenter;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.common.Constant;
import com.pelrolor.reader.utils.ACache;
import app.billing.UserManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryManager {
    private static volatile HistoryManager singleton;

    private HistoryManager() {
    }

    public static HistoryManager getInstance() {
        if (singleton == null) {
            synchronized (HistoryManager.class) {
                if (singleton == null) {
                    singleton = new HistoryManager();
                }
            }
        }
        return singleton;
    }

    // 获得用户的收藏列表
    public List<Reco$RecommendBooks> getCollectionList() {
        // No exception is caught here. A stored value that is not an ArrayList throws
        // ClassCastException, and callers such as add and isCollected pass it on.
        return (ArrayList<Reco$RecommendBooks>) ACache.get(new File(Constant.PATH_HISTORY2)).getAsObject("collection");
    }

    // 保存用户的收藏列表
    public void putCollectionList(List<Reco$RecommendBooks> recommendBooksList) {
        ACache cache = ACache.get(new File(Constant.PATH_HISTORY2));
        cache.put("collection", (Serializable) recommendBooksList);
    }

    // 获得用户收藏列表，并按时间排序
    public List<Reco$RecommendBooks> getCollectionListBySort() {
        // 从缓存中获取数据
        List<Reco$RecommendBooks> collRecBookList = this.getCollectionList();

        // Returns null when no history has been stored.
        if (null == collRecBookList)
            return null;

        // 收藏排序
        Collections.sort(collRecBookList, new HistoryManager.LatelyUpdateTimeComparator());
        // The sorted order is returned but not written back to the cache.
        return collRecBookList;
    }

    public boolean isCollected(String bookID) {
        List<Reco$RecommendBooks> collRecList = this.getCollectionList();
        if (null == collRecList || collRecList.isEmpty()) {
            return false;
        }
        for (Reco$RecommendBooks rec : collRecList
        ) {
            // Each stored entry needs a non-null _id, or equals throws NullPointerException.
            if (rec._id.equals(bookID)) {
                return true;
            }
        }
        return false;
    }

    public boolean add(Reco$RecommendBooks bean) {
        // History is recorded only for logged-out users; when logged in, add returns false and
        // writes nothing.
        if (UserManager.getInstance().isLogin()) {
            return false;
        }
        if(bean == null){
            return false;
        }
        if (isCollected(bean._id)) {
            return false;
        }
        List<Reco$RecommendBooks> collRecList = this.getCollectionList();
        if (null == collRecList) {
            collRecList = new ArrayList<Reco$RecommendBooks>();
        }

        collRecList.add(bean);
        putCollectionList(collRecList);
        return true;
    }

    /**
     * Synchronized on the singleton. Unlike the shelf version, it catches nothing and posts no
     * refresh event, and a null entry in the list throws NullPointerException on rec._id.
     */
    public synchronized void setLastChapterAndLatelyUpdate(String bookId, String lastChapter, String latelyUpdate) {
        // 从缓存中获取数据
        List<Reco$RecommendBooks> collRecBookList = this.getCollectionList();

        if (null == collRecBookList) {
            return;
        }
        // 更新书籍最后阅读进度
        for (Reco$RecommendBooks rec : collRecBookList) {
            // 当前实例存在相同bookID
            if (TextUtils.equals(rec._id, bookId)) {
                // 判断是否是远程同步
                if (null != rec.lastReadChapter && !rec.lastReadChapter.equals(lastChapter)) {
                    MainActivityPresenter.isLastSyncUpdateed = true;
                }

                // 设置最新阅读章节
                rec.lastReadChapter = lastChapter;

                // 设置最后更新时间
                rec.updated = latelyUpdate;

                // 更新缓存
                collRecBookList.remove(rec);
                // Re-adding moves the entry to the end of the list. The break is required because
                // the for-each iterator throws ConcurrentModificationException if iteration
                // continues after the list changes.
                collRecBookList.add(rec);
                putCollectionList(collRecBookList);
                break;
            }
        }
    }

    /**
     * Places isTop entries before the others, then sorts each group by updated in descending
     * string order, with a null updated placed after non-null values.
     */
    static class LatelyUpdateTimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Reco$RecommendBooks r1 = (Reco$RecommendBooks) o1;
            Reco$RecommendBooks r2 = (Reco$RecommendBooks) o2;

            if (r1.isTop && r2.isTop) {
                String update1 = r1.updated;
                String update2 = r2.updated;

                if (null == update2) {
                    return -1;
                }
                if (null == update1) {
                    return +1;
                }
                return update2.compareTo(update1);

            } else if (r1.isTop && !r2.isTop) {
                return -1;

            } else if (!r1.isTop && r2.isTop) {
                return +1;

            } else {
                String update1 = r1.updated;
                String update2 = r2.updated;

                if (null == update2) {
                    return -1;
                }
                if (null == update1) {
                    return +1;
                }
                return update2.compareTo(update1);
            }
        }
    }

}
