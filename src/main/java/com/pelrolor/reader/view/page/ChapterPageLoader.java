/*
 * Supplies chapters to PageController from the book's chapter list and reads chapter text through
 * BookCache. loadChapters or refreshChapters install the list, and both move the current position
 * to the chapter saved in bookRecord. After each chapter parse, and depending on pageStatus, the
 * loader collects nearby chapters that pass isChapterCached and hands them to
 * controllerListener.requestChapters. Every request path returns early when no listener is set.
 */
package com.pelrolor.reader.view.page;

import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;

import app.billing.BookCache;
import app.util2.Logger;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

public class ChapterPageLoader extends PageController {
    public ChapterPageLoader(PageView pageView, Reco$RecommendBooks bookInfo) {
        super(pageView, bookInfo);
    }

    @Override // com.pelrolor.reader.view.page.PageController
    protected boolean isChapterDownloaded(ChaptersBean chapterBean) {
        return BookCache.cacheExists(this.book._id, chapterBean.getStringId());
    }

    @Override // com.pelrolor.reader.view.page.PageController
    boolean parseCurChapter() {
        boolean result = super.parseCurChapter();
        Logger.logVerboseTagged("requestChapters", "START -- parseCurChapter");
        // Only pageStatus 1 triggers a request here; other statuses leave the neighbouring
        // chapters alone.
        if (this.pageStatus == 1) {
            Logger.logVerboseTagged("requestChapters", "loadCurrentChapter");
            loadAroundCurrent();
        }
        Logger.logVerboseTagged("requestChapters", "END -- parseCurChapter");
        return result;
    }

    @Override // com.pelrolor.reader.view.page.PageController
    boolean parseNextChapter() {
        boolean result = super.parseNextChapter();
        int i = this.pageStatus;
        // Status 2 requests the two chapters after the new current one, while status 1 requests
        // the window around it; parsePrevChapter uses the same split.
        if (i == 2) {
            loadNextChapters();
        } else if (i == 1) {
            loadAroundCurrent();
        }
        return result;
    }

    @Override // com.pelrolor.reader.view.page.PageController
    boolean parsePrevChapter() {
        boolean result = super.parsePrevChapter();
        int i = this.pageStatus;
        if (i == 2) {
            loadPrevChapters();
        } else if (i == 1) {
            loadAroundCurrent();
        }
        return result;
    }

    @Override // com.pelrolor.reader.view.page.PageController
    public void loadChapters() {
        // A null chapter list returns without setting chapterListReady or notifying the listener.
        if (this.book.getBookChapters() == null) {
            return;
        }
        List<ChaptersBean> chapters = this.book.getBookChapters();
        this.chapterList = chapters;
        updateCurrentIndex();
        this.chapterListReady = true;
        PageControllerListener pageControllerListener = this.controllerListener;
        if (pageControllerListener != null) {
            pageControllerListener.onChaptersLoaded(this.chapterList);
        }
        // The chapter is opened only when none is open yet; a later call just updates the list and
        // position.
        if (isChapterOpen()) {
            return;
        }
        openChapter();
    }

    @Override // com.pelrolor.reader.view.page.PageController
    public void reloadChapters() {
        super.reloadChapters();
    }

    @Override // com.pelrolor.reader.view.page.PageController
    public void refreshChapters() {
        if (this.book.getBookChapters() == null) {
            return;
        }
        // Only the swap of chapterList is synchronized on this; unlike loadChapters, this path
        // sets no ready flag and opens no chapter.
        synchronized (this) {
            List<ChaptersBean> newChapterList = this.book.getBookChapters();
            this.chapterList = newChapterList;
        }
        updateCurrentIndex();
        PageControllerListener pageControllerListener = this.controllerListener;
        if (pageControllerListener != null) {
            pageControllerListener.onChaptersLoaded(this.chapterList);
        }
    }

    /**
     * Requests the current chapter and one on each side. With 10 chapters, position 5 gives 4..6
     * and position 0 gives 0..1. Position 9 clamps end from 10 to 9, giving 8..9. An empty list
     * ends with end -1 in loadChapterRange, so nothing is sent.
     */
    private void loadAroundCurrent() {
        if (this.controllerListener == null) {
            return;
        }
        int index = this.curChapterPos;
        int end = index;
        if (index < this.chapterList.size()) {
            end++;
            if (end >= this.chapterList.size()) {
                end = this.chapterList.size() - 1;
            }
        }
        int start = index == 0 ? 0 : index - 1;
        if (start < 0) {
            start = 0;
        }
        loadChapterRange(start, end);
    }

    /**
     * Clamps the range to the list, keeps the chapters for which isChapterCached is true, and
     * sends one request only if any remain; callers check controllerListener for null first.
     */
    private void loadChapterRange(int start, int end) {
        if (start < 0) {
            start = 0;
        }
        if (end >= this.chapterList.size()) {
            end = this.chapterList.size() - 1;
        }
        List<ChaptersBean> chapterBeans = new ArrayList<>();
        while (start <= end) {
            ChaptersBean chapterBean = this.chapterList.get(start);
            if (isChapterCached(chapterBean)) {
                chapterBeans.add(chapterBean);
            }
            start++;
        }
        if (!chapterBeans.isEmpty()) {
            this.controllerListener.requestChapters(chapterBeans);
        }
    }

    private void loadPrevChapters() {
        if (this.controllerListener == null) {
            return;
        }
        int index = this.curChapterPos;
        // Position 5 gives 3..5 and position 1 gives 0..1, so the current chapter is included.
        int begin = index - 2;
        if (begin < 0) {
            begin = 0;
        }
        loadChapterRange(begin, index);
    }

    private void loadNextChapters() {
        if (this.controllerListener == null) {
            return;
        }
        int index = this.curChapterPos;
        int count = this.chapterList.size();
        int begin = index + 1;
        int end = index + 2;
        // With 10 chapters, position 9 gives begin 10 and returns. Position 8 passes end 10 on,
        // and loadChapterRange clamps it to 9.
        if (begin >= count) {
            return;
        }
        if (end > count) {
            end = count - 1;
        }
        loadChapterRange(begin, end);
    }

    private void updateCurrentIndex() {
        // A null chapter id counts as 0 and leaves the positions unchanged; a non-numeric id makes
        // Long.parseLong throw NumberFormatException.
        long recordChapterId = this.bookRecord.getChapterId() == null ? 0 : Long.parseLong(this.bookRecord.getChapterId());
        if (recordChapterId <= 0) {
            return;
        }
        int index = 0;
        // Linear search for the first chapter with the saved id, which moves both curChapterPos
        // and lastChapterPos to it; with no match both stay as they were.
        while (true) {
            if (index >= this.chapterList.size()) {
                break;
            }
            ChaptersBean chapterBean = this.chapterList.get(index);
            if (recordChapterId != chapterBean.getId()) {
                index++;
            } else {
                this.curChapterPos = index;
                this.lastChapterPos = index;
                break;
            }
        }
    }

    protected boolean isChapterCached(ChaptersBean chapterBean) {
        return BookCache.isCacheExpired(this.book._id, chapterBean.getStringId());
    }

    @Override // com.pelrolor.reader.view.page.PageController
    protected BufferedReader openChapterReader(ChaptersBean chapterBean) throws Exception {
        return BookCache.openReader(this.book._id, chapterBean.getStringId());
    }
}
