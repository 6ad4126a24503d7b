/*
 * Reading engine for one book. It restores the saved reading record, holds the chapter list a
 * subclass fills, and turns the current chapter's text into pages sized for the PageView.
 * openChapter, nextPage, prevPage and skipToChapter move the chapter or page index, ask the
 * listener whether a chapter may be shown, parse it, then report status, chapter and page changes
 * and redraw the view. Pages are handed out only while pageStatus is STATUS_FINISH, and nothing
 * opens until a subclass has set chapterList and chapterListReady.
 */
package com.pelrolor.reader.view.page;

import android.graphics.Paint;

import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookdetail.BookRecordBean;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import com.pelrolor.reader.manager.ReadSettingManager;

import app.billing.BookCache;
import app.util2.StringUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the book's chapter list and the reading position, lays the open chapter's text out into
 * pages of the PageView's size and turns them, chapter to chapter. Where a chapter's text comes
 * from is left to the subclass.
 */
public abstract class PageController {
    /** pageStatus: waiting for the chapter text. */
    public static final int STATUS_LOADING = 1;
    /** pageStatus: the chapter is laid out and shown. */
    public static final int STATUS_FINISH = 2;
    /**
     * pageStatus: the chapter text could not be read, or showLoadError was called.
     */
    public static final int STATUS_ERROR = 3;
    /**
     * pageStatus: the book has no chapters.
     */
    public static final int STATUS_EMPTY = 4;

    protected final PageView pageView;
    protected Reco$RecommendBooks book;
    protected BookRecordBean bookRecord;
    protected List<ChaptersBean> chapterList = new ArrayList<>();
    /**
     * Index into chapterList of the open chapter. It is restored from the record and clamped to
     * the list by openChapter.
     */
    protected int curChapterPos = 0;
    /**
     * The chapter that was open before the latest move; updated on every chapter change.
     */
    protected int lastChapterPos = 0;
    /**
     * openChapter and every chapter move do nothing until a subclass sets this; release clears it
     * again.
     */
    protected boolean chapterListReady = false;
    protected PageControllerListener controllerListener;
    protected int pageStatus = STATUS_LOADING;

    /**
     * Pages of the open chapter only. The list is replaced on every parse, so a failed parse
     * leaves it empty.
     */
    private List<TextPageData> pages = new ArrayList<>();
    /**
     * Page index within pages. It is restored from the record and may point past the end of a new
     * layout until parse clamps it.
     */
    private int curPage = 0;
    private boolean chapterOpen = false;
    /**
     * Battery level for the view to draw; 100 until updateBattery is first called.
     */
    private int battery = 100;
    private PageStyle pageStyle;
    private boolean nightMode;
    private int textSize;

    public PageController(PageView pageView, Reco$RecommendBooks book) {
        this.pageView = pageView;
        this.book = book;
        ReadSettingManager settings = ReadSettingManager.getInstance();
        pageStyle = settings.getPageStyle();
        nightMode = settings.isNightMode();
        textSize = settings.getTextSize();
        // Without a saved record, reading starts at chapter 0, page 0.
        bookRecord = BookCache.getInstance().readRecord(book._id);
        if (bookRecord == null) {
            bookRecord = new BookRecordBean(book._id, System.currentTimeMillis(), 0, 0, "0", "");
        }
        curChapterPos = bookRecord.getChapter();
        lastChapterPos = curChapterPos;
        curPage = bookRecord.getPagePos();
    }

    protected abstract boolean isChapterDownloaded(ChaptersBean chapterBean);

    protected abstract BufferedReader openChapterReader(ChaptersBean chapterBean) throws Exception;

    /** Takes the book's chapter list and opens the chapter of the record. */
    public abstract void loadChapters();

    /** Takes a newer chapter list of the open book. */
    public abstract void refreshChapters();

    /** Lays the current chapter out again (its text may have arrived since). */
    public void reloadChapters() {
        openChapter();
    }

    public void setPageListener(PageControllerListener listener) {
        this.controllerListener = listener;
    }

    public boolean isChapterOpen() {
        return chapterOpen;
    }

    public void openChapter() {
        if (!chapterListReady) return;
        if (chapterList == null || chapterList.isEmpty()) {
            setStatus(STATUS_EMPTY);
            return;
        }
        // Clamps a stale saved position. Example: a record at chapter 120 in a list now 100 long
        // opens chapter 99.
        if (curChapterPos >= chapterList.size()) curChapterPos = chapterList.size() - 1;
        if (curChapterPos < 0) curChapterPos = 0;
        // Set before the purchase check, so isChapterOpen is true even while the chapter waits to
        // be bought.
        chapterOpen = true;
        // A locked chapter stays closed until it is bought.
        if (!checkChapter(curChapterPos, false)) {
            setStatus(STATUS_LOADING);
            return;
        }
        parseCurChapter();
        // Chapter and page notices go out only on success; for a loading or error status, parse
        // has already told the listener through setStatus.
        if (pageStatus == STATUS_FINISH && controllerListener != null) {
            controllerListener.onChapterChanged(curChapterPos);
            notifyPage();
        }
    }

    /**
     * All three parse methods lay out the chapter at curChapterPos, so callers must move
     * curChapterPos before calling them.
     */
    boolean parseCurChapter() {
        return parse(curChapterPos);
    }

    boolean parseNextChapter() {
        return parse(curChapterPos);
    }

    boolean parsePrevChapter() {
        return parse(curChapterPos);
    }

    /**
     * Precondition: pos is a valid index. Pages are cleared first, so a chapter that is still
     * downloading or cannot be read leaves no page to show.
     */
    private boolean parse(int pos) {
        ChaptersBean chapter = chapterList.get(pos);
        pages = new ArrayList<>();
        if (!isChapterDownloaded(chapter)) {
            setStatus(STATUS_LOADING);
            return false;
        }
        try (BufferedReader reader = openChapterReader(chapter)) {
            List<String> paragraphs = new ArrayList<>();
            String line;
            // A null reader from the subclass gives no paragraphs, and layout then still produces
            // one page carrying only the title.
            while (reader != null && (line = reader.readLine()) != null) {
                line = line.trim();
                // Blank lines are dropped; every other line becomes one trimmed paragraph, passed
                // through the user's conversion setting.
                if (!line.isEmpty()) paragraphs.add(StringUtils.convertByUserSetting(line, pageView.getContext()));
            }
            pages = layout(StringUtils.convertByUserSetting(chapter.getTitle(), pageView.getContext()), paragraphs);
        } catch (Exception e) {
            setStatus(STATUS_ERROR);
            return false;
        }
        // Fits the old page index into the new layout; this is how prevPage's Integer.MAX_VALUE
        // lands on the last page. layout always returns at least one page.
        if (curPage >= pages.size()) curPage = pages.size() - 1;
        if (curPage < 0) curPage = 0;
        setStatus(STATUS_FINISH);
        return true;
    }

    /** Breaks the paragraphs into lines of the page's width and the lines into pages. */
    private List<TextPageData> layout(String title, List<String> paragraphs) {
        Paint paint = pageView.getTextPaint(textSize);
        int width = pageView.getContentWidth();
        // Counts the whole lines that fit the content height, at least 1. Example: a height of
        // 1200 and a line height of 50 give 24 lines per page.
        int linesPerPage = Math.max(1, pageView.getContentHeight() / pageView.getLineHeight(textSize));
        List<String> lines = new ArrayList<>();
        for (String paragraph : paragraphs) {
            // Each paragraph is indented by two ideographic spaces (U+3000).
            String text = "\u3000\u3000" + paragraph;
            while (text.length() > 0) {
                // breakText returns how many characters fit in the width; the floor of 1 keeps the
                // loop moving forward even when not one character fits.
                int count = Math.max(1, paint.breakText(text, true, width, null));
                // A break inside a word (not between ideographs) moves back to after the last space.
                int space = text.lastIndexOf(' ', count);
                // Example: for "the quick brown" with 12 characters fitting, charAt(12) is the o
                // of brown and the last space is at 9, so the line becomes "the quick " and
                // "brown" moves to the next line.
                if (count < text.length() && space >= 0 && !Character.isIdeographic(text.charAt(count))) count = space + 1;
                lines.add(text.substring(0, count));
                text = text.substring(count);
            }
        }
        List<TextPageData> result = new ArrayList<>();
        int index = 0;
        // A do-while, so a chapter with no lines still gets one page holding its title.
        do {
            TextPageData page = new TextPageData();
            page.title = title;
            page.position = result.size();
            // The first page gives two lines to the chapter title.
            int room = result.isEmpty() ? Math.max(1, linesPerPage - 2) : linesPerPage;
            page.lines = new ArrayList<>(lines.subList(index, Math.min(lines.size(), index + room)));
            page.lineCount = page.lines.size();
            // index may move past the end of the lines; the Math.min in subList keeps the last
            // page within range.
            index += room;
            result.add(page);
        } while (index < lines.size());
        return result;
    }

    /**
     * Every status change also redraws the view, with or without a listener.
     */
    private void setStatus(int status) {
        pageStatus = status;
        if (controllerListener != null) controllerListener.onStatusChanged(status);
        pageView.invalidatePage();
    }

    /**
     * The listener hears only when there are pages, but the view is redrawn either way.
     */
    private void notifyPage() {
        if (controllerListener != null && !pages.isEmpty()) {
            controllerListener.onPageChanged(curPage, pages.size());
            controllerListener.onPageInfoChanged(curPage, pages.size(), curChapterPos);
        }
        pageView.invalidatePage();
    }

    /**
     * Called when a chapter's text has been cached; true when it is the chapter the page waits
     * for, which then has to be opened again.
     */
    public boolean finishChapter(String chapterId) {
        ChaptersBean current = getCurrentChapter();
        // A chapter that is already laid out returns false, so a repeated cache notice does not
        // trigger a second reload.
        return pageStatus != STATUS_FINISH && current != null && current.getStringId().equals(chapterId);
    }

    public boolean nextPage() {
        // Within a chapter, only the index moves and nothing is parsed again.
        if (pageStatus == STATUS_FINISH && curPage < pages.size() - 1) {
            curPage++;
            notifyPage();
            return true;
        }
        // Reached at a chapter's last page, or while no page is shown; the turn then goes to the
        // next chapter.
        if (!chapterListReady || chapterList.isEmpty()) return false;
        int next = curChapterPos + 1;
        if (next >= chapterList.size()) {
            // Past the last chapter, the listener is told and the turn is refused.
            if (controllerListener != null) controllerListener.onLastChapter();
            return false;
        }
        // If the next chapter is locked, the turn is refused and nothing changes.
        if (!checkChapter(next, false)) return false;
        lastChapterPos = curChapterPos;
        curChapterPos = next;
        curPage = 0;
        // The result is ignored. If the chapter is still loading or failed, the move still stands
        // and the listener hears of the chapter change, but notifyPage sends no page info because
        // pages is empty.
        parseNextChapter();
        chapterChanged();
        return true;
    }

    public boolean prevPage() {
        if (pageStatus == STATUS_FINISH && curPage > 0) {
            curPage--;
            notifyPage();
            return true;
        }
        int prev = curChapterPos - 1;
        if (!chapterListReady || prev < 0 || prev >= chapterList.size()) return false;
        if (!checkChapter(prev, false)) return false;
        lastChapterPos = curChapterPos;
        curChapterPos = prev;
        // Going back opens the previous chapter at its last page.
        curPage = Integer.MAX_VALUE;
        parsePrevChapter();
        if (pageStatus != STATUS_FINISH) curPage = 0;
        chapterChanged();
        return true;
    }

    public void skipToChapter(int pos) {
        if (!chapterListReady || pos < 0 || pos >= chapterList.size()) return;
        // Only this method passes isJump as true.
        if (!checkChapter(pos, true)) return;
        lastChapterPos = curChapterPos;
        curChapterPos = pos;
        curPage = 0;
        // Sets chapterOpen, so later text-size changes also lay this chapter out again.
        chapterOpen = true;
        parseCurChapter();
        chapterChanged();
    }

    private boolean checkChapter(int pos, boolean isJump) {
        // With no listener every chapter may be shown; otherwise the listener decides from the
        // chapter's pay state, its index and the jump flag.
        return controllerListener == null
                || controllerListener.checkChapter(chapterList.get(pos).getPayState(), pos, isJump);
    }

    private void chapterChanged() {
        if (controllerListener != null) controllerListener.onChapterChanged(curChapterPos);
        notifyPage();
    }

    public void showLoadError() {
        setStatus(STATUS_ERROR);
    }

    public void saveRecord() {
        ChaptersBean chapter = getCurrentChapter();
        // Nothing is saved before the chapter list is ready, because getCurrentChapter returns
        // null until then.
        if (chapter == null) return;
        bookRecord = new BookRecordBean(book._id, System.currentTimeMillis(), curChapterPos, curPage,
                chapter.getStringId(), chapter.getTitle());
        bookRecord.setBookName(book.title);
        bookRecord.setCover(book.cover);
        BookCache.getInstance().saveRecord(bookRecord);
    }

    public void release() {
        // Drops the listener and the pages and marks the list not ready, so openChapter and every
        // chapter move return without effect; the chapter list itself is kept.
        controllerListener = null;
        chapterListReady = false;
        pages = new ArrayList<>();
    }

    /** The page shown now, or null while none is laid out. */
    TextPageData getCurrentPage() {
        // The size check is needed because curPage can point past the end between a reset and a
        // parse.
        return pageStatus == STATUS_FINISH && curPage < pages.size() ? pages.get(curPage) : null;
    }

    /** A laid-out page of the open chapter, or null. */
    TextPageData getPage(int index) {
        return pageStatus == STATUS_FINISH && index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    int getPageCount() {
        return pages.size();
    }

    int getCurPage() {
        return curPage;
    }

    int getBattery() {
        return battery;
    }

    public Reco$RecommendBooks getBook() {
        return book;
    }

    public int getChapterPos() {
        return curChapterPos;
    }

    public ChaptersBean getChapter(int pos) {
        return chapterList != null && pos >= 0 && pos < chapterList.size() ? chapterList.get(pos) : null;
    }

    public ChaptersBean getCurrentChapter() {
        return chapterListReady ? getChapter(curChapterPos) : null;
    }

    public int getPayState(int pos) {
        // Unlike getChapter, this throws for an index outside the chapter list.
        return chapterList.get(pos).getPayState();
    }

    public boolean needsPay(int pos) {
        // Only a pay state of -1 counts as needing payment here.
        return getPayState(pos) == -1;
    }

    public int getPageStatus() {
        return pageStatus;
    }

    /** A chapter was bought: the page drawn for it is drawn again. */
    public void updatePayState(boolean paid) {
        if (paid) pageView.invalidatePage();
    }

    public void updateBattery(int level) {
        battery = level;
        pageView.invalidatePage();
    }

    public void updateTime() {
        pageView.invalidatePage();
    }

    public PageStyle getPageStyle() {
        // Night mode shows BG_6 without touching the stored style, so turning night mode off
        // brings the chosen style back.
        return nightMode ? PageStyle.BG_6 : pageStyle;
    }

    public void setPageStyle(PageStyle style) {
        pageStyle = style;
        // Each of these setters stores the value in ReadSettingManager as well as applying it.
        ReadSettingManager.getInstance().setPageStyle(style);
        pageView.invalidatePage();
    }

    public void setNightMode(boolean night) {
        nightMode = night;
        ReadSettingManager.getInstance().setNightMode(night);
        pageView.invalidatePage();
    }

    public void setPageMode(PageMode mode) {
        // The mode is stored and passed to the view; the controller keeps no copy of it.
        ReadSettingManager.getInstance().setPageMode(mode);
        pageView.setPageMode(mode);
    }

    public int getTextSize() {
        return textSize;
    }

    /** New font size in px: the open chapter is laid out again, at the same page index. */
    public void setTextSize(int size) {
        textSize = size;
        ReadSettingManager.getInstance().setTextSize(size);
        // Reparses only once a chapter has been opened. curPage is kept and clamped if the new
        // layout is shorter; example: page 10 with only 8 pages after enlarging the text lands on
        // page 7.
        if (chapterOpen) parseCurChapter();
        notifyPage();
    }

    /**
     * onStatusChanged hears every status change, while onPageChanged and onPageInfoChanged arrive
     * together after a page or chapter move that leaves pages to show.
     */
    public interface PageControllerListener {
        void onPageInfoChanged(int currentPage, int totalPage, int pos);

        void onStatusChanged(int status);

        void onChaptersLoaded(List<ChaptersBean> chapters);

        /** False holds the page on the current chapter (it has to be bought first). */
        boolean checkChapter(int status, int index, boolean isJump);

        void onChapterChanged(int pos);

        void requestChapters(List<ChaptersBean> chapters);

        void onLastChapter();

        void onPageChanged(int page, int total);
    }
}
