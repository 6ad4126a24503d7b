/*
 * Declares the reader server's HTTP endpoints as a Retrofit interface that BookApiService turns
 * into a working proxy. Each method returns an RxJava Observable that sends its request only when
 * subscribed and emits the Gson-parsed response as a NetworkResult. That result is typed with a
 * payload bean where one is declared and left raw on calls that declare none. Most arguments
 * travel as query parameters, POST requests included, whose bodies stay empty. Each path starts
 * with a slash, so Retrofit keeps only the base URL's host.
 */
package com.pelrolor.reader.api;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.ProductsBean;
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
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.bean.home.HomeHeaderData;
import com.pelrolor.reader.bean.home.HomeMoreBean;
import com.pelrolor.reader.bean.home.HomeTabData;
import com.pelrolor.reader.bean.login.LoginLineBean;
import com.pelrolor.reader.bean.new_user.NewUserGiftBean;
import com.pelrolor.reader.bean.order.OrderBean;
import com.pelrolor.reader.bean.recharge_list.RechargeListBean;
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

/**
 * Holds no state, so one proxy can serve concurrent requests; each new subscription to a returned
 * Observable sends a fresh request.
 */
public interface BookApi {
    /**
     * Takes no arguments; BalanceBean is also what getBuy and getBuy2 return.
     */
    @GET("/balance")
    Observable<NetworkResult<BalanceBean>> getBalance();

    //获取所有模块数据
    @GET("/module")
    Observable<NetworkResult<HomeMoreBean>> getHomeMore(@Query("moduleType") String moduleType, @Query("gender") int gender,
                                                        @Query("page") int page);

    //获取tab数据
    @GET("/home2/{tabCode}")
    Observable<NetworkResult<HomeTabData>> getHomeTab(@Path("tabCode") String tabCode);


    /**
     * @param isAb 0-实验组,1-对照组
     * @desc 首页数据
     */
    @GET("/home2")
    Observable<NetworkResult<HomeHeaderData>> getHome2(@Query("gender") int isAb);


    /**
     * @param gender 0-实验组,1-对照组
     * @desc 首页热搜
     */
    @GET("/hot_search_words")
    Observable<NetworkResult<List<String>>> getHotWord(@Query("gender") int gender);

    /**
     * @desc 搜索推荐
     */
    @GET("/search_recommend_books")
    Observable<NetworkResult<List<HomeBook>>> getSearchRecomd();

    /**
     * Sends the module code as a path segment, unlike getHomeMore, which passes a module type as a
     * query parameter along with gender.
     */
    @GET("/module2/{moduleCode}")
    Observable<NetworkResult<HomeMoreBean>> getModule(@Path("moduleCode") String moduleCode, @Query("page") int page);

    /**
     * @desc 全文搜索
     */
    @GET("/search")
    Observable<NetworkResult<List<SearchBean>>> searchBooksNew(@Query("q") String str, @Query("page") int page);


    /**
     * @param categoryId 分类ID
     * @param page       第一页为1
     */
    @GET("/category/{id}")
    Observable<NetworkResult<List<SubCategoryBean>>> getSubCategoryListNew(@Path("id") long categoryId, @Query("page") int page);

    /**
     * Same path as getCategoryListNew but sends no gender, so the request has no query string at
     * all.
     */
    @GET("/category")
    Observable<NetworkResult<List<CategoryBean>>> getCategoryListNew2();

    /**
     * @param gender 男生:0 女生:1
     */
    @GET("/category")
    Observable<NetworkResult<List<CategoryBean>>> getCategoryListNew(@Query("gender") int gender);

    /**
     * @param categoryId     分类ID
     * @param page           第一页为1
     * @param completeStatus 完结状态：0=连载中，1=已完结，其他=全部
     */
    @GET("/category2/{id}")
    Observable<NetworkResult<RankItemBean>> getSubCategoryList2(@Path("id") long categoryId, @Query("page") int page, @Query("completeState") Integer completeStatus);

    /**
     * @param rankingId 排行榜ID
     * @param gender    性别：0=男生，1=女生
     */
    @GET("/chart/{rankingId}")
    Observable<NetworkResult<List<SubChartBean>>> getSubChart(@Path("rankingId") String rankingId, @Query("gender") int gender);

    /**
     * Takes no arguments, unlike getSubChart, which sends a ranking id and gender.
     */
    @GET("/chart")
    Observable<NetworkResult<List<ChartBean>>> getChart();

    /**
     * @param bookId 书籍ID
     */
    @GET("/book_table")
    Observable<NetworkResult<BookTableBean>> getBookTable(@Query("id") String bookId);

    /**
     * @param bookId 书籍ID
     */
    @GET("/book")
    Observable<NetworkResult<BookBean>> getBookDetailNew(@Query("id") String bookId);

    /**
     * @param bookId 书籍ID
     */
    @GET("/dp/book")
    Observable<NetworkResult<DPBookBean>> getBookDetailApplink(@Query("bookId") String bookId);

    /**
     * @param series 书籍系列ID
     * @desc book series
     */
    @GET("/book_series")
    Observable<NetworkResult<BookSeries>> getBookSeries(@Query("sid") String series);

    /**
     * @param bookId     书籍ID
     * @param page       第一页为1
     * @param sort       排序   0最新   2最热
     * @param from       1书籍详情,2章节详情,3阅读总评,4阅读差评,5评论列表
     * @desc 书评列表
     */
    @GET("/comment/book_comment_list")
    Observable<NetworkResult<CommentListBean>> getCommentList(@Query("bookId") String bookId, @Query("page") int page,
                                                              @Query("sort") int sort, @Query("from") int from);

    /**
     * @param chapterId 章节ID
     */
    @GET("/chapter_config")
    Observable<NetworkResult<ChapterConfigBean>> getChapterConfig(@Query("id") String chapterId);

    /**
     * @param chapterId 章节ID
     */
    @GET("/chapter_detail")
    Observable<NetworkResult<ChapterDetailBean>> getChapterDetail(@Query("id") String chapterId);

    /**
     * shelf2
     */
    @GET("/shelf/books2")
    Observable<NetworkResult<ShelfLayoutBean>> getShelfBooks2();

    /**
     * 一批书籍id以英文逗号分隔
     */
    @GET("/shelf/remove_book")
    Observable<NetworkResult> removeShelfBook(@Query("bookIds") String bookIds);

    /**
     * @param bookIds 书籍ID
     * @desc 将书籍添加到书架
     */
    @POST("/shelf/add_book")
    Observable<NetworkResult> addShelfBook(@Query("bookIds") String bookIds);

    /**
     * @desc 提交反馈
     */
    @POST("/feedback")
    Observable<NetworkResult> getFeedBack(@Query("content") String str);

    /**
     * Orders one chapter by id; the id rides in the query string of an empty-bodied POST.
     */
    @POST("/chapter_order")
    Observable<NetworkResult<ChapterOrderBean>> postChapterOrder(@Query("id") String chapterId);

    /**
     * @desc 获取产品列表
     */
    @GET("/product_list")
    Observable<NetworkResult<ProductsBean>> getProductList(@Query("f") Integer filter);

    /**
     * Returns the same ProductsBean shape as getProductList, without its filter parameter.
     */
    @GET("/subscription_list")
    Observable<NetworkResult<ProductsBean>> getSubscriptionList();

    /**
     * Creates an order for one product and returns an OrderBean; getBuy below takes an orderId as
     * a long.
     */
    @POST("/product_create_order")
    Observable<NetworkResult<OrderBean>> getCreate_order(@Query("productId") String productId);

    /**
     * Posts the purchase signature and purchase data as query parameters, so both strings are
     * URL-encoded into the request URL, and answers with a BalanceBean.
     */
    @POST("/android_after_buy")
    Observable<NetworkResult<BalanceBean>> getBuy(@Query("dataSignature") String dataSignature, @Query("purchaseData") String purchaseData, @Query("orderId") long orderId);

    /**
     * Same as getBuy but without the orderId parameter.
     */
    @POST("/android_after_buy_2")
    Observable<NetworkResult<BalanceBean>> getBuy2(@Query("dataSignature") String dataSignature,@Query("purchaseData") String purchaseData);

    /**
     * @param page 分页
     * @desc 充值记录
     */
    @GET("/recharge_list")
    Observable<NetworkResult<List<RechargeListBean>>> getRecharge_list(@Query("page") int page);

    /**
     * @param page 第一页为1
     * @desc 消费记录
     */
    @GET("/consume_list_2")
    Observable<NetworkResult<List<ConsumeListBean>>> getConsume_list(@Query("page") int page);

    /**
     * @param page page
     * @desc 到期时间
     */
    @GET("/expire_list")
    Observable<NetworkResult<List<RechargeListBean>>> getExpire_list(@Query("page") int page);

    /**
     * 关注作者
     */
    @POST("/follow")
    Observable<NetworkResult<AuthorBean>> postFollow(@Query("writerUid") String uid);

    /**
     * 取消关注作者
     */
    @POST("/unfollow")
    Observable<NetworkResult<AuthorBean>> postUnfollow(@Query("writerUid") String uid);

    /**
     * Returns the same AuthorBean type that postFollow and postUnfollow answer with.
     */
    @GET("/writer")
    Observable<NetworkResult<AuthorBean>> getWriterUid(@Query("writerUid") String uid);

    /**
     * Uses POST although it only reads one page of a list; the page number goes in the query
     * string.
     */
    @POST("/followed_writers")
    Observable<NetworkResult<AuthorListBean>> getWritersList(@Query("page") int page);

    /**
     * @param page page
     * @desc 阅读历史
     */
    @GET("/statistic/read_history")
    Observable<NetworkResult<List<ReadHistory>>> getHistoryList(@Query("page") int page);

    /**
     * Posts with no arguments and returns a DailyCheckBean, the type getGiftAdd also returns.
     */
    @POST("/gift/daily_check")
    Observable<NetworkResult<DailyCheckBean>> getDailyCheck();

    /**
     * Reads with POST the same GiftCenterBean type that getGiftCenterList reads with GET.
     */
    @POST("/gift/daily_check_list")
    Observable<NetworkResult<GiftCenterBean>> getDaily_check_list();

    /**
     * The int gift code is sent as its decimal text in the giftCode query parameter.
     */
    @POST("/gift/add")
    Observable<NetworkResult<DailyCheckBean>> getGiftAdd(@Query("giftCode") int giftCode);

    /**
     * Plain GET with no parameters, like getGiftCenterList below.
     */
    @GET("/gift/new_user")
    Observable<NetworkResult<NewUserGiftBean>> getNewUserGiftList();

    @GET("/gift/center")
    Observable<NetworkResult<GiftCenterBean>> getGiftCenterList();

    /**
     * Takes the chapter id as a long, while the two batch calls below take a String; either way it
     * reaches the server as text in the chapterId query parameter.
     */
    @GET("/chapter_batch_order_config_2")
    Observable<NetworkResult<BatchConfigContent>> getBatchConfig(@Query("chapterId") long chapterId);

    /**
     * Reads the configuration of one batch option, named by code, for a chapter; postBatchOrder
     * sends the same chapterId and code pair.
     */
    @GET("/chapter_batch_order_config/single2")
    Observable<NetworkResult<BatchItemConfigBean>> getBatchItemConfig(@Query("chapterId") String chapterId,@Query("code") String code);

    @POST("/chapter_batch_order2")
    Observable<NetworkResult<BatchOrderBean>> postBatchOrder(@Query("chapterId") String chapterId,@Query("code") String code);

    /**
     * The path keeps its trailing slash, so the request URL ends with one.
     */
    @GET("/shelf_end_recommend_books/")
    Observable<NetworkResult<ShelfEndBean>> getShelfEndBoos(@Query("page") int page);


    /**
     * @param bookId 书籍id
     * @param score  评分
     * @param post   内容
     */
    @POST("/comment/book_post")
    Observable<NetworkResult> post_comment(@Query("bookId") String bookId, @Query("score") int score, @Query("content") String post);

    /**
     * @param cId 评论id
     */
    @POST("/comment/comment_like")
    Observable<NetworkResult> postCommentLike(@Query("commentId") long cId);

    /**
     * @param cId 评论id
     */
    @POST("/comment/comment_unlike")
    Observable<NetworkResult> postCommentUnLike(@Query("commentId") long cId);


    /**
     * @param rankingId 标签接口的id
     * @param page      从1开始
     */
    @GET("/tag/list")
    Observable<NetworkResult<TagListBean>> getBookTagsList(@Query("tagId") String rankingId, @Query("page") int page);

    /**
     * @param chapId   章节id
     * @param chapNum  章节序号
     * @param feedback 反馈
     */
    @POST("/feedback_chapter")
    Observable<NetworkResult> postFeedbackChapter(@Query("chapterId") String chapId, @Query("index") int chapNum, @Query("content") String feedback);


    /**
     * Puts the id into the path, as getHomeTab and getModule do, rather than the query string.
     */
    @GET("/zhuanti/{id}")
    Observable<NetworkResult<ZhuanTiList>> getZhuanTi(@Path("id") String id);

    /**
     * Sends the book id under the query name id, while several other calls use bookId.
     */
    @GET("/book_end_recommend_books")
    Observable<NetworkResult<RebookList>> getRebookList(@Query("id") String id);

    /**
     * @desc 打点统计
     */
    @POST("/statistic/read")
    Observable<NetworkResult> postStatisticRead(@Query("content") String content);

    /**
     * Each map entry becomes a query parameter named by its key with the value's string form; a
     * null map, key or value is not allowed and makes the call fail.
     */
    @POST("/statistic/g-event")
    Observable<NetworkResult<Map<String, Object>>> sendGEvent(@QueryMap Map<String, Object> params);

    /**
     * Sends the token, dp and searchNums strings and the install timestamp as a long, all in the
     * query string of an empty-bodied POST.
     */
    @POST("/user/register_device_token")
    Observable<NetworkResult>register_device_token(@Query("deviceToken") String deviceToken,@Query("dp") String dp,@Query("installTs") long installTs,@Query("searchNums") String searchNums);

    /**
     * Needs only the device token, not the other registration values.
     */
    @POST("/user/unregister_device_token")
    Observable<NetworkResult>unregister_device_token(@Query("deviceToken") String deviceToken);

    /**
     * The login token travels in the URL query string.
     */
    @POST("/login/line")
    Observable<NetworkResult<LoginLineBean>>loginLine(@Query("token") String token);

    /**
     * Uses GET despite the post prefix of its name, and the result carries no typed payload.
     */
    @GET("/ask_update")
    Observable<NetworkResult> postAskUpdate(@Query("bookId") String bookId);

    /**
     * Returns the same WanbenBean list as getWanBen but takes no gender.
     */
    @GET("/crawler_books")
    Observable<NetworkResult<List<WanbenBean>>> getTopTest(@Query("page") int page);

    /**
     * This call and getTopFeaturedListXianMian share one signature and return type and differ only
     * in path.
     */
    @GET("/jingxuan")
    Observable<NetworkResult<FeaturedParentBean>> getTopFeaturedList(@Query("gender") int gender,@Query("page") int page);

    @GET("/xianmian")
    Observable<NetworkResult<FeaturedParentBean>> getTopFeaturedListXianMian(@Query("gender") int gender,@Query("page") int page);

    /**
     * Returns a bare list rather than the FeaturedParentBean wrapper of the two calls above.
     */
    @GET("/wanben")
    Observable<NetworkResult<List<WanbenBean>>> getWanBen(@Query("gender") int gender,@Query("page") int page);

    /**
     * The payload type is Object, so Gson yields generic maps, lists or primitives for whatever
     * the server sends.
     */
    @POST("/user/profile")
    Observable<NetworkResult<Object>> updateProfile(@Query("photoUrl") String photoUrl,@Query("displayName") String displayName);
}
