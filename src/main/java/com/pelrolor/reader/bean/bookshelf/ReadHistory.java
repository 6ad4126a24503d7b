/*
 * One reading-history entry: the book, chapter and page, when it was created, and whether the book
 * is on the shelf. Setters exist for the id, title, cover, chapter title, creation time and shelf
 * flag, so these can be filled or changed locally. chapterId, chapterIndex, chapterSize and page
 * stay as parsed.
 */
package com.pelrolor.reader.bean.bookshelf;

import com.pelrolor.reader.bean.bookdetail.BookRecordBean;

import java.io.Serializable;

public class ReadHistory implements Serializable {
    private long bookId;
    private String bookTitle;
    private String bookCover;
    private String chapterId;
    private int chapterIndex;
    private int chapterSize;
    private String chapterTitle;
    private int page;
    private long createTs;
    private boolean hasAddShelf;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getChapterSize() {
        return chapterSize;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getPage() {
        return page;
    }

    public long getCreateTs() {
        return createTs;
    }

    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }

    public boolean isHasAddShelf() {
        return hasAddShelf;
    }

    public void setHasAddShelf(boolean hasAddShelf) {
        this.hasAddShelf = hasAddShelf;
    }

    /** The reading position as a local book record. */
    public BookRecordBean clone() {
        // chapterSize is not carried over; the record keeps only the index, page, chapter id and
        // title.
        BookRecordBean record = new BookRecordBean(String.valueOf(bookId), createTs, chapterIndex, page, chapterId, chapterTitle);
        record.setBookName(bookTitle);
        record.setCover(bookCover);
        return record;
    }
}
