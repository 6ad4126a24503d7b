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
import com.pelrolor.reader.ui.gifts.GiftsAllFansFragment;
import com.pelrolor.reader.ui.gifts.GiftsFansItemFragment;
import com.pelrolor.reader.ui.gifts.GiftsSendDialog;
import com.pelrolor.reader.ui.home.AppLinkDialogFragment;
import com.pelrolor.reader.ui.home.BookShelfFragment;
import com.pelrolor.reader.ui.home.BookStoreFragment;
import com.pelrolor.reader.ui.home.BookStoreParentFragment;
import com.pelrolor.reader.ui.profile.MineFragment;
import com.pelrolor.reader.ui.ranking.RankItemFragment;
import com.pelrolor.reader.ui.ranking.RankingFragment;

/**
 * Members-injection contract implemented by the component built in DaggerAppComponent2. Each
 * method fills the injectable fields of the passed instance and returns the same instance so a
 * call can be chained. Some targets have nothing to inject and come back unchanged, yet they stay
 * here so every screen can call injection the same way.
 */
public interface AppInjector {

    CommentListActivity injectCommentList(CommentListActivity myService);

    DstoreListActivity injectDstoreList(DstoreListActivity myService);

    ALTextActivity injectText(ALTextActivity myService);

    NoticeCancelActivity injectNoticeCancel(NoticeCancelActivity myService);

    AccountDetailActivity injectAccountDetail(AccountDetailActivity myService);

    MyAccountActivity injectMyAccount(MyAccountActivity myService);

    RankItemFragment injectRankItem(RankItemFragment myService);

    StoreItemActivity injectStoreItem(StoreItemActivity myService);

    VIPActivity injectVIP(VIPActivity myService);

    BookStoreParentFragment injectBookStoreParent(BookStoreParentFragment myService);

    BookStoreFragment injectBookStore(BookStoreFragment myService);

    SeriesListActivity injectSeriesList(SeriesListActivity myService);

    AuthorDetailActivity injectAuthorDetail(AuthorDetailActivity myService);

    AuthorListActivity injectAuthorList(AuthorListActivity myService);

    GiftsSendDialog injectGiftsSend(GiftsSendDialog myService);

    GiftsAllFansFragment injectGiftsAllFans(GiftsAllFansFragment myService);

    GiftsFansItemFragment injectGiftsFansItem(GiftsFansItemFragment myService);

    PostCommentActivity injectPostComment(PostCommentActivity myService);

    CommentItemFragment injectCommentItem(CommentItemFragment myService);

    SettingActivity injectSetting(SettingActivity myService);

    MineFragment injectMine(MineFragment myService);

    WealActivity injectWeal(WealActivity myService);

    ALMessageCenterActivity injectMessageCenter(ALMessageCenterActivity myService);

    ALEditNicknameActivity injectEditNickname(ALEditNicknameActivity myService);

    /**
     * The only target outside the ui packages; it receives a ReadHistoryPresenter2 rather than the
     * ReadHistoryPresenter used by the history screens.
     */
    ReadStatistics injectReadStatistics(ReadStatistics myService);

    IAPActivity injectIAP(IAPActivity myService);

    /**
     * Unlike the other targets, login receives the repository itself rather than a presenter.
     */
    LoginActivity injectLogin(LoginActivity myService);

    MainActivity injectMain(MainActivity myService);

    BookShelfFragment injectBookShelf(BookShelfFragment myService);

    EditBookShelfActivity injectEditBookShelf(EditBookShelfActivity myService);

    LanguageSelectActivity injectLanguageSelect(LanguageSelectActivity myService);

    HistoryActivity injectHistory(HistoryActivity myService);

    AppLinkDialogFragment injectAppLinkDialog(AppLinkDialogFragment myService);

    RankingFragment injectRanking(RankingFragment myService);

}
