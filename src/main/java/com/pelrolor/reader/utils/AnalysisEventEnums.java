/*
 * Lists the analytics events the app reports, each paired with the tag string sent as the event
 * name. AnalysisEventUtils logs a constant by its getTag value, not by the constant's name, so the
 * tag is what reaches the analytics services. In most constants the tag equals the name, but some
 * differ, which matters when matching logged data back to code.
 */
package com.pelrolor.reader.utils;

/*
 * 事件数据分析
 */
public enum AnalysisEventEnums {

    //进入主页
    ToMainActivity("ToMainActivity"),

    //购买成功
    PurchaseSuccessful("PurchaseSuccessful"),

    //购买取消
    PurchaseAndCancel("PurchaseAndCancel"),

    //购买失败
    PurchaseFail("PurchaseFail"),
    //订阅成功
    SubscriptionSuccessful("SubscriptionSuccessful"),

    //订阅失败
    SubscriptionFail("SubscriptionFail"),
    //成功回调
    SubFinishSuccessful("SubFinishSuccessful"),

    //更新购买成功后的余额
    BalanceSuccessful("BalanceSuccessful"),

    //支付渠道异常
    BillingFail("BillingFail"),

    //支付view初始化失败
    BillingViewFail("BillingViewFail"),

    //支付初始化
    BillingInit("BillingInit"),

    //创建本地订单失败
    CreateOrderFail("CreateOrderFail"),


    //本地订单成功
    CreateOrderSucc("CreateOrderSucc"),

    //创建订阅本地订单失败
    SubCreateOrderFail("SubCreateOrderFail"),


    //消耗失败
    consumeFail("consumeFail"),


    //批购 - 动态配置获取失败
    getBatchConfigError("getBatchConfigError"),

    //批购 - 获取章节列表失败
    getBatchItemConfigError("getBatchItemConfigError"),


    //批购 - 生成订单失败
    postBatchOrderError("postBatchOrderError"),


    //批购 - 生成订单成功
    BatchOrderSucc("BatchOrderSucc"),


    //精准购买创建订单成功
    ChapterOrderSucc("ChapterOrderSucc"),


    //精准购买创建订单（用户）
    ChapterOrderUser("ChapterOrderUser"),

    //精准购买创建订单失败
    ChapterOrderFail("ChapterOrderFail"),


    //精准购买动态配置获取失败
    ChapterConfigFail("ChapterConfigFail"),




    /**
     * The constants from here to OpenFacebook have no comments of their own; each tag equals its
     * name except the next one.
     */
    OpenBatchFromButton("OpenBatchFromButton"),
    /**
     * Sends the tag OpenBatchFromButton, the same string as the constant above, so both are logged
     * under one event name.
     */
    OpenBatchFromPay("OpenBatchFromButton"),
    OpenAutoPay("OpenAutoPay"),
    OpenAutoPaySet("OpenAutoPaySet"),
    OpenAutoPayPop("OpenAutoPayPop"),
    OpenFeedbackContent("OpenFeedbackContent"),
    SendChapterContent("SendChapterContent"),
    SendChapterError("SendChapterError"),
    OpenVIP("OpenVIP"),
    OpenFacebook("OpenFacebook"),

    //IAP余额获取失败
    IAPBalanceError("IAPBalanceError"),

    RequestIAPBalance("RequestIAPBalance"),

    RequestCreateOrder("RequestCreateOrder"),




    //产品列表加载报错
    ProductListError("ProductListError"),

    rebookListSucc("rebookListSucc"),
    rebookListError("rebookListError"),

    Read10("Read10"),


    //获取书籍详情失败
    getBookTableError("getBookTableError"),


    //获取章节内容失败
    getChapterDetailError("getChapterDetailError"),


    //加入书架失败
    addShelfBookError("addShelfBookError"),


    //阅读统计上报失败
    postStatisticReadError("postStatisticReadError"),


    //批量获取章节内容失败
    batchChapterDetailError("batchChapterDetailError"),


    //批量下载
    batchDownload("batchDownload"),


    //登录成功
    LoginSucc("LoginSucc"),
    //登录失败
    LoginError("LoginError"),


    //充值记录
    OrderRecod("OrderRecod"),
    //购买记录
    BuyOrderRecod("BuyOrderRecod"),
    //阅读历史
    HistoryRecod("HistoryRecod"),

    //打开书籍详情
    OpenBookDetail("OpenBookDetail"),

    //获取书籍详情接口异常
    BookDetailError("BookDetailError"),

    //获取书籍详情成功
    BookDetailFinish("BookDetailFinish"),


    //进来Applink弹窗
    AppLinkDialogShow("AppLinkDialogShow"),

    //点击Applink Dialog弹窗直接去阅读
    AppLinkDialogOpenBook("AppLinkDialogOpenBook"),

    //关闭Applink Dialog弹窗
    AppLinkDialogClose("AppLinkDialogClose"),


    //获取书籍详情失败
    AppLinkGetBookError("AppLinkGetBookError"),

    //获取书籍详情成功
    AppLinkGetBookSucc("AppLinkGetBookSucc"),

    //打开阅读页面
    OpenRead("OpenRead"),


    /**
     * A separate constant and tag from addShelfBookError above, so the two are recorded as
     * different events.
     */
    AddBookShelfError("AddBookShelfError"),

    //打开搜索
    OpenSearch("OpenSearch"),

    //搜索成功
    OpenSearchSucc("OpenSearchSucc"),

    //搜索失败
    OpenSearchError("OpenSearchError"),

    //热词请求失败
    HotError("HotError"),


    //章节列表
    OpenChapterList("OpenChapterList"),

    //从书架打开阅读
    OpenReadFromShelf("OpenReadFromShelf"),

    //从阅读历史打开阅读
    OpenReadFromHis("OpenReadFromHis"),
    //从推荐打开阅读
    OpenReadFromRec("OpenReadFromRec"),



    //安装推荐奖励
    Install_recommend_book_success("recommendSuccess"),
    /**
     * With Install_recommend_book_success, one of the places where tag and name differ: the logged
     * names are recommendSuccess and recommendError.
     */
    Install_recommend_book_Error("recommendError"),


    //余额购买书籍成功
    BuyOrderSucc("BuyOrderSucc"),

    //余额购买书籍失败
    BuyOrderError("BuyOrderError"),

    //过期列表请求错误
    ExpireListError("ExpireListError"),

    //过期列表请求成功
    ExpireListSucc("ExpireListSucc"),

    //消费记录请求错误
    ConsumelistError("ConsumelistError"),

    //我的页面请求余额错误
    MineBalanceError("MineBalanceError"),

    //新手大礼包请求错误
    NewUserGiftError("NewUserGiftError"),

    //签到列表拉取错误
    CheckListError("CheckListError"),

    //签到列表拉取成功
    CheckListSucc("CheckListSucc"),

    //分类接口请求错误
    CategoryListNewError("CategoryListNewError"),



    //首页男生频道
    OpenMale("OpenMale"),

    //首页女生频道
    OpenFemale("OpenFemale"),

    //使用时长
    User2Day("User2Day"),

    /**
     * Logged as the plain string feedback, distinct from the SendFeedbackSuc and SendFeedbackError
     * events below.
     */
    feedback("feedback"),


    fbContentError("fbContentError"),

    //反馈成功
    SendFeedbackSuc("SendFeedbackSuc"),

    //反馈错误
    SendFeedbackError("SendFeedbackError"),

    //搜索识别出Url弹窗提醒用户
    UserSearchAppLinkHint("UserSearchAppLinkHint"),

    //从外部打开
    UserFromAppLink("UserFromAppLink"),


    //没有从applink中拿到数据
    UserNoneAppLink("UserNoneAppLink"),

    //applink成功
    AppLinkSucc("AppLinkSucc"),

    //applink失败
    AppLinkFail("AppLinkFail"),


    //尝试拉取书籍
    UserSearchBook("UserSearchBook"),

    //搜索失败
    SearchError("SearchError"),


    //榜单请求失败
    RankListError("RankListError"),

    //切换关键词汇
    SearchChangeWords("SearchChangeWords"),

    //点击banner
    bannerClick("bannerClick"),

    //二级分类、分类、排行、万本、限免、专题接口的成功与失败
    permanentSecondPageSucc("permanentSecondPageSucc"),
    /**
     * Failure tags in this group end in Erro or Error exactly as written in each constant, and
     * that exact string is the logged name.
     */
    permanentSecondPageErro("permanentSecondPageErro"),
    permanentClassSucc("permanentClassSucc"),
    permanentClassError("permanentClassError"),
    permanentRankSucc("permanentRankSucc"),
    permanentRankError("permanentRankError"),
    permanentWanBenSucc("permanentWanBenSucc"),
    permanentWanBenErro("permanentWanBenErro"),
    permanentXianMianSucc("permanentXianMianSucc"),
    permanentXianMianErro("permanentXianMianErro"),
    zhuanTiSucc("zhuanTiSucc"),
    zhuanTiErro("zhuanTiErro"),


    //首页接口请求
    HomeInterfaceSucc("HomeInterfaceSucc"),
    /**
     * Success and failure of the home request are separate events, as with the bookshelf pair
     * below.
     */
    HomeInterfaceError("HomeInterfaceError"),


    //书架接口请求
    BookShelfInterfaceSucc("BookShelfInterfaceSucc"),
    BookShelfInterfaceError("BookShelfInterfaceError"),

    //福利中心、签到、新手任务、每日任务
    WealCenterActivity("WealCenterActivity"),
    /**
     * Each task event in this group is followed by its failure counterpart, all four tagged with
     * the Erro ending.
     */
    WealCenterActivityErro("WealCenterActivityErro"),
    CheckInDayIndex("CheckInDayIndex"),
    CheckInDayIndexErro("CheckInDayIndexErro"),
    NewUserTask("NewUserTask"),
    NewUserTaskErro("NewUserTaskErro"),
    EeveryDayTask("EeveryDayTask"),
    EeveryDayTaskErro("EeveryDayTaskErro"),

    //点击我的中的新手礼包
    NewUserCN("NewUserCN"),
    NewUserEN("NewUserEN"),

    //app通知状态
    MsgNotif("MsgNotif"),

    PostCommentSucc("PostCommentSucc"),

    PostCommentError("PostCommentError"),

    CommentListError("CommentListError"),

    normalListSucc("normalListSucc"),
    normalListError("normalListError"),

    /**
     * Differs from bannerClick above only in letter case, giving two distinct constants and two
     * distinct tags.
     */
    BannerClick("BannerClick"),

    TokenError("TokenError"),

    FetchFirebaseToken("FetchFirebaseToken"),

    //修改用户头像失败
    updateAvatarError("updateAvatarError"),

    //修改用户头像成功
    updateAvatarSucc("updateAvatarSucc"),


    //预修改头像成功
    preUpdatePhotoSucc("preUpdatePhotoSucc"),

    //修改昵称失败
    updateNicknameError("updateNicknameError");

    /**
     * Set only by the constructor; private, so nothing outside this enum can change it.
     */
    private String tag;

    /**
     * Runs once per constant when the enum class loads, storing the literal passed in that
     * constant's declaration.
     */
    AnalysisEventEnums(String tag) {
        this.tag = tag;
    }

    /**
     * AnalysisEventUtils calls this to turn a constant into the event name it logs.
     */
    public String getTag(){
        return tag;
    }

}
