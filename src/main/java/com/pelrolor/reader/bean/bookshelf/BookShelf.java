/*
 * Turns a server shelf entry into the app's two local shapes. clone2RecommendBean builds a
 * Reco$RecommendBooks for the shelf list, and cloneRecord builds a BookRecordBean for the reading
 * position. Both copy fields one by one into a new object and leave this one unchanged.
 */
package com.pelrolor.reader.bean.bookshelf;

import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookdetail.BookRecordBean;

import java.io.Serializable;

/**
 * A book on the user's shelf on the server, with where the user stopped reading it.
 */
public class BookShelf implements Serializable {
    private long bookId;
    private String bookName;
    private String author;
    private String cover;
    private int bookCompleteState;
    private int chapterIndex;
    private String chapterId;
    private String chapterTitle;
    private int page;
    private long updateTs;

    public long getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getPage() {
        return page;
    }

    /** The shelf entry as the local collection keeps it. */
    public Reco$RecommendBooks clone2RecommendBean() {
        Reco$RecommendBooks book = new Reco$RecommendBooks();
        // The long id becomes text, so 87 becomes "87", because _id is a String.
        book._id = String.valueOf(bookId);
        book.title = bookName;
        book.author = author;
        book.cover = cover;
        book.bookCompleteState = bookCompleteState;
        book.chapterIndex = chapterIndex;
        book.lastReadChapter = chapterTitle;
        // Marked as collected, since every entry of this type comes from the user's shelf.
        book.isJoinCollection = true;
        return book;
    }

    public Reco$RecommendBooks clone2() {
        return clone2RecommendBean();
    }

    /** The reading position as a local book record. */
    public BookRecordBean cloneRecord() {
        // updateTs fills the record's startTime slot, and chapterIndex and page give the position.
        BookRecordBean record = new BookRecordBean(String.valueOf(bookId), updateTs, chapterIndex, page, chapterId, chapterTitle);
        record.setBookName(bookName);
        record.setCover(cover);
        return record;
    }
}
