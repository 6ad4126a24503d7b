/*
 * Stores shelf lists as serialized objects in an ACache rooted at Constant.PATH_COLLECT2 under
 * three keys: hotbook and homebook hold HomeBook lists, and collection holds the user's
 * Reco$RecommendBooks shelf. Every change reads the whole list, edits it in memory and writes the
 * whole list back, so concurrent writers overwrite each other and the last one wins. Membership is
 * decided by _id. The sort puts isTop books first and then orders by the updated string in
 * descending order. Removing books can also delete their local files, table of contents and read
 * progress, and updating progress posts a collection refresh event.
 */
package com.pelrolor.reader.manager;

import android.text.TextUtils;

import com.pelrolor.reader.api.presenter.MainActivityPresenter;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.common.Constant;
import com.pelrolor.reader.utils.ACache;
import com.pelrolor.reader.utils.AppUtils;
import com.pelrolor.reader.utils.FileUtils;
import com.pelrolor.reader.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 这个类存储书架
 */

public class CollectionsManager {

    private static volatile CollectionsManager singleton;

    private CollectionsManager() {
    }

    /**
     * Double-checked locking on the volatile singleton field, so only one manager is created.
     */
    public static CollectionsManager getInstance() {
        if (singleton == null) {
            synchronized (CollectionsManager.class) {
                if (singleton == null) {
                    singleton = new CollectionsManager();
                }
            }
        }
        return singleton;
    }

    public void putHotBookList(List<HomeBook> list){
        ACache cache = ACache.get(new File(Constant.PATH_COLLECT2));
        // The cast needs a Serializable list, such as ArrayList; any other list type throws
        // ClassCastException here.
        cache.put("hotbook", (Serializable) list);
    }
    public List<HomeBook> getHotBookList(){
        List<HomeBook> collRecBookList = null;
        try {
            // Any exception while reading or casting the cached value is printed, and null is
            // returned.
            collRecBookList = (ArrayList<HomeBook>) ACache.get(new File(Constant.PATH_COLLECT2)).getAsObject("hotbook");
        } catch (Exception e){
            e.printStackTrace();
        }
        return collRecBookList;
    }
    public void clearHotList(){
        // Stores an empty list under the key instead of removing it.
        List<HomeBook> list = getHotBookList();
        if(null == list){
            return ;
        }
        list.clear();
        putHotBookList(list);
    }
    public void putRecommList(List<HomeBook> list){
        ACache cache = ACache.get(new File(Constant.PATH_COLLECT2));
        cache.put("homebook", (Serializable) list);
    }
    public List<HomeBook> getRecommList(){
        List<HomeBook> homeList = null;
        try {
            homeList = (ArrayList<HomeBook>) ACache.get(new File(Constant.PATH_COLLECT2)).getAsObject("homebook");
        } catch (Exception e){
            e.printStackTrace();
        }
        return homeList;
    }
    public void clearRecommList(){
        List<HomeBook> list = getRecommList();
        if(null == list){
            return ;
        }
        list.clear();
        putRecommList(list);
    }

    // 获得用户的收藏列表
    public List<Reco$RecommendBooks> getCollectionList() {
        List<Reco$RecommendBooks> collRecBookList = null;
        try {
            // Read and cast errors are printed and give null, the same as when nothing is stored.
            collRecBookList = (ArrayList<Reco$RecommendBooks>) ACache.get(new File(Constant.PATH_COLLECT2)).getAsObject("collection");
        } catch (Exception e){
            e.printStackTrace();
        }
        return collRecBookList;
    }

    // 保存用户的收藏列表
    public void putCollectionList(List<Reco$RecommendBooks> recommendBooksList) {
        ACache cache = ACache.get(new File(Constant.PATH_COLLECT2));
        cache.put("collection", (Serializable) recommendBooksList);
    }

    // 获得用户收藏列表，并按时间排序
    public List<Reco$RecommendBooks> getCollectionListBySort() {
        // 从缓存中获取数据
        List<Reco$RecommendBooks> collRecBookList = this.getCollectionList();

        if (null == collRecBookList)
            return null;

        // 收藏排序
        Collections.sort(collRecBookList, new LatelyUpdateTimeComparator());
        // The sorted order is returned to the caller but not written back, so getCollectionList
        // still returns the stored order.
        return collRecBookList;
    }




    public boolean isCollected(String bookID){
        List<Reco$RecommendBooks> collRecList = this.getCollectionList();
        if(null == collRecList || collRecList.isEmpty()){
            return false;
        }
        for (Reco$RecommendBooks bean: collRecList
             ) {
            // Each stored entry needs a non-null _id, or equals throws NullPointerException.
            if(bean._id.equals(bookID)){
                return true;
            }
        }
        return false;
    }

    /**
     * When no collection is stored, the method returns early and no files are deleted, even if
     * deleteFileFlag is set.
     */
    public void removeSome(List<Reco$RecommendBooks> recommendBooks,boolean deleteFileFlag){
        List<Reco$RecommendBooks> collRecList = this.getCollectionList();
        if(null == collRecList){
            return ;
        }

        if(deleteFileFlag){
            // 删除本地对应的txt
            for (Reco$RecommendBooks rec : recommendBooks) {
                try {
                    // These three steps share one try block, so if directory deletion throws
                    // IOException for a book, its table of contents and progress are kept and the
                    // loop moves on to the next book.
                    FileUtils.deleteFileOrDirectory(FileUtils.getBookDir(rec._id));
                    //删除本地所有缓存和目录
                    CacheManager.getInstance().removeTocList(AppUtils.getAppContext(), rec._id);//删除目录
                    SettingManager.getInstance().removeReadProgress(rec._id);//删除对应小说记录
                } catch (IOException e) {
                    LogUtils.d(e.toString());
                }
            }
        }
        // removeAll matches entries with Reco$RecommendBooks.equals, not by _id.
        collRecList.removeAll(recommendBooks);
        putCollectionList(collRecList);
    }

    /**
     * Returns false without writing when the _id is already on the shelf, and otherwise appends
     * the book and saves the list.
     */
    public boolean add(Reco$RecommendBooks rec){
        if(isCollected(rec._id) == true){
            return false;
        }
        List<Reco$RecommendBooks> collRecList = this.getCollectionList();
        if(null == collRecList){
            collRecList = new ArrayList<Reco$RecommendBooks>();
        }

        collRecList.add(rec);
        putCollectionList(collRecList);
        return true;
    }

    /**
     * Synchronized on the singleton. The refresh event is posted whenever a list is stored, even
     * if no entry matched or an exception was caught; it is not posted when nothing is stored.
     */
    public synchronized void setLastChapterAndLatelyUpdate(String bookId, String lastChapter, String latelyUpdate) {
        // 从缓存中获取数据
        List<Reco$RecommendBooks> collRecBookList = this.getCollectionList();

        if(null == collRecBookList) {
            return;
        }

        try {
            // 更新书籍最后阅读进度
            for (Reco$RecommendBooks rec: collRecBookList) {
                if(null == rec) continue;

                // 当前实例存在相同bookID
                if (TextUtils.equals(rec._id, bookId)) {
                    // 判断是否是远程同步
                    if(null != rec.lastReadChapter && !rec.lastReadChapter.equals(lastChapter)) {
                        // The flag is raised only when a chapter was already recorded and differs
                        // from the incoming one.
                        MainActivityPresenter.isLastSyncUpdateed = true;
                    }

                    // 设置最新阅读章节
                    rec.lastReadChapter = lastChapter;

                    // 设置最后更新时间
                    rec.updated = latelyUpdate;

                    // 更新缓存
                    collRecBookList.remove(rec);
                    // Removing and re-adding moves the entry to the end of the stored list. The
                    // break right after is required, because the for-each iterator throws
                    // ConcurrentModificationException if the loop continues after the list
                    // changes.
                    collRecBookList.add(rec);
                    putCollectionList(collRecBookList);
                    break;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        //刷新书架
        EventManager.refreshCollectionList();
    }

    /**
     * Deletes the whole cache directory, which clears the hot, recommend and collection lists
     * together.
     */
    public void clear(){
        try {
            FileUtils.deleteFileOrDirectory(new File(Constant.PATH_COLLECT2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Orders isTop books before the others, then sorts each group by updated in descending string
     * order, with a null updated placed last. For example, "b" comes before "a". Comparison is by
     * characters, so it follows time only if every updated string uses the same fixed-width
     * format.
     */
    static class LatelyUpdateTimeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            Reco$RecommendBooks r1 = (Reco$RecommendBooks) o1;
            Reco$RecommendBooks r2 = (Reco$RecommendBooks) o2;

            if (r1.isTop && r2.isTop) {
                String update1 = r1.updated;
                String update2 = r2.updated;

                if (null == update1 && null == update2) {
                    return 0;
                }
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

                if (null == update1 && null == update2) {
                    return 0;
                }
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
