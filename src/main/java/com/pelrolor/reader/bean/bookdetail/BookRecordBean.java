/*
 * Stores one reading position per file with Java object streams. save writes the whole object, and
 * read casts it back, so each file holds exactly one BookRecordBean. Neither method throws: read
 * returns null on failure, and save only prints the trace. A failed save therefore shows up only
 * as a later null read.
 */
package com.pelrolor.reader.bean.bookdetail;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Where the user stopped in a book (chapter position, chapter id, page), kept in the book's cache
 * folder as record.dat.
 */
public class BookRecordBean implements Serializable {
    /**
     * Fixed at 1L so that files written before a field was added still read back. Changing it
     * makes every stored file fail to read, which read reports as null.
     */
    private static final long serialVersionUID = 1L;
    private String bookId;
    private String bookName;
    private String cover;
    private long startTime;
    private int chapter;
    private int pagePos;
    private String chapterId;
    private String chapterTitle;

    public BookRecordBean(String bookId, long startTime, int chapter, int pagePos) {
        this.bookId = bookId;
        this.startTime = startTime;
        this.chapter = chapter;
        this.pagePos = pagePos;
    }

    /**
     * Delegates the shared fields to the four-argument constructor. bookName and cover stay null
     * until their setters run.
     */
    public BookRecordBean(String bookId, long startTime, int chapter, int pagePos, String chapterId, String chapterTitle) {
        this(bookId, startTime, chapter, pagePos);
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
    }

    /** Returns the record stored at path, or null when it can't be read. */
    public static BookRecordBean read(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            // Any failure, including a missing file or an object of another class, ends in the
            // catch below.
            return (BookRecordBean) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void save(String path, BookRecordBean record) {
        // FileOutputStream truncates an existing file, so each save replaces the previous record.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getChapter() {
        return chapter;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }
}
