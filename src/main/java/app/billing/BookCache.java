/*
 * Stores each book's data as files under ApiCodes.BOOK_PATH, in one folder per book id. Chapter
 * text lives in <chapterId>.nb as plain text, the chapter table in a Java-serialized
 * chapterlist.dat, and the reading record in record.dat. Static helpers build paths and check
 * whether a chapter file exists or how old it is, while the singleton instance reads and rewrites
 * the table and the record. Each save deletes the old file before writing, and most failures are
 * printed and turned into null or false rather than thrown. markChaptersPaid chains
 * readChapterTable and saveChapterTable as one read-modify-write.
 */
package app.billing;

import com.pelrolor.reader.bean.bookdetail.BookRecordBean;
import com.pelrolor.reader.bean.bookdetail.BookTableBean;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;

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
import java.io.Writer;
import java.util.Date;
import java.util.List;

import config.ApiCodes;

import app.util2.FileUtils;
import app.util2.Logger;

public class BookCache {



    private BookCache(){}

    public static File getBookFile(String bookId, String chapterId){
        return FileUtils.getFile(getBookPath(bookId, chapterId));
    }

    /**
     * Example: bid "42" and chapterId "7" give BOOK_PATH + "42/7.nb" on Android, where
     * File.separator is "/". BOOK_PATH is joined as given, so it must already end with a
     * separator.
     */
    public static String getBookPath(String bid, String chapterId){
        String BOOKS_PATH = ApiCodes.BOOK_PATH + bid + File.separator;
        return BOOKS_PATH + chapterId + ".nb";
    }

    /**
     * Returns null both when the chapter file is missing and when opening it throws, so callers
     * must null-check; on success the caller owns the reader and must close it.
     */
    public static BufferedReader openReader(String bid, String chapterId){
        File chapterFile = new File(getBookPath(bid, chapterId));
        if (!chapterFile.exists())return null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(chapterFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return br;
    }



    private static volatile BookCache instance = null;

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock on the fast path
     * see the instance built inside it.
     */
    public static BookCache getInstance() {
        if (instance == null) {
            synchronized (BookCache.class) {
                if (instance == null) {
                    instance = new BookCache();
                }
            }
        }
        return instance;
    }



    /**
     * The cached table is fetched again on every open (as BookRepository.isCacheExpired), so a
     * table from the server always replaces it.
     */
    public static boolean shouldRefresh(String bookId) {
        return true;
    }

    /**
     * Returns true for every key; the argument is not read.
     */
    public static boolean isValid(String cacheKey){
        return true;
    }

    /**
     *
     * 检查文章缓存是否存在
     *
     */
    public static boolean cacheExists(String bookid, String chapterId) {
        // Any exception while checking is printed and reported as false, the same answer as a
        // missing file.
        boolean res = false;
        try {
            File cacheFile = new File(BookCache.getBookPath(bookid, chapterId));
            if (cacheFile.exists()) {// 文件存在
                res = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 判断缓存是否过期
     */
    public static boolean isCacheExpired(String bookid, String chapterId ) {
        // A missing file counts as expired. An existing file stays fresh unless
        // FileUtils.daysBetween reports more than 1 day since its last change, so a gap of 0 or 1
        // keeps it and 2 expires it. If that call throws, res stays false and the file is treated
        // as fresh.
        boolean res = true;
        File cacheFile = new File(BookCache.getBookPath(bookid, chapterId));
        if(!cacheFile.exists()){
            res = true;
        }else{
            res = false;
            Date today = new Date();
            try {
                int diff = FileUtils.daysBetween(new Date(cacheFile.lastModified()), today);
                if (diff > 1) {
                    res = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }


    /**
     * 读取缓存的书籍章节表对象
     */
    public BookTableBean readChapterTable(String bookid) {
        BookTableBean bookTableBean = null;
        // Any failure is printed and yields null, including a missing file or a class that no
        // longer matches the serialized form.
        String cacheFileName = ApiCodes.BOOK_PATH + bookid + File.separator + "chapterlist.dat";
        try {
            ObjectInputStream bookTableOs = new ObjectInputStream(new FileInputStream(cacheFileName));
            bookTableBean = (BookTableBean) bookTableOs.readObject();
            bookTableOs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookTableBean;
    }

    // 获取记录
    public BookRecordBean readRecord(String id) {
        String recordfile = ApiCodes.BOOK_PATH + id + File.separator + "record.dat";
        // A missing record file gives null without calling BookRecordBean.read.
        if(!new File(recordfile).exists())return null;
        return BookRecordBean.read(recordfile);
    }

    // 保存章节目录
    public void saveChapterTable(BookTableBean bookTable, String id) {
        String cacheFileName = ApiCodes.BOOK_PATH + id + File.separator + "chapterlist.dat";
        // The old file is removed first and the book folder is created, because FileOutputStream
        // cannot create missing parent folders. If writing then fails, the previous table is
        // already gone.
        FileUtils.deleteFile(cacheFileName);
        FileUtils.createDir(ApiCodes.BOOK_PATH + id);
        ObjectOutputStream bookTableOs;
        try {
            bookTableOs = new ObjectOutputStream(new FileOutputStream(cacheFileName));
            // 写入对象
            bookTableOs.writeObject(bookTable);
            bookTableOs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 保存记录
    public void saveRecord(BookRecordBean bookRecord) {
        // Filed under the record's own book id, so the record must carry one before it is saved.
        String recordfile = ApiCodes.BOOK_PATH + bookRecord.getBookId() + File.separator + "record.dat";
        FileUtils.deleteFile(recordfile);
        FileUtils.createDir(ApiCodes.BOOK_PATH + bookRecord.getBookId());
        BookRecordBean.save(recordfile , bookRecord);
    }





    /**
     * bookId becomes the book folder and chapterId the file name. The method is synchronized, so
     * saves on this instance do not interleave.
     */
    public synchronized boolean saveChapterInfo(String bookId, String chapterId,
                                                String content) {
        // 存储章节到本地
        boolean result = false;
        File file;
        Writer bw = null;
        try {
            // An existing chapter file is deleted and rewritten whole. FileWriter uses the
            // platform default charset, the same one openReader's FileReader uses.
            file = getBookFile(bookId, chapterId);
            if (file.exists() && file.isFile()) {
                Logger.logVerboseTagged("requestChapters", "file.delete");
                file.delete();
            }
            Logger.logVerboseTagged("requestChapters", "save cache id --> " + chapterId);
            bw = new BufferedWriter(new FileWriter(file));
            bw.write(content);
            Logger.logVerboseTagged("requestChapters", "saveChapterInfo");
            // result turns true once the content is handed to the writer; a flush or close failure
            // in the finally block is printed but does not clear it.
            result = true;
        } catch (IOException e1) {
            e1.printStackTrace();
            Logger.logVerboseTagged("requestChapters", "file IOException");
        }  finally {
            if (bw != null) {
                try {
                    bw.flush();
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }




    public void saveRecordInfo(int chapterOrder, String title, long startTime, String chapterId, String chapterTitle) {
        // 保存记录
        BookRecordBean record = new BookRecordBean(title, startTime, chapterOrder, 0, chapterId, chapterTitle);
        saveRecord(record);
    }

    public void markChaptersPaid(String id, int order, int count) {
        // 修改记录表缓存
        BookTableBean fileTableBean = readChapterTable(id);
        if (fileTableBean == null) {
            return;
        }
        List<ChaptersBean> chaptersBeanList = fileTableBean.getChapters();
        if (chaptersBeanList == null) {
            return;
        }

        // Indexes run from order up to order+count, clipped at the list end: order 3 and count 5
        // on a 6-chapter list mark 3, 4 and 5. A count of 0 marks nothing, but the table is still
        // rewritten.
        for (int i = order; i < order+count && i < chaptersBeanList.size(); i++) {
            chaptersBeanList.get(i).setPayState(1);// 1-购买
        }

        saveChapterTable(fileTableBean, id);
    }


}
