/*
 * Keeps per-book files under Constant.BOOK_CACHE_PATH2, with one directory per book id. Chapter
 * text is stored as <id>.nb, the reading position as record.dat through BookRecordBean, and the
 * chapter table as a Java-serialized BookTableBean in chapterlist.dat. The save, cache check,
 * expiry check and reader methods all build their chapter path with getBookPath, so changing it
 * moves every chapter file. Instance methods are reached through a lazily created singleton, while
 * the path and chapter checks are static. Failures are printed and become false, null or a skipped
 * write instead of being thrown.
 */
package com.pelrolor.reader.manager;

import com.pelrolor.reader.bean.bookdetail.BookRecordBean;
import com.pelrolor.reader.bean.bookdetail.BookTableBean;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import com.pelrolor.reader.common.Constant;
import app.util2.FileUtils;
import com.pelrolor.reader.utils.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

public class BookRepository {

    private BookRepository() {
    }

    /**
     * Double-checked locking: because sInstance is volatile, threads that skip the lock still see
     * a fully built instance.
     */
    public static BookRepository getInstance() {
        if (sInstance == null) {
            synchronized(BookRepository.class) {
                if (sInstance == null) {
                    sInstance = new BookRepository();
                }
            }
        }
        return sInstance;
    }
    private static volatile BookRepository sInstance;

    public static File getBookFile(String bookId,String id) {
        String cacheFilePath = getBookPath(bookId,id);
        return FileUtils.getFile(cacheFilePath);
    }

    public static String getBookPath(String bookId,String id) {
        // For bookId "42" and id "7" this gives BOOK_CACHE_PATH2 followed by 42, the separator and
        // 7.nb, so each book's chapters share one directory.
        return Constant.BOOK_CACHE_PATH2 +bookId + File.separator + id + ".nb";
    }

    /**
     * 保存章节缓存信息
     */
    public synchronized boolean saveChapterInfo(String bookId,String id, String content) {
        // Synchronized on the singleton, so concurrent saves run one at a time. The book directory
        // must already exist; if it does not, FileWriter throws IOException and false is returned.
        BufferedWriter writer = null;
        boolean flag = false;
        try {
            File file = getBookFile(bookId,id);
            // Any earlier cached copy of this chapter is removed so the new content replaces it.
            if (file.exists() && file.isFile()) {
                LogUtils.d("requestChapters", "file.delete");
                file.delete();
            }
            LogUtils.d("requestChapters", "save cache id --> " + id);
            // FileWriter uses the platform default charset, and getChapterReader reads back with
            // FileReader, so both sides must keep the same encoding.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(content);
            LogUtils.d("requestChapters", "saveChapterInfo");
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.d("requestChapters", "file IOException");
            flag = false;
        } finally {
            // Flush and close run in finally, so the file handle is released even when write
            // threw.
            try {
                if (null != writer) {
                    writer.flush();
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 判断章节是否缓存
     */
    public static boolean isChapterCached(String bookId,String id) {
        try {
            // Only existence is checked, so an empty or partly written file still counts as
            // cached.
            File file = new File(getBookPath(bookId,id));
            if (file.exists()) {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断章节是否过期
     */
    public static boolean isChapterExpired(String bookId,String id) {
        File file = new File(getBookPath(bookId,id));
        // A missing file counts as expired.
        if (!file.exists()) {
            return true;
        }
        try {
            long lastModified = file.lastModified();
            Date now = new Date();
            // A cached chapter expires only when FileUtils.daysBetween reports a gap greater than
            // 1 since its last write; an exception here leaves it not expired.
            if (FileUtils.daysBetween(new Date(lastModified), now) > 1) {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public BookRecordBean getBookRecord(String bookId) {
        // A null return means no reading position was ever saved for this book.
        String path = Constant.BOOK_CACHE_PATH2 + bookId + File.separator + "record.dat";
        if(!new File(path).exists()){
            return null;
        }
        return BookRecordBean.read(path);
    }

    public void saveBookRecord(BookRecordBean record) {
        String path = Constant.BOOK_CACHE_PATH2 + record.getBookId() + File.separator + "record.dat";
        // The book directory is created here because a record can be saved before any chapter has
        // been cached.
        FileUtils.deleteFile(path);
        FileUtils.createDir(Constant.BOOK_CACHE_PATH2 + record.getBookId());
        BookRecordBean.save(path,record);
    }

    public void skipToChapter(int chapterID, String bookId, long begin) {
        // Builds a fresh record from the chapter and begin offset and overwrites whatever
        // record.dat held before.
        BookRecordBean record = new BookRecordBean(
                bookId, begin, chapterID, 0);
        saveBookRecord(record);
    }

    public BookTableBean getBookChapter(String bookId) {
        String path = Constant.BOOK_CACHE_PATH2 + bookId + File.separator + "chapterlist.dat";
        BookTableBean entity = null;
        // 从缓存里面读出来
        try {
            // Any failure, whether the file is missing, the stream is unreadable or the cast
            // fails, is printed and leaves entity null.
            ObjectInputStream is = new ObjectInputStream(new FileInputStream(path));
            entity = (BookTableBean) is.readObject();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    public void updateBookChapter(String bookId, int oldSize, int newSize) {
        BookTableBean entity = getBookChapter(bookId);
        if (null == entity){
            return;
        }
        List<ChaptersBean> items = entity.getChapters();
        if(null == items)
        {
            return;
        }
        // Marks entries oldSize through oldSize+newSize-1 with pay state 1; for oldSize 10 and
        // newSize 5 that is indexes 10 to 14. The list must hold at least oldSize+newSize entries,
        // or get throws IndexOutOfBoundsException to the caller.
        for(int i = oldSize;i < oldSize + newSize; i++){
            items.get(i).setPayState(1);
        }
        // The whole table is written back, not only the changed entries.
        saveBookChapter(entity,bookId);
    }

    public void saveBookChapter(BookTableBean entity,String bookId) {
        String path = Constant.BOOK_CACHE_PATH2 + bookId + File.separator + "chapterlist.dat";
        // The old file is deleted before the write, so if writeObject fails no table is left and
        // getBookChapter then returns null.
        FileUtils.deleteFile(path);
        FileUtils.createDir(Constant.BOOK_CACHE_PATH2 + bookId);
        try {
            ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(path));
            os.writeObject(entity);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BufferedReader getChapterReader(String bookid,String chapterId) {
        // Returns null when the chapter is not cached or cannot be opened. The caller owns the
        // returned reader and must close it.
        File file = new File(getBookPath(bookid,chapterId));
        if(!file.exists()){
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
        }catch (Exception e){
            e.printStackTrace();
        }
        return reader;
    }

    public static boolean isCacheExpired(String bookId) {
        return true ;
    }
}
