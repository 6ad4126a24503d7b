/*
 * Holds a fixed set of event constants, each carrying a string tag that callers read through
 * getTag. Most tags match the constant name, but not all, so code that needs the string must call
 * getTag and not name() or toString(). valueOf resolves constant names, not tags, so nothing here
 * maps a tag back to a constant. Ordinals follow declaration order, so inserting a constant
 * mid-list shifts every later ordinal.
 */
package com.pelrolor.reader.utils;

public enum AsEventEnums {
    /**
     * Each tag is passed once through the constructor and cannot change afterwards.
     */
    ToMainActivity("ToMainActivity"),
    PurchaseSuccessful("PurchaseSuccessful"),
    PurchaseAndCancel("PurchaseAndCancel"),
    PurchaseFail("PurchaseFail"),//Purchase failure
    SubscriptionSuccessful("SubscriptionSuccessful"),//subscribe
    SubscriptionFail("SubscriptionFail"),//Subscription failure
    SubFinishSuccessful("SubFinishSuccessful"),
    BalanceSuccessful("BalanceSuccessful"),
    BillingFail("BillingFail"),
    BillingViewFail("BillingViewFail"),
    BillingInit("BillingInit"),
    CreateOrderFail("CreateOrderFail"),
    CreateOrderSucc("CreateOrderSucc"),
    SubCreateOrderFail("SubCreateOrderFail"),// subscribe fail
    /**
     * The tag keeps the exact case of its string, so a tag starting with a lower-case letter stays
     * that way.
     */
    consumeFail("consumeFail"),


    BookShelf2Error("BookShelf2Error"),
    authorError("authorError"),
    getBatchConfigError("getBatchConfigError"),
    getBatchItemConfigError("getBatchItemConfigError"),

    postBatchOrderError("postBatchOrderError"),
    BatchOrderSucc("BatchOrderSucc"),
    ChapterOrderSucc("ChapterOrderSucc"),
    ChapterOrderUser("ChapterOrderUser"),
    ChapterOrderFail("ChapterOrderFail"),
    ChapterConfigFail("ChapterConfigFail"),
    OpenBatchFromButton("OpenBatchFromButton"),
    OpenBatchFromPay("OpenBatchFromButton"),
    OpenAutoPay("OpenAutoPay"),
    OpenAutoPaySet("OpenAutoPaySet"),
    OpenAutoPayPop("OpenAutoPayPop"),
    OpenFeedbackContent("OpenFeedbackContent"),
    SendChapterContent("SendChapterContent"),
    SendChapterError("SendChapterError"),
    OpenVIP("OpenVIP"),
    OpenFacebook("OpenFacebook"),
    IAPBalanceError("IAPBalanceError"),
    RequestIAPBalance("RequestIAPBalance"),
    RequestCreateOrder("RequestCreateOrder"),
    ProductListError("ProductListError"),
    rebookListSucc("rebookListSucc"),
    rebookListError("rebookListError"),
    Read10("Read10"),
    getBookTableError("getBookTableError"),
    getChapterDetailError("getChapterDetailError"),
    addShelfBookError("addShelfBookError"),
    postStatisticReadError("postStatisticReadError"),
    batchChapterDetailError("batchChapterDetailError"),
    batchDownload("batchDownload"),
    LoginSucc("LoginSucc"),
    LoginError("LoginError"),
    OrderRecod("OrderRecod"),
    BuyOrderRecod("BuyOrderRecod"),
    HistoryRecod("HistoryRecod"),
    OpenBookDetail("OpenBookDetail"),
    BookDetailError("BookDetailError"),
    BookDetailFinish("BookDetailFinish"),

    /**
     * Blank lines split the constants into blocks only for reading; they have no effect on
     * ordinals or tags.
     */
    AppLinkDialogShow("AppLinkDialogShow"),
    AppLinkDialogOpenBook("AppLinkDialogOpenBook"),
    AppLinkDialogClose("AppLinkDialogClose"),
    AppLinkGetBookError("AppLinkGetBookError"),
    AppLinkGetBookSucc("AppLinkGetBookSucc"),

    OpenRead("OpenRead"),
    AddBookShelfError("AddBookShelfError"),
    OpenSearch("OpenSearch"),
    OpenSearchSucc("OpenSearchSucc"),
    OpenSearchError("OpenSearchError"),

    HotError("HotError"),
    OpenChapterList("OpenChapterList"),
    OpenReadFromShelf("OpenReadFromShelf"),
    OpenReadFromHis("OpenReadFromHis"),
    OpenReadFromRec("OpenReadFromRec"),
    /**
     * Here the tag differs from the name: getTag() returns "recommendSuccess", while name()
     * returns "Install_recommend_book_success".
     */
    Install_recommend_book_success("recommendSuccess"),
    /**
     * Likewise getTag() returns "recommendError", not the constant name.
     */
    Install_recommend_book_Error("recommendError"),
    BuyOrderSucc("BuyOrderSucc"),
    BuyOrderError("BuyOrderError"),
    ExpireListError("ExpireListError"),
    ExpireListSucc("ExpireListSucc"),
    ConsumelistError("ConsumelistError"),
    MineBalanceError("MineBalanceError"),
    NewUserGiftError("NewUserGiftError"),
    CheckListError("CheckListError"),
    CheckListSucc("CheckListSucc"),
    CategoryListNewError("CategoryListNewError"),

    OpenMale("OpenMale"),
    OpenFemale("OpenFemale"),

    User2Day("User2Day"),
    feedback("feedback"),
    fbContentError("fbContentError"),
    SendFeedbackSuc("SendFeedbackSuc"),
    SendFeedbackError("SendFeedbackError"),

    UserSearchAppLinkHint("UserSearchAppLinkHint"),
    UserFromAppLink("UserFromAppLink"),
    UserNoneAppLink("UserNoneAppLink"),
    AppLinkSucc("AppLinkSucc"),
    AppLinkFail("AppLinkFail"),

    UserSearchBook("UserSearchBook"),
    SearchError("SearchError"),
    RankListError("RankListError"),
    SearchChangeWords("SearchChangeWords"),

    /**
     * bannerClick and BannerClick (further down) are separate constants whose tags differ only in
     * letter case, and String.equals is case-sensitive, so their tags never compare equal.
     */
    bannerClick("bannerClick"),
    permanentSecondPageSucc("permanentSecondPageSucc"),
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

    HomeInterfaceSucc("HomeInterfaceSucc"),
    HomeInterfaceError("HomeInterfaceError"),
    BookShelfInterfaceSucc("BookShelfInterfaceSucc"),
    BookShelfInterfaceError("BookShelfInterfaceError"),

    WealCenterActivity("WealCenterActivity"),
    WealCenterActivityErro("WealCenterActivityErro"),
    CheckInDayIndex("CheckInDayIndex"),
    CheckInDayIndexErro("CheckInDayIndexErro"),
    NewUserTask("NewUserTask"),
    NewUserTaskErro("NewUserTaskErro"),
    EeveryDayTask("EeveryDayTask"),
    EeveryDayTaskErro("EeveryDayTaskErro"),

    NewUserCN("NewUserCN"),
    NewUserEN("NewUserEN"),

    MsgNotif("MsgNotif"),

    //评论相关的点
    PostCommentSucc("PostCommentSucc"),
    PostCommentError("PostCommentError"),
    CommentListError("CommentListError"),
    normalListSucc("normalListSucc"),
    normalListError("normalListError"),

    /**
     * Distinct from bannerClick above; swapping one for the other yields a different tag and a
     * different ordinal.
     */
    BannerClick("BannerClick"),

    TokenError("TokenError"),
    FetchFirebaseToken("FetchFirebaseToken"),

    updateAvatarError("updateAvatarError"),
    updateAvatarSucc("updateAvatarSucc"),
    preUpdatePhotoSucc("preUpdatePhotoSucc"),
    updateNicknameError("updateNicknameError"),

    openFacebookCsError("openFacebookCsError"),

    Web2NativeShowSuccess("Web2NativeShowSuccess"),

    MessageCenterError("MessageCenterError"),

    SendGiftsError("SendGiftsError"),

    /**
     * The semicolon ends the constant list; the field, constructor and getter follow it.
     */
    GiftsFansListError("GiftsFansListError");

    /**
     * Final, so no constant's tag can be reassigned after construction.
     */
    private final String tag;

    /**
     * Enum constructors are implicitly private, so only the constants declared above create
     * instances.
     */
    AsEventEnums(String tag){
        this.tag = tag;
    }

    /**
     * Returns the stored string unchanged; for example, PurchaseFail.getTag() yields
     * "PurchaseFail".
     */
    public String getTag(){
        return tag;
    }
}
