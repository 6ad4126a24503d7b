/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, which ApiClient turns into a
 * working ApiService. Each method names a GET or POST path, and Retrofit builds the request from
 * the annotated arguments: @Path values fill URL segments, @Query and @QueryMap values become
 * query-string pairs, and nothing goes into a request body, so even POST calls carry their data in
 * the URL. Every method returns an rx Observable of NetworkResult that Gson fills from the
 * response. With the RxJava call adapter, the request is sent only when that Observable is
 * subscribed, and each new subscription sends it again.
 */
package app.api;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.ProductsBean;
import com.pelrolor.reader.bean.ReportViewBean;
import com.pelrolor.reader.bean.Search.SearchBean;
import com.pelrolor.reader.bean.applink.DPBookBean;
import com.pelrolor.reader.bean.author.AuthorBean;
import com.pelrolor.reader.bean.author.AuthorListBean;
import com.pelrolor.reader.bean.balance.BalanceBean;
import com.pelrolor.reader.bean.bookdetail.BookBean;
import com.pelrolor.reader.bean.bookdetail.BookSeries;
import com.pelrolor.reader.bean.bookdetail.BookTableBean;
import com.pelrolor.reader.bean.bookdetail.CommentListBean;
import com.pelrolor.reader.bean.bookdetail.RebookList;
import com.pelrolor.reader.bean.bookdetail.TagListBean;
import com.pelrolor.reader.bean.bookshelf.ReadHistory;
import com.pelrolor.reader.bean.bookshelf.ShelfEndBean;
import com.pelrolor.reader.bean.bookshelf.ShelfLayoutBean;
import com.pelrolor.reader.bean.category.CategoryBean;
import com.pelrolor.reader.bean.category.SubCategoryBean;
import com.pelrolor.reader.bean.chapter_order.BatchConfigContent;
import com.pelrolor.reader.bean.chapter_order.BatchItemConfigBean;
import com.pelrolor.reader.bean.chapter_order.BatchOrderBean;
import com.pelrolor.reader.bean.chapter_order.ChapterOrderBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterConfigBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;
import com.pelrolor.reader.bean.chart.ChartBean;
import com.pelrolor.reader.bean.chart.RankItemBean;
import com.pelrolor.reader.bean.chart.SubChartBean;
import com.pelrolor.reader.bean.checkin.GiftCenterBean;
import com.pelrolor.reader.bean.consume_list.ConsumeListBean;
import com.pelrolor.reader.bean.dailyCheck.DailyCheckBean;
import com.pelrolor.reader.bean.fetured.FeaturedParentBean;
import com.pelrolor.reader.bean.gifts.ItemFansRankBean;
import com.pelrolor.reader.bean.gifts.ItemGiftsBean;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.bean.home.HomeHeaderData;
import com.pelrolor.reader.bean.home.HomeMoreBean;
import com.pelrolor.reader.bean.home.HomeTabData;
import com.pelrolor.reader.bean.login.LoginLineBean;
import com.pelrolor.reader.bean.messageCenter.MessageListBean;
import com.pelrolor.reader.bean.new_user.NewUserGiftBean;
import com.pelrolor.reader.bean.wanben.WanbenBean;
import com.pelrolor.reader.bean.zhuanti.ZhuanTiList;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    /**
     * 滚动搜索推荐
     * @return
     */
    @GET("/search_recommend_books")
    Observable<NetworkResult<List<HomeBook>>> getRecommendBooks();

    /**
     * 首页 Banner + 分类
     */
    @GET("/home2")
    Observable<NetworkResult<HomeHeaderData>> getHomeHeader(
            @Query("gender") int gender
    );

    /**
     * 首页 Tab Feed（分页）
     */
    @GET("/home2/{tabCode}")
    Observable<NetworkResult<HomeTabData>> getHomeTab(
            @Path("tabCode") String tabCode,
            @Query("page") int page
    );

    /**
     *  展示更多
     */
    @GET("/module2/{moduleCode}")
    Observable<NetworkResult<HomeMoreBean>> getModuleMore(
            @Path("moduleCode") String moduleCode,
            @Query("page") int page
    );

    //书架底部推荐
    @GET("/shelf_end_recommend_books/")
    Observable<NetworkResult<ShelfEndBean>> getShelfEndBooks(@Query("page") int page);

    /**
     * 搜索图书
     *
     * @param word 搜索关键词
     */
    @GET("/search")
    Observable<NetworkResult<List<SearchBean>>> getSearchList(
            @Query("q") String word,
            @Query("page") int page
    );

    /**
     * f is a boxed Integer, so callers can pass null, and Retrofit then leaves f out of the URL
     * entirely. Primitive int parameters elsewhere in this interface, such as page, are always
     * sent.
     */
    @GET("/product_list")
    Observable<NetworkResult<ProductsBean>> getProductList(@Query("f") Integer f);

    /**
     * Returns a raw NetworkResult, so only the wrapper's own fields are typed. A null bookId drops
     * the parameter, and the request goes to the bare path.
     */
    @GET("/ask_update")
    Observable<NetworkResult> askUpdate(@Query("bookId") String bookId);
    /**
     * 登录
     */
    @POST("/login/line")
    Observable<NetworkResult<LoginLineBean>> login(@Query("token") String token);

    /**
     * 图书详情
     * @param bookId
     * @return
     */
    @GET("/book")
    Observable<NetworkResult<BookBean>> getBook(@Query("id") String bookId);

    /**
     * 图书详情 (DP 业务线)
     * @param bookId  图书 ID
     * @param traceId 追踪 ID
     */
    @GET("/dp/book")
    Observable<NetworkResult<DPBookBean>> getDpBook(
            @Query("bookId")  String bookId,
            @Query("traceId") String traceId);

    /**
     * 目录
     * @param bookId
     * @return
     */
    @GET("/book_table")
    Observable<NetworkResult<BookTableBean>> getBookTable(@Query("id") String bookId);

    /**
     * 系列书籍
     */
    @GET("/book_series")
    Observable<NetworkResult<BookSeries>> getBookSeries(@Query("sid") String sid);

    /**
     * 打赏排行榜
     */
    @GET("/reward/rank_list")
    Observable<NetworkResult<List<ItemFansRankBean>>> getFansRankList(@Query("bookId") String bookId, @Query("page") int page);

    /**
     * 最近打赏记录
     */
    @GET("/reward/recent_list")
    Observable<NetworkResult<List<ItemFansRankBean>>> getRecentList(@Query("bookId") String bookId, @Query("page") int page);




    /**
     * 图书评论（书评列表）
     */
    @GET("/comment/book_comment_list")
    Observable<NetworkResult<CommentListBean>> getCommentList(
            @Query("bookId") String bookId,
            @Query("page")   int page,
            @Query("sort")   int sort,
            @Query("from")   int from);

    /**
     * 阅读记录
     *
     * @param page 页码
     */
    @GET("/statistic/read_history")
    Observable<NetworkResult<List<ReadHistory>>> getReadHistory(@Query("page") int page);

    /**
     * 过期记录
     */
    @GET("/expire_list")
    Observable<NetworkResult<List<ConsumeListBean>>> getExpireList(@Query("page") int page);

    /**
     * 充值记录
     */
    @GET("/recharge_list")
    Observable<NetworkResult<List<ConsumeListBean>>> getRechargeList(@Query("page") int page);

    /**
     * 消耗记录
     */
    @GET("/consume_list_2")
    Observable<NetworkResult<List<ConsumeListBean>>> getConsumeList(@Query("page") int page);

    /**
     * 获取余额
     *
     */
    @GET("/balance")
    Observable<NetworkResult<BalanceBean>> getBalance();

    /**
     * 预检购买验证 检测Token是否合法
     * */
    @POST("/android_after_buy_2")
    Observable<NetworkResult<BalanceBean>> verifyAndroidPurchase(@Query("dataSignature") String dataSignature,
                                                                 @Query("purchaseData") String purchaseData);

    /**
     * 章节配置
     * @param id
     * @return
     */
    @GET("/chapter_config")
    Observable<NetworkResult<ChapterConfigBean>> getChapterDetailConfig(@Query("id") String id);

    /**
     * 章节详情
     * @param id
     * @return
     */
    @GET("/chapter_detail")
    Observable<NetworkResult<ChapterDetailBean>> getChapterDetail(@Query("id") String id);

    /**
     * 滚动搜索
     *
     * @param  gender
     * @return
     */
    @GET("/hot_search_words")
    Observable<NetworkResult<List<String>>> getSearchDefaultKey(@Query("gender") int gender);

    /**
     * 图书分类
     *
     */
    @GET("/category")
    Observable<NetworkResult<List<CategoryBean>>> getCategory();

    /**
     * 图书子分类
     *
     * @param id 根分类ID
     * @param page  分页
     */
    @GET("/category/{id}")
    Observable<NetworkResult<List<SubCategoryBean>>> getCategoryDetail(@Path("id") long id, @Query("page") int page);

    /**
     * 精选
     */
    @GET("/jingxuan")
    Observable<NetworkResult<FeaturedParentBean>> getFeatured(@Query("gender") int gender, @Query("page") int page);

    /**
     * 限免
     */
    @GET("/xianmian")
    Observable<NetworkResult<FeaturedParentBean>> getLimitedFree(@Query("gender") int gender, @Query("page") int page);



    /**
     * 图书分类
     *
     * @param  gender 性别
     * @return
     */
    @GET("/category")
    Observable<NetworkResult<List<CategoryBean>>> getCategoryList(@Query("gender") int gender);



    /**
     * 书末推荐
     * */
    @GET("/book_end_recommend_books")
    Observable<NetworkResult<RebookList>> getRebookList(@Query("id") String bookId);
    /**
     * 排行榜
     */
    @GET("/category2/{id}")
    Observable<NetworkResult<RankItemBean>> getRankHot(@Path("id") long id, @Query("page") int page, @Query("completeState") Integer completeState);

    /**
     * Retrofit URL-encodes the id before placing it in the {id} segment. A null id makes Retrofit
     * throw while building the call, so no request is sent.
     */
    @GET("/zhuanti/{id}")
    Observable<NetworkResult<ZhuanTiList>> getSpecialTopic(@Path("id") String id);

    /**
     * 标签列表
     */
    @GET("/tag/list")
    Observable<NetworkResult<TagListBean>> getTagList(@Query("tagId") String tagId, @Query("page") int page);

    /**
     * 写评（写书评）
     */
    @POST("/comment/book_post")
    Observable<NetworkResult> postComment(
            @Query("bookId")  String bookId,
            @Query("score")   int score,
            @Query("content") String content);

    /**
     * 点赞评论
     */
    @POST("/comment/comment_like")
    Observable<NetworkResult> likeComment(@Query("commentId") long commentId);

    /**
     * 取消点赞评论
     */
    @POST("/comment/comment_unlike")
    Observable<NetworkResult> unlikeComment(@Query("commentId") long commentId);

    /**
     * 举报评论
     */
    @POST("/report-comment")
    Observable<NetworkResult<ReportViewBean>> reportReview(
            @Query("actionType") int actionType,
            @Query("commentId")  long  commentId,
            @Query("reasonCode") int   reasonCode);

    /**
     * 书架删除图书
     */
    @GET("/shelf/remove_book")
    Observable<NetworkResult> removeBookFromShelf(@Query("bookIds") String bookIds);

    /**
     * 用户注册设备 Token
     */
    @POST("/user/register_device_token")
    Observable<NetworkResult> registerDeviceToken(
            @Query("deviceToken") String deviceToken,
            @Query("dp")          String dp,
            @Query("installTs")   long installTs,
            @Query("searchNums")  String searchNums,
            @Query("traceId")     String traceId);

    /**
     * 注销设备 Token
     */
    @POST("/user/unregister_device_token")
    Observable<NetworkResult> unregisterDeviceToken(@Query("deviceToken") String deviceToken);


    /**
     * 系统消息列表
     */
    @GET("/message/list")
    Observable<NetworkResult<MessageListBean>> getMessageList(@Query("page") int page);

    /**
     * 标记消息已读
     */
    @GET("/message/read")
    Observable<NetworkResult<Object>> markMessageRead(@Query("id") long messageId);

    /**
     * 图表/排行榜
     */
    @GET("/chart")
    Observable<NetworkResult<List<ChartBean>>> getChartList();

    /**
     * 子排行榜
     *
     * @param rankingId 排行榜 ID
     * @param gender    性别
     */
    @GET("/chart/{rankingId}")
    Observable<NetworkResult<List<SubChartBean>>> getSubChartList(
            @Path("rankingId") String rankingId,
            @Query("gender")   int gender);

    /**
     * 关注作家
     */
    @POST("/follow")
    Observable<NetworkResult<AuthorBean>> followAuthor(@Query("writerUid") String writerUid);

    /**
     * 取消关注作家
     */
    @POST("/unfollow")
    Observable<NetworkResult<AuthorBean>> unfollowAuthor(@Query("writerUid") String writerUid);

    /**
     * 打赏图书
     */
    @POST("/reward/do")
    Observable<NetworkResult<Object>> rewardBook(
            @Query("bookId")    String bookId,
            @Query("presentId") String presentId,
            @Query("amount")    int amount);

    /**
     * 获取作家信息
     */
    @GET("/writer")
    Observable<NetworkResult<AuthorBean>> getAuthorDetail(@Query("writerUid") String writerUid);

    /**
     * 获取关注作家列表
     */
    @POST("/followed_writers")
    Observable<NetworkResult<AuthorListBean>> getFollowedWriters(@Query("page") int page);

    /**
     * 礼包中心
     */
    @GET("/gift/center")
    Observable<NetworkResult<GiftCenterBean>> getGiftCenter();

    /**
     * 新用户礼包
     */
    @GET("/gift/new_user")
    Observable<NetworkResult<NewUserGiftBean>> getNewUserGift();

    /**
     * 获取礼物列表
     */
    @GET("/reward/present_list")
    Observable<NetworkResult<List<ItemGiftsBean>>> getRewardList();

    /**
     * 签到
     */
    @POST("/gift/daily_check")
    Observable<NetworkResult<DailyCheckBean>> punchIn();

    /**
     * 领取礼物
     */
    @POST("/gift/add")
    Observable<NetworkResult<DailyCheckBean>> redeem(@Query("giftCode") int giftCode);

    /**
     * Orders one chapter, identified by the id query parameter, and answers with a
     * ChapterOrderBean. Because this POST has no body parameter, Retrofit sends an empty request
     * body, and the chapter id travels only in the URL.
     */
    @POST("/chapter_order")
    Observable<NetworkResult<ChapterOrderBean>> chapterOrder(@Query("id") String chapterId);


    /**
     * Sends the same chapterId and code pair that getBatchItemConfig takes, as a POST with both
     * values in the query string. Both are Strings, so a null value drops that parameter instead
     * of failing locally.
     */
    @POST("/chapter_batch_order2")
    Observable<NetworkResult<BatchOrderBean>> chapterBatchOrder(@Query("chapterId") String chapterId,
                                                                @Query("code") String code);

    /**
     * 向服务器追报事件
     */
    @POST("/statistic/g-event")
    Observable<NetworkResult<Map<String, Object>>> postEvent(@QueryMap Map<String, Object> params);

    /**
     * gender and page are primitive ints, so both always appear in the query string. The payload
     * is a plain list of WanbenBean inside the NetworkResult.
     */
    @GET("/wanben")
    Observable<NetworkResult<List<WanbenBean>>> getWanbenList(@Query("gender") int gender,
                                                              @Query("page") int page);

    /**
     * Fetches the setting for one chapterId and code pair from the single2 path. Its batch-wide
     * counterpart, getBatchConfig, takes only a chapter id.
     */
    @GET("/chapter_batch_order_config/single2")
    Observable<NetworkResult<BatchItemConfigBean>> getBatchItemConfig(
            @Query("chapterId") String chapterId,
            @Query("code") String code);

    /**
     * Unlike the other batch calls, chapterId here is a primitive long, so it is always sent and
     * written in decimal. A numeric id passed as a String elsewhere gives the same query value:
     * 1024 and "1024" both become chapterId=1024.
     */
    @GET("/chapter_batch_order_config_2")
    Observable<NetworkResult<BatchConfigContent>> getBatchConfig(
            @Query("chapterId") long chapterId);

    /**
     * 上报阅读进度
     */
    @POST("/statistic/read")
    Observable<NetworkResult> postReadProgress(@Query("content") String content);

    /**
     * 反馈
     */
    @POST("/feedback")
    Observable<NetworkResult> feedback(@Query("content") String content);

    /**
     * Takes no arguments, so the request carries only this path plus whatever the OkHttpClient
     * passed to ApiClient adds. The result arrives as a ShelfLayoutBean.
     */
    @GET("/shelf/books2")
    Observable<NetworkResult<ShelfLayoutBean>> getShelfList();

    /**
     * All book ids travel in one bookIds string, so the caller does any joining of several ids.
     * removeBookFromShelf takes the same single string but is sent as a GET, while this call is a
     * POST.
     */
    @POST("/shelf/add_book")
    Observable<NetworkResult> addIntoBookShelf(@Query("bookIds") String bookIds);

    /**
     * Either argument may be null, and Retrofit then leaves that parameter out, so a caller can
     * send only one of the two fields. The payload is typed Object, so Gson returns maps, lists or
     * primitives rather than a bean.
     */
    @POST("/user/profile")
    Observable<NetworkResult<Object>> updateProfile(@Query("photoUrl") String photoUrl,
                                                    @Query("displayName") String displayName);

    /**
     * 注销账号
     */
    @POST("/user/delete")
    Observable<NetworkResult> deleteUser();
}
