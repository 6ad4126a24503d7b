package com.pelrolor.reader.bean.bookdetail;

import com.pelrolor.reader.bean.home.HomeBook;

import java.io.Serializable;
import java.util.List;

import app.util2.StringUtils;

/**
 * 书籍详情页书籍信息.
 */
public class BookBean implements Serializable {
    /**
     * Fixed so that serialized copies of this bean stay readable after compatible field changes;
     * the nested GiftsFansItem carries its own value.
     */
    private static final long serialVersionUID = -3363467468970509608L;

    /**
     * Stored as a long; getBookStringId gives the same id as text.
     */
    private long bookId;
    private String bookName;
    private String bookAuthor;
    private String cover;
    private String intro;

    private int wordCount;
    private int clickCount;
    private int chapterSize;

    private int cate;
    private int bookCompleteState;// 連載狀態,0連載、1完結
    private boolean hasAddShelf;// 是否已加入收藏
    private boolean limitFree;

    /**
     * Holds the comments delivered with this bean, while commentTotalSize is a separate count that
     * is not derived from this list's size.
     */
    private List<BookComment> comments;
    /**
     * Views starts at 0 and is a long, unlike the int counters above.
     */
    private long views = 0;
    private int commentTotalSize = 0;
    private int hasWatchedCount;

    // 评分
    private int score = 0;

    /**
     * Tags arrive as BookTag objects, while ReBookBean keeps tags as plain strings.
     */
    private List<BookTag> tags;
    private String editorWords;
    /**
     * Both related-book lists reuse HomeBook from the home package rather than this class.
     */
    private List<HomeBook> editorBooks;
    private List<HomeBook> recommendBooks;
    private String authorId;
    private String authorAvatar;
    private String lastUpdateChapterName;
    /**
     * The update time exists both as text and as a numeric timestamp; nothing here keeps the two
     * consistent, so each must be set on its own.
     */
    private String lastUpdateTime;
    private long lastUpdateTimestamp;

    /**
     * Category appears both as the int cate and as this text; getCateString passes the text
     * through StringUtils.safeString while getCate returns the raw number.
     */
    private String cateString;

    private CopyrightInfo copyrightInfo;

    private BookSeries bookSeries;

    /**
     * Getter and setter pass this list by reference with no copy or null check, so an unset list
     * is returned as null.
     */
    private List<GiftsFansItem> presentTopList;

    private int readCount;

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getBookAuthor() {
        // Unlike getCover or getAuthorId, this getter passes the stored value through
        // StringUtils.safeString before returning it.
        return StringUtils.safeString(bookAuthor);
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return StringUtils.safeString(bookName);
    }

    public BookSeries getBookSeries() {
        return bookSeries;
    }

    public String getBookStringId() {
        // Concatenation turns the long id into decimal text, for example 20481 becomes "20481"; a
        // never-set id gives "0".
        return bookId + "";
    }

    public int getCate() {
        return cate;
    }

    public String getCateString() {
        return StringUtils.safeString(cateString);
    }

    public int getChapterSize() {
        return chapterSize;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getCommentTotalSize() {
        return commentTotalSize;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean; setComments
     * likewise keeps the caller's list reference.
     */
    public List<BookComment> getComments() {
        return comments;
    }

    public CopyrightInfo getCopyrightInfo() {
        return copyrightInfo;
    }

    public String getCover() {
        return cover;
    }

    public List<HomeBook> getEditorBooks() {
        return editorBooks;
    }

    public String getEditorWords() {
        return StringUtils.safeString(editorWords);
    }

    public int getHasWatchedCount() {
        return hasWatchedCount;
    }

    public String getIntro() {
        return StringUtils.safeString(intro);
    }

    public String getLastUpdateChapterName() {
        return lastUpdateChapterName;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public long getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public List<GiftsFansItem> getPresentTopList() {
        return presentTopList;
    }

    public int getReadCount() {
        return readCount;
    }

    public List<HomeBook> getRecommendBooks() {
        return recommendBooks;
    }

    public int getScore() {
        return score;
    }

    public List<BookTag> getTags() {
        return tags;
    }

    public long getViews() {
        return views;
    }

    public int getWordCount() {
        return wordCount;
    }

    public boolean isCompleteBook() {
        // Only state 1 counts as complete; 0 and any other value, including the default 0 of an
        // unset field, return false.
        return bookCompleteState == 1;
    }

    public boolean isHasAddShelf() {
        return hasAddShelf;
    }

    public boolean isLimitFree() {
        return limitFree;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookSeries(BookSeries seriesInfo) {
        this.bookSeries = seriesInfo;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public void setCateString(String cateString) {
        this.cateString = cateString;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setCommentTotalSize(int commentTotalSize) {
        this.commentTotalSize = commentTotalSize;
    }

    public void setComments(List<BookComment> comments) {
        this.comments = comments;
    }

    public void setCopyrightInfo(CopyrightInfo copyrightInfo) {
        this.copyrightInfo = copyrightInfo;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEditorBooks(List<HomeBook> editorBooks) {
        this.editorBooks = editorBooks;
    }

    public void setEditorWords(String editorWords) {
        this.editorWords = editorWords;
    }

    public void setHasAddShelf(boolean hasAddShelf) {
        this.hasAddShelf = hasAddShelf;
    }

    public void setHasWatchedCount(int hasWatchedCount) {
        this.hasWatchedCount = hasWatchedCount;
    }

    /**
     * Stores the argument into intro, which getIntro later returns through StringUtils.safeString.
     */
    public void setIntro(String shortIntro) {
        this.intro = shortIntro;
    }

    public void setLastUpdateChapterName(String lastUpdateChapterName) {
        this.lastUpdateChapterName = lastUpdateChapterName;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    public void setLimitFree(boolean limitFree) {
        this.limitFree = limitFree;
    }

    public void setPresentTopList(List<GiftsFansItem> presentTopList) {
        this.presentTopList = presentTopList;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setRecommendBooks(List<HomeBook> recommendBooks) {
        this.recommendBooks = recommendBooks;
    }

    /**
     * Writes the argument straight into score with no range check.
     */
    public void setScore(int scoreSum) {
        this.score = scoreSum;
    }

    public void setTags(List<BookTag> tags) {
        this.tags = tags;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    /**
     * One entry of the list held in presentTopList: the sender's avatar and name, a creation
     * timestamp, and the gift's id, icon and count, all plain fields.
     */
    public static class GiftsFansItem implements Serializable {
        private static final long serialVersionUID = -1187287014780504160L;

        /**
         * 用户头像
         */
        private String avatar;
        /**
         * Kept as a raw long with no unit conversion in this class.
         */
        private long createTs;
        /**
         * 用户名
         */
        private String name;
        /**
         * 礼物数量
         */
        private int presentCount;
        /**
         * 礼物图标地址
         */
        private String presentIcon;
        /**
         * 礼物id
         */
        private String presentId;

        public String getAvatar() {
            return avatar;
        }

        public long getCreateTs() {
            return createTs;
        }

        public String getName() {
            return name;
        }

        public int getPresentCount() {
            return presentCount;
        }

        public String getPresentIcon() {
            return presentIcon;
        }

        public String getPresentId() {
            return presentId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCreateTs(long createTs) {
            this.createTs = createTs;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stored as given; nothing here rejects zero or negative counts.
         */
        public void setPresentCount(int presentCount) {
            this.presentCount = presentCount;
        }

        public void setPresentIcon(String presentIcon) {
            this.presentIcon = presentIcon;
        }

        public void setPresentId(String presentId) {
            this.presentId = presentId;
        }
    }
}
