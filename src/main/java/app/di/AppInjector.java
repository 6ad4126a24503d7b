/*
 * Declares the contract through which screens, and the ReadStatistics billing object, receive
 * their presenters or repository. Each inject method takes an object that is already built, fills
 * its injectable fields and returns that same object, so the call can be chained. The
 * implementation in this document is DaggerAppComponent2's AppComponentImpl, obtained with
 * DaggerAppComponent2.builder().appComponent(...).build(). Several of its methods hand the
 * argument back without setting anything, so declaring an overload here does not mean the screen
 * gets a presenter.
 */
package app.di;

import app.billing.ReadStatistics;
import com.pelrolor.reader.ui.activity.ALEditNicknameActivity;
import com.pelrolor.reader.ui.activity.ALMessageCenterActivity;
import com.pelrolor.reader.ui.activity.ALTextActivity;
import com.pelrolor.reader.ui.activity.AccountDetailActivity;
import com.pelrolor.reader.ui.activity.AuthorDetailActivity;
import com.pelrolor.reader.ui.activity.AuthorListActivity;
import com.pelrolor.reader.ui.activity.CommentListActivity;
import com.pelrolor.reader.ui.activity.DstoreListActivity;
import com.pelrolor.reader.ui.activity.EditBookShelfActivity;
import com.pelrolor.reader.ui.activity.HistoryActivity;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.IAPGiftActivity;
import com.pelrolor.reader.ui.activity.BuyOrderActivity;
import com.pelrolor.reader.ui.activity.GoldOrderActivity;
import com.pelrolor.reader.ui.profile.BuyOrderFragment;
import com.pelrolor.reader.ui.profile.CheckInFragment;
import com.pelrolor.reader.ui.profile.ExpireListFragment;
import com.pelrolor.reader.ui.profile.GoldOrderFragment;
import com.pelrolor.reader.ui.profile.NewUserFinishDialogFragment;
import com.pelrolor.reader.ui.profile.NewUserFragment;
import com.pelrolor.reader.ui.activity.LanguageSelectActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.MyAccountActivity;
import com.pelrolor.reader.ui.activity.NoticeCancelActivity;
import com.pelrolor.reader.ui.activity.PostCommentActivity;
import com.pelrolor.reader.ui.activity.SeriesListActivity;
import com.pelrolor.reader.ui.activity.SettingActivity;
import com.pelrolor.reader.ui.activity.StoreItemActivity;
import com.pelrolor.reader.ui.activity.VIPActivity;
import com.pelrolor.reader.ui.activity.WealActivity;
import com.pelrolor.reader.ui.fragment.CommentItemFragment;
import com.pelrolor.reader.ui.fragment.TestFragment;
import com.pelrolor.reader.ui.fragment.WanBenFragment;
import com.pelrolor.reader.ui.fragment.ZhuanTiFragment;
import com.pelrolor.reader.ui.gifts.GiftsAllFansFragment;
import com.pelrolor.reader.ui.gifts.GiftsFansItemFragment;
import com.pelrolor.reader.ui.gifts.GiftsSendDialog;
import com.pelrolor.reader.ui.home.AppLinkDialogFragment;
import com.pelrolor.reader.ui.home.BookShelfFragment;
import com.pelrolor.reader.ui.home.BookStoreFragment;
import com.pelrolor.reader.ui.home.BookStoreParentFragment;
import com.pelrolor.reader.ui.home.EditBookShelfFragment;
import com.pelrolor.reader.ui.home.HistoryFragment;
import com.pelrolor.reader.ui.home.RecommendFragment;
import com.pelrolor.reader.ui.profile.MineFragment;
import com.pelrolor.reader.ui.ranking.RankItemFragment;
import com.pelrolor.reader.ui.ranking.RankingFragment;

/**
 * Java picks an overload by the argument's compile-time type. A caller must therefore pass a
 * reference typed as the concrete screen class. A reference typed as a base class does not reach
 * that class's overload.
 */
public interface AppInjector {

    /**
     * The implementation returns CommentListActivity as it is, with nothing written into it.
     */
    CommentListActivity inject(CommentListActivity myService);

    DstoreListActivity inject(DstoreListActivity myService);

    /**
     * ALTextActivity is also returned untouched.
     */
    ALTextActivity inject(ALTextActivity myService);

    NoticeCancelActivity inject(NoticeCancelActivity myService);

    AccountDetailActivity inject(AccountDetailActivity myService);

    MyAccountActivity inject(MyAccountActivity myService);

    /**
     * Gets a RankCategoryPresenter, the same presenter type that RankingFragment gets, but as a
     * separate instance.
     */
    RankItemFragment inject(RankItemFragment myService);

    StoreItemActivity inject(StoreItemActivity myService);

    VIPActivity inject(VIPActivity myService);

    BookStoreParentFragment inject(BookStoreParentFragment myService);

    BookStoreFragment inject(BookStoreFragment myService);

    SeriesListActivity inject(SeriesListActivity myService);

    AuthorDetailActivity inject(AuthorDetailActivity myService);

    AuthorListActivity inject(AuthorListActivity myService);

    /**
     * The dialog is the one object here that receives two presenters of different roles: a
     * GiftsPresenter and a MineBalancePresenter.
     */
    GiftsSendDialog inject(GiftsSendDialog myService);

    /**
     * GiftsAllFansFragment is returned unchanged, unlike GiftsFansItemFragment, which gets
     * presenters.
     */
    GiftsAllFansFragment inject(GiftsAllFansFragment myService);

    GiftsFansItemFragment inject(GiftsFansItemFragment myService);

    PostCommentActivity inject(PostCommentActivity myService);

    CommentItemFragment inject(CommentItemFragment myService);

    TestFragment inject(TestFragment myService);

    WanBenFragment inject(WanBenFragment myService);

    ZhuanTiFragment inject(ZhuanTiFragment myService);

    SettingActivity inject(SettingActivity myService);

    MineFragment inject(MineFragment myService);

    WealActivity inject(WealActivity myService);

    ALMessageCenterActivity inject(ALMessageCenterActivity myService);

    ALEditNicknameActivity inject(ALEditNicknameActivity myService);

    /**
     * ReadStatistics lives in the billing package rather than the UI, yet it goes through the same
     * injector. It receives a ReadHistoryPresenter2.
     */
    ReadStatistics inject(ReadStatistics myService);

    IAPActivity inject(IAPActivity myService);

    IAPGiftActivity inject(IAPGiftActivity myService);

    CheckInFragment inject(CheckInFragment myService);

    NewUserFragment inject(NewUserFragment myService);

    /**
     * Declared so the dialog can call inject like its siblings, although nothing is injected into
     * it.
     */
    NewUserFinishDialogFragment inject(NewUserFinishDialogFragment myService);

    BuyOrderActivity inject(BuyOrderActivity myService);

    GoldOrderActivity inject(GoldOrderActivity myService);

    BuyOrderFragment inject(BuyOrderFragment myService);

    GoldOrderFragment inject(GoldOrderFragment myService);

    ExpireListFragment inject(ExpireListFragment myService);

    /**
     * LoginActivity receives the repository from AppComponent directly rather than a presenter
     * built on it.
     */
    LoginActivity inject(LoginActivity myService);

    /**
     * MainActivity receives two presenters, an AppLinkPresenter and a ShelfPresenter of its own.
     */
    MainActivity inject(MainActivity myService);

    BookShelfFragment inject(BookShelfFragment myService);

    RecommendFragment inject(RecommendFragment myService);

    EditBookShelfFragment inject(EditBookShelfFragment myService);

    HistoryFragment inject(HistoryFragment myService);

    EditBookShelfActivity inject(EditBookShelfActivity myService);

    /**
     * LanguageSelectActivity is returned without any field being set.
     */
    LanguageSelectActivity inject(LanguageSelectActivity myService);

    HistoryActivity inject(HistoryActivity myService);

    /**
     * AppLinkDialogFragment is returned without any field being set; MainActivity gets the
     * AppLinkPresenter instead.
     */
    AppLinkDialogFragment inject(AppLinkDialogFragment myService);

    RankingFragment inject(RankingFragment myService);

}
