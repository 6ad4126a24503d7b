package app.di;

import app.billing.ReadStatistics;
import app.billing.ReadStatisticsInjector;
import app.reader.presenter.AccountDeletePresenter;
import app.reader.presenter.AppLinkPresenter;
import app.reader.presenter.AuthorListPresenter;
import app.reader.presenter.AuthorPresenter;
import app.reader.presenter.AvatarPresenter;
import app.reader.presenter.BookDetailPresenter;
import app.reader.presenter.CheckInPresenter;
import app.reader.presenter.CommentPresenter;
import app.reader.presenter.ConsumeListPresenter;
import app.reader.presenter.GiftFansPresenter;
import app.reader.presenter.GiftsPresenter;
import app.reader.presenter.HomeHeaderPresenter;
import app.reader.presenter.HomeTabPresenter;
import app.reader.presenter.MessageCenterPresenter;
import app.reader.presenter.MineBalancePresenter;
import app.reader.presenter.PaymentPresenter;
import app.reader.presenter.RankCategoryPresenter;
import app.reader.presenter.ReadHistoryPresenter;
import app.reader.presenter.ReadHistoryPresenter2;
import app.reader.presenter.ReportPresenter;
import app.reader.presenter.SeriesPresenter;
import app.reader.presenter.ShelfPresenter;
import app.reader.presenter.TokenRefreshPresenter;
import checks.DaggerUtils;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.pelrolor.reader.base.BaseInjector;
import com.pelrolor.reader.ui.activity.ALEditNicknameActivity;
import com.pelrolor.reader.ui.activity.ALEditNicknameInjector;
import com.pelrolor.reader.ui.activity.ALMessageCenterActivity;
import com.pelrolor.reader.ui.activity.ALMessageCenterInjector;
import com.pelrolor.reader.ui.activity.ALTextActivity;
import com.pelrolor.reader.ui.activity.AccountDetailActivity;
import com.pelrolor.reader.ui.activity.AccountDetailInjector;
import com.pelrolor.reader.ui.activity.AuthorDetailActivity;
import com.pelrolor.reader.ui.activity.AuthorDetailInjector;
import com.pelrolor.reader.ui.activity.AuthorListActivity;
import com.pelrolor.reader.ui.activity.AuthorListInjector;
import com.pelrolor.reader.ui.activity.CommentListActivity;
import com.pelrolor.reader.ui.activity.DstoreListActivity;
import com.pelrolor.reader.ui.activity.DstoreListInjector;
import com.pelrolor.reader.ui.activity.EditBookShelfActivity;
import com.pelrolor.reader.ui.activity.EditBookShelfInjector;
import com.pelrolor.reader.ui.activity.HistoryActivity;
import com.pelrolor.reader.ui.activity.HistoryInjector;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.IAPInjector;
import com.pelrolor.reader.ui.activity.LanguageSelectActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.LoginInjector;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.MainInjector;
import com.pelrolor.reader.ui.activity.MyAccountActivity;
import com.pelrolor.reader.ui.activity.MyAccountInjector;
import com.pelrolor.reader.ui.activity.NoticeCancelActivity;
import com.pelrolor.reader.ui.activity.NoticeCancelInjector;
import com.pelrolor.reader.ui.activity.PostCommentActivity;
import com.pelrolor.reader.ui.activity.PostCommentInjector;
import com.pelrolor.reader.ui.activity.SeriesListActivity;
import com.pelrolor.reader.ui.activity.SeriesListInjector;
import com.pelrolor.reader.ui.activity.SettingActivity;
import com.pelrolor.reader.ui.activity.SettingInjector;
import com.pelrolor.reader.ui.activity.StoreItemActivity;
import com.pelrolor.reader.ui.activity.StoreItemInjector;
import com.pelrolor.reader.ui.activity.VIPActivity;
import com.pelrolor.reader.ui.activity.VIPInjector;
import com.pelrolor.reader.ui.activity.WealActivity;
import com.pelrolor.reader.ui.activity.WealInjector;
import com.pelrolor.reader.ui.fragment.CommentItemFragment;
import com.pelrolor.reader.ui.fragment.CommentItemFragmentInjector;
import com.pelrolor.reader.ui.gifts.GiftsAllFansFragment;
import com.pelrolor.reader.ui.gifts.GiftsFansItemFragment;
import com.pelrolor.reader.ui.gifts.GiftsFansItemInjector;
import com.pelrolor.reader.ui.gifts.GiftsSendDialog;
import com.pelrolor.reader.ui.gifts.GiftsSendDialogInjector;
import com.pelrolor.reader.ui.home.AppLinkDialogFragment;
import com.pelrolor.reader.ui.home.BookShelfFragment;
import com.pelrolor.reader.ui.home.BookShelfFragmentInjector;
import com.pelrolor.reader.ui.home.BookStoreFragment;
import com.pelrolor.reader.ui.home.BookStoreFragmentInjector;
import com.pelrolor.reader.ui.home.BookStoreParentFragment;
import com.pelrolor.reader.ui.home.BookStoreParentFragmentInjector;
import com.pelrolor.reader.ui.profile.MineFragment;
import com.pelrolor.reader.ui.profile.MineFragmentInjector;
import com.pelrolor.reader.ui.ranking.RankItemFragment;
import com.pelrolor.reader.ui.ranking.RankingFragment;
import com.pelrolor.reader.ui.ranking.RankingFragmentInjector;

/**
 * Dagger component that builds presenters from {@link AppComponent} and injects them
 * into the activities, fragments and dialogs.
 */
public final class DaggerAppComponent2 {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the single required dependency for the component; build() refuses to run until
     * setModule has been given a non-null AppComponent.
     */
    public static final class Builder {
        private AppComponent module;

        public DaggerAppComponent2.Builder setModule(AppComponent module) {
            // The null check runs here at set time, so a null argument fails at the call site
            // rather than later inside build().
            this.module = DaggerUtils.checkNotNull(module);
            return this;
        }

        /**
         * Each call returns a new component; presenters are never shared between components
         * because the component keeps no presenter fields.
         */
        public AppInjector build() {
            // Throws if setModule was never called, because every presenter factory below reads
            // from this module and would otherwise fail on first use.
            DaggerUtils.checkBuilderRequirement(this.module, AppComponent.class);
            return new DaggerAppComponent2.AppComponentImpl(this.module);
        }

        private Builder() {
        }
    }

    /**
     * Implements every AppInjector method by calling a private apply method that hands freshly
     * built presenters to the target's injector helpers. No presenter is cached, so each injection
     * call gets new instances.
     */
    private static final class AppComponentImpl implements AppInjector {
        private final AppComponent module;
        /**
         * Refers back to this component and is set in the constructor; nothing shown reads it.
         */
        private final DaggerAppComponent2.AppComponentImpl self;

        @CanIgnoreReturnValue
        private DstoreListActivity applyDstoreList(DstoreListActivity instance) {
            DstoreListInjector.inject(instance, createHomeTabPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private AccountDetailActivity applyAccountDetail(AccountDetailActivity instance) {
            AccountDetailInjector.inject(instance, createAvatarPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private MyAccountActivity applyMyAccount(MyAccountActivity instance) {
            MyAccountInjector.inject(instance, createConsumeListPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private RankingFragment applyRanking(RankingFragment instance) {
            RankingFragmentInjector.inject(instance, createRankCategoryPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private RankItemFragment applyRankItem(RankItemFragment instance) {
            // Uses the generic BaseInjector rather than a fragment-specific helper, so only the
            // base presenter field is filled.
            BaseInjector.inject(instance, createRankCategoryPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private StoreItemActivity applyStoreItem(StoreItemActivity instance) {
            StoreItemInjector.inject(instance, this.createHomeTabPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private VIPActivity applyVIP(VIPActivity instance) {
            VIPInjector.inject(instance, this.createPaymentPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private BookStoreParentFragment applyBookStoreParent(BookStoreParentFragment instance) {
            BookStoreParentFragmentInjector.inject(instance, this.createHomeHeaderPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private BookStoreFragment applyBookStore(BookStoreFragment instance) {
            BookStoreFragmentInjector.inject(instance, this.createHomeTabPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private SeriesListActivity applySeriesList(SeriesListActivity instance) {
            SeriesListInjector.inject(instance, this.createSeriesPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private AuthorDetailActivity applyAuthorDetail(AuthorDetailActivity instance) {
            AuthorDetailInjector.inject(instance, this.createAuthorPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private AuthorListActivity applyAuthorList(AuthorListActivity instance) {
            AuthorListInjector.inject(instance, this.createAuthorListPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private GiftsSendDialog applyGiftsSend(GiftsSendDialog instance) {
            // The dialog receives two independent presenters, one for sending and one for balance,
            // each wrapping its own doubleCheck of the repository.
            GiftsSendDialogInjector.injectSendPresenter(instance, this.createGiftsPresenter());
            GiftsSendDialogInjector.injectBalancePresenter(instance, this.createMineBalancePresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private GiftsFansItemFragment applyGiftsFansItem(GiftsFansItemFragment instance) {
            // Two separate GiftFansPresenter instances are created: one goes into the base field
            // through BaseInjector, the other into the fragment's own field. They are not the same
            // object, so state held in one is not seen by the other.
            BaseInjector.inject(instance, this.createGiftFansPresenter());
            GiftsFansItemInjector.injectPresenter(instance, this.createGiftFansPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private PostCommentActivity applyPostComment(PostCommentActivity instance) {
            PostCommentInjector.inject(instance, this.createCommentPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private CommentItemFragment applyCommentItem(CommentItemFragment instance) {
            // The base field receives a BookDetailPresenter and the fragment's own field a
            // ReportPresenter; keep this order if the base injection is expected to run first.
            BaseInjector.inject(instance, this.createBookDetailPresenter());
            CommentItemFragmentInjector.inject(instance, this.createReportPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private NoticeCancelActivity applyNoticeCancel(NoticeCancelActivity instance) {
            NoticeCancelInjector.inject(instance, this.createAccountDeletePresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private SettingActivity applySetting(SettingActivity instance) {
            SettingInjector.inject(instance, this.createTokenRefreshPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private MineFragment applyMine(MineFragment instance) {
            MineFragmentInjector.inject(instance, this.createMineBalancePresenter());
            return instance;
        }

        /**
         * Like the other factories, this wraps the repository in doubleCheck on every call, so the
         * memoizing wrapper is per presenter, not per component.
         */
        private MessageCenterPresenter createMessageCenterPresenter() {
            return new MessageCenterPresenter(DaggerUtils.doubleCheck(module.getRepository()));
        }

        @CanIgnoreReturnValue
        private WealActivity applyWeal(WealActivity instance) {
            WealInjector.inject(instance, this.createCheckInPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private ALMessageCenterActivity applyMessageCenter(ALMessageCenterActivity instance) {
            ALMessageCenterInjector.inject(instance, this.createMessageCenterPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private ALEditNicknameActivity applyEditNickname(ALEditNicknameActivity instance) {
            ALEditNicknameInjector.inject(instance, this.createAvatarPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private app.billing.ReadStatistics applyReadStatistics(ReadStatistics instance) {
            ReadStatisticsInjector.inject(instance, this.createReadHistoryPresenter2());
            return instance;
        }

        @CanIgnoreReturnValue
        private IAPActivity applyIAP(IAPActivity instance) {
            IAPInjector.inject(instance, this.createPaymentPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LoginActivity applyLogin(LoginActivity instance) {
            // The login screen receives the wrapped repository directly instead of a presenter.
            LoginInjector.inject(instance, DaggerUtils.doubleCheck(this.module.getRepository()));
            return instance;
        }

        @CanIgnoreReturnValue
        private MainActivity applyMain(MainActivity instance) {
            MainInjector.inject(instance, this.createAppLinkPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private EditBookShelfActivity applyEditBookShelf(EditBookShelfActivity instance) {
            EditBookShelfInjector.inject(instance, this.createShelfPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private BookShelfFragment applyBookShelf(BookShelfFragment instance) {
            // The base field receives a ShelfPresenter and the fragment's own field a
            // ReadHistoryPresenter, built as separate objects.
            BaseInjector.inject(instance, this.createShelfPresenter());
            BookShelfFragmentInjector.inject(instance, this.createReadHistoryPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private HistoryActivity applyHistory(HistoryActivity instance) {
            HistoryInjector.inject(instance, this.createReadHistoryPresenter());
            return instance;
        }

        private AppLinkPresenter createAppLinkPresenter() {
            return new AppLinkPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private ConsumeListPresenter createConsumeListPresenter() {
            return new ConsumeListPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        /**
         * Public entry points delegate one to one to the private apply methods; the apply methods
         * are marked CanIgnoreReturnValue because callers use them for the side effect of field
         * injection.
         */
        @Override
        public RankingFragment injectRanking(RankingFragment myService) {
            return applyRanking(myService);
        }

        @Override
        public RankItemFragment injectRankItem(RankItemFragment myService) {
            return applyRankItem(myService);
        }

        @Override
        public StoreItemActivity injectStoreItem(StoreItemActivity myService) {
            return applyStoreItem(myService);
        }

        @Override
        public VIPActivity injectVIP(VIPActivity myService) {
            return applyVIP(myService);
        }

        @Override
        public BookStoreParentFragment injectBookStoreParent(BookStoreParentFragment myService) {
            return applyBookStoreParent(myService);
        }

        @Override
        public BookStoreFragment injectBookStore(BookStoreFragment myService) {
            return applyBookStore(myService);
        }

        @Override
        public SeriesListActivity injectSeriesList(SeriesListActivity myService) {
            return applySeriesList(myService);
        }

        @Override
        public AuthorDetailActivity injectAuthorDetail(AuthorDetailActivity myService) {
            return applyAuthorDetail(myService);
        }

        @Override
        public AuthorListActivity injectAuthorList(AuthorListActivity myService) {
            return applyAuthorList(myService);
        }

        @Override
        public GiftsSendDialog injectGiftsSend(GiftsSendDialog myService) {
            return applyGiftsSend(myService);
        }

        /**
         * This screen needs no injection, so the instance is returned unchanged.
         */
        @Override
        public GiftsAllFansFragment injectGiftsAllFans(GiftsAllFansFragment myService) {
            return myService;
        }

        @Override
        public GiftsFansItemFragment injectGiftsFansItem(GiftsFansItemFragment myService) {
            return applyGiftsFansItem(myService);
        }

        @Override
        public PostCommentActivity injectPostComment(PostCommentActivity myService) {
            return applyPostComment(myService);
        }

        @Override
        public CommentItemFragment injectCommentItem(CommentItemFragment myService) {
            return applyCommentItem(myService);
        }

        @Override
        public NoticeCancelActivity injectNoticeCancel(NoticeCancelActivity myService) {
            return applyNoticeCancel(myService);
        }

        @Override
        public SettingActivity injectSetting(SettingActivity myService) {
            return applySetting(myService);
        }

        @Override
        public MineFragment injectMine(MineFragment myService) {
            return applyMine(myService);
        }

        @Override
        public WealActivity injectWeal(WealActivity myService) {
            return applyWeal(myService);
        }

        @Override
        public ALMessageCenterActivity injectMessageCenter(ALMessageCenterActivity myService) {
            return applyMessageCenter(myService);
        }

        @Override
        public ALEditNicknameActivity injectEditNickname(ALEditNicknameActivity myService) {
            return applyEditNickname(myService);
        }

        @Override
        public ReadStatistics injectReadStatistics(ReadStatistics myService) {
            return applyReadStatistics(myService);
        }

        @Override
        public IAPActivity injectIAP(IAPActivity myService) {
            return applyIAP(myService);
        }

        @Override
        public LoginActivity injectLogin(LoginActivity myService) {
            return applyLogin(myService);
        }

        @Override
        public AccountDetailActivity injectAccountDetail(AccountDetailActivity myService) {
            return applyAccountDetail(myService);
        }

        /**
         * Returned unchanged; no presenter is injected for this activity.
         */
        @Override
        public CommentListActivity injectCommentList(CommentListActivity myService) {
            return myService;
        }

        @Override
        public DstoreListActivity injectDstoreList(DstoreListActivity myService) {
            return applyDstoreList(myService);
        }

        @Override
        public MyAccountActivity injectMyAccount(MyAccountActivity myService) {
            return applyMyAccount(myService);
        }

        /**
         * Returned unchanged; no presenter is injected.
         */
        @Override
        public ALTextActivity injectText(ALTextActivity myService) {
            return myService;
        }

        /**
         * Returned unchanged; no presenter is injected.
         */
        @Override
        public LanguageSelectActivity injectLanguageSelect(LanguageSelectActivity myService) {
            return myService;
        }

        /**
         * Returned unchanged; no presenter is injected.
         */
        @Override
        public AppLinkDialogFragment injectAppLinkDialog(AppLinkDialogFragment myService) {
            return myService;
        }

        @Override
        public MainActivity injectMain(MainActivity myService) {
            return applyMain(myService);
        }

        @Override
        public EditBookShelfActivity injectEditBookShelf(EditBookShelfActivity myService) {
            return applyEditBookShelf(myService);
        }

        @Override
        public BookShelfFragment injectBookShelf(BookShelfFragment myService) {
            return applyBookShelf(myService);
        }

        @Override
        public HistoryActivity injectHistory(HistoryActivity myService) {
            return applyHistory(myService);
        }

        private ReadHistoryPresenter createReadHistoryPresenter() {
            return new ReadHistoryPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private ShelfPresenter createShelfPresenter() {
            // The only factories that also take the context from the module are this one and
            // createCommentPresenter; both arguments get their own doubleCheck wrapper.
            return new ShelfPresenter(DaggerUtils.doubleCheck(this.module.getContext()), DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private HomeTabPresenter createHomeTabPresenter() {
            return new HomeTabPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private HomeHeaderPresenter createHomeHeaderPresenter() {
            return new HomeHeaderPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private SeriesPresenter createSeriesPresenter() {
            return new SeriesPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private AuthorPresenter createAuthorPresenter() {
            return new AuthorPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private AuthorListPresenter createAuthorListPresenter() {
            return new AuthorListPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private GiftsPresenter createGiftsPresenter() {
            return new GiftsPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private MineBalancePresenter createMineBalancePresenter() {
            return new MineBalancePresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private GiftFansPresenter createGiftFansPresenter() {
            return new GiftFansPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private CommentPresenter createCommentPresenter() {
            return new CommentPresenter(DaggerUtils.doubleCheck(this.module.getContext()), DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private BookDetailPresenter createBookDetailPresenter() {
            return new BookDetailPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private ReportPresenter createReportPresenter() {
            return new ReportPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private AccountDeletePresenter createAccountDeletePresenter() {
            return new AccountDeletePresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private AvatarPresenter createAvatarPresenter() {
            return new AvatarPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private TokenRefreshPresenter createTokenRefreshPresenter() {
            return new TokenRefreshPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private CheckInPresenter createCheckInPresenter() {
            return new CheckInPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private PaymentPresenter createPaymentPresenter() {
            return new PaymentPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private ReadHistoryPresenter2 createReadHistoryPresenter2() {
            return new ReadHistoryPresenter2(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        private RankCategoryPresenter createRankCategoryPresenter() {
            return new RankCategoryPresenter(DaggerUtils.doubleCheck(this.module.getRepository()));
        }

        /**
         * Private so instances come only from Builder.build(), which guarantees a non-null module.
         */
        private AppComponentImpl(AppComponent module) {
            this.self = this;
            this.module = module;
        }

    }
}
