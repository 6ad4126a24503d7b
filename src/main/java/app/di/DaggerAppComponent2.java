/*
 * Implements AppInjector by building a fresh presenter for each injection and writing it into the
 * screen through the per-screen injector helpers. Builder collects the one AppComponent
 * dependency. build() wraps it in AppComponentImpl, which keeps it as module and calls
 * module.getRepository() or module.getContext() every time a factory method runs. A second group
 * of screens gets presenters built on BookApi, which is fetched from ReaderApplication's book
 * component rather than from module. Nothing is cached or scoped, so two screens, or two fields of
 * one screen, never share a presenter instance, and a repeated inject call hands the screen new
 * presenters.
 */
package app.di;

import app.billing.ReadStatistics;
import app.billing.ReaderRepositoryInjector;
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
import app.reader.presenter.BookDetailPresenter2;
import app.reader.presenter.ShelfPresenter;
import app.reader.presenter.TokenRefreshPresenter;
import dagger.internal.Preconditions;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.presenter.HistoryListPresenter;
import com.pelrolor.reader.api.presenter.IAPPresenter;
import com.pelrolor.reader.api.presenter.RecommendPresenter;
import com.pelrolor.reader.api.presenter.TopWealPresenter;
import com.pelrolor.reader.api.presenter.WanbenListPresenter;
import com.pelrolor.reader.base.FragmentInjector;
import com.pelrolor.reader.ui.activity.ALEditNicknameActivity;
import com.pelrolor.reader.ui.activity.ALEditNicknameActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.ALMessageCenterActivity;
import com.pelrolor.reader.ui.activity.ALMessageCenterActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.ALTextActivity;
import com.pelrolor.reader.ui.activity.AccountDetailActivity;
import com.pelrolor.reader.ui.activity.AccountDetailActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.AuthorDetailActivity;
import com.pelrolor.reader.ui.activity.AuthorDetailActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.AuthorListActivity;
import com.pelrolor.reader.ui.activity.AuthorListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.CommentListActivity;
import com.pelrolor.reader.ui.activity.DstoreListActivity;
import com.pelrolor.reader.ui.activity.DstoreListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.EditBookShelfActivity;
import com.pelrolor.reader.ui.activity.EditBookShelfActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.HistoryActivity;
import com.pelrolor.reader.ui.activity.HistoryActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.IAPActivity_MembersInjector;
import com.pelrolor.reader.api.presenter.BuyOrderActivityPresenter;
import com.pelrolor.reader.ui.activity.BuyOrderActivity;
import com.pelrolor.reader.ui.activity.BuyOrderActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.GoldOrderActivity;
import com.pelrolor.reader.ui.activity.GoldOrderActivity_MembersInjector;
import com.pelrolor.reader.ui.profile.BuyOrderFragment;
import com.pelrolor.reader.ui.profile.BuyOrderFragment_MembersInjector;
import com.pelrolor.reader.ui.profile.CheckInFragment;
import com.pelrolor.reader.ui.profile.CheckInFragment_MembersInjector;
import com.pelrolor.reader.ui.profile.ExpireListFragment;
import com.pelrolor.reader.ui.profile.ExpireListFragment_MembersInjector;
import com.pelrolor.reader.ui.profile.GoldOrderFragment;
import com.pelrolor.reader.ui.profile.GoldOrderFragment_MembersInjector;
import com.pelrolor.reader.ui.profile.NewUserFinishDialogFragment;
import com.pelrolor.reader.ui.profile.NewUserFragment;
import com.pelrolor.reader.ui.profile.NewUserFragment_MembersInjector;
import com.pelrolor.reader.ui.activity.IAPGiftActivity;
import com.pelrolor.reader.ui.activity.IAPGiftActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.LanguageSelectActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.LoginActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.MainActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.MyAccountActivity;
import com.pelrolor.reader.ui.activity.MyAccountActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.NoticeCancelActivity;
import com.pelrolor.reader.ui.activity.NoticeCancelActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.PostCommentActivity;
import com.pelrolor.reader.ui.activity.PostCommentActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.SeriesListActivity;
import com.pelrolor.reader.ui.activity.SeriesListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.SettingActivity;
import com.pelrolor.reader.ui.activity.SettingActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.StoreItemActivity;
import com.pelrolor.reader.ui.activity.StoreItemActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.VIPActivity;
import com.pelrolor.reader.ui.activity.VIPActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.WealActivity;
import com.pelrolor.reader.ui.activity.WealActivity_MembersInjector;
import com.pelrolor.reader.ui.fragment.CommentItemFragment;
import com.pelrolor.reader.ui.fragment.CommentItemFragmentInjector;
import com.pelrolor.reader.ui.fragment.TestFragment;
import com.pelrolor.reader.ui.fragment.WanBenFragment;
import com.pelrolor.reader.ui.fragment.ZhuanTiFragment;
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
import com.pelrolor.reader.ui.home.EditBookShelfFragment;
import com.pelrolor.reader.ui.home.EditBookShelfFragment_MembersInjector;
import com.pelrolor.reader.ui.home.HistoryFragment;
import com.pelrolor.reader.ui.home.RecommendFragment;
import com.pelrolor.reader.ui.home.RecommendFragment_MembersInjector;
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

    /**
     * Each call returns a new Builder. Builder's constructor is private, so this is the only way
     * to get one, and build() is the only way to get an AppComponentImpl.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the single required dependency for the component; build() refuses to run until
     * appComponent has been given a non-null AppComponent.
     */
    public static final class Builder {
        private AppComponent module;

        /**
         * Calling this again replaces the earlier AppComponent, so the last non-null value passed
         * wins.
         */
        public DaggerAppComponent2.Builder appComponent(AppComponent module) {
            // checkNotNull throws NullPointerException on a null argument before the assignment,
            // so a null never reaches the field and any earlier value stays.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public AppInjector build() {
            // Throws if appComponent was never called, because every presenter factory below reads
            // from this module and would otherwise fail on first use.
            Preconditions.checkBuilderRequirement(this.module, AppComponent.class);
            // Each build() wraps the same AppComponent reference in a new AppComponentImpl.
            // Components built from one Builder share that AppComponent but no presenters.
            return new DaggerAppComponent2.AppComponentImpl(this.module);
        }

        private Builder() {
        }
    }

    /**
     * Holds no state besides the AppComponent reference and a reference to itself, so all
     * per-screen state lives in the presenters it hands out.
     */
    private static final class AppComponentImpl implements AppInjector {
        private final AppComponent module;
        private final DaggerAppComponent2.AppComponentImpl self;

        /**
         * Error Prone's CanIgnoreReturnValue lets callers drop the returned instance without a
         * warning, because the useful effect is the field written into the argument. The inject
         * overrides still return it.
         */
        @CanIgnoreReturnValue
        private DstoreListActivity applyDstoreList(DstoreListActivity instance) {
            // HomeTabPresenter is also built for StoreItemActivity and BookStoreFragment, each
            // time as a new object over a fresh repository lookup.
            DstoreListActivity_MembersInjector.injectField(instance, createHomeTabPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private AccountDetailActivity applyAccountDetail(AccountDetailActivity instance) {
            // AccountDetailActivity and ALEditNicknameActivity both get an AvatarPresenter, each
            // built separately.
            AccountDetailActivity_MembersInjector.injectField(instance, createAvatarPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private MyAccountActivity applyMyAccount(MyAccountActivity instance) {
            // The account screen receives ConsumeListPresenter, which is built only here.
            MyAccountActivity_MembersInjector.injectField(instance, createConsumeListPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private RankingFragment applyRanking(RankingFragment instance) {
            // RankingFragment goes through its own RankingFragmentInjector, whereas
            // RankItemFragment uses the shared FragmentInjector. Both get a new
            // RankCategoryPresenter from the same factory.
            RankingFragmentInjector.injectPresenter(instance, createRankCategoryPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private RankItemFragment applyRankItem(RankItemFragment instance) {
            FragmentInjector.injectPresenter(instance, createRankCategoryPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private StoreItemActivity applyStoreItem(StoreItemActivity instance) {
            StoreItemActivity_MembersInjector.injectField(instance, this.createHomeTabPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private VIPActivity applyVIP(VIPActivity instance) {
            // VIPActivity and IAPActivity are both given a PaymentPresenter, each its own
            // instance.
            VIPActivity_MembersInjector.injectField(instance, this.createPaymentPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private BookStoreParentFragment applyBookStoreParent(BookStoreParentFragment instance) {
            // The parent fragment gets HomeHeaderPresenter, while the child BookStoreFragment gets
            // HomeTabPresenter. The two presenters are independent objects.
            BookStoreParentFragmentInjector.setPresenter(instance, this.createHomeHeaderPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private BookStoreFragment applyBookStore(BookStoreFragment instance) {
            BookStoreFragmentInjector.setPresenter(instance, this.createHomeTabPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private SeriesListActivity applySeriesList(SeriesListActivity instance) {
            // The series list screen receives the BookDetailPresenter2 returned by
            // createSeriesPresenter.
            SeriesListActivity_MembersInjector.injectField(instance, this.createSeriesPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private AuthorDetailActivity applyAuthorDetail(AuthorDetailActivity instance) {
            AuthorDetailActivity_MembersInjector.injectField(instance, this.createAuthorPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private AuthorListActivity applyAuthorList(AuthorListActivity instance) {
            AuthorListActivity_MembersInjector.injectField(instance, this.createAuthorListPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private GiftsSendDialog applyGiftsSend(GiftsSendDialog instance) {
            // The dialog receives two independent presenters, one for sending and one for balance,
            // each built on its own repository lookup.
            GiftsSendDialogInjector.injectSendPresenter(instance, this.createGiftsPresenter());
            GiftsSendDialogInjector.injectBalancePresenter(instance, this.createMineBalancePresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private GiftsFansItemFragment applyGiftsFansItem(GiftsFansItemFragment instance) {
            // createGiftFansPresenter runs twice in this method. The field set through
            // FragmentInjector and the one set through GiftsFansItemInjector therefore hold two
            // different GiftFansPresenter objects, and state kept in one is not visible through
            // the other.
            FragmentInjector.injectPresenter(instance, this.createGiftFansPresenter());
            GiftsFansItemInjector.injectPresenter(instance, this.createGiftFansPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private PostCommentActivity applyPostComment(PostCommentActivity instance) {
            PostCommentActivity_MembersInjector.injectField(instance, this.createCommentPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private CommentItemFragment applyCommentItem(CommentItemFragment instance) {
            // Two presenters of different types go in through two helpers: BookDetailPresenter
            // through the shared FragmentInjector and ReportPresenter through
            // CommentItemFragmentInjector. createBookDetailPresenter and createReportPresenter are
            // called only from this method.
            FragmentInjector.injectPresenter(instance, this.createBookDetailPresenter());
            CommentItemFragmentInjector.inject(instance, this.createReportPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private NoticeCancelActivity applyNoticeCancel(NoticeCancelActivity instance) {
            // The account cancel screen receives AccountDeletePresenter, which is built only here.
            NoticeCancelActivity_MembersInjector.injectField(instance, this.createAccountDeletePresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private SettingActivity applySetting(SettingActivity instance) {
            // SettingActivity gets TokenRefreshPresenter, which is built only here.
            SettingActivity_MembersInjector.injectField(instance, this.createTokenRefreshPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private MineFragment applyMine(MineFragment instance) {
            // MineFragment gets a MineBalancePresenter, the same type GiftsSendDialog uses for its
            // balance, but never the same instance.
            MineFragmentInjector.setPresenter(instance, this.createMineBalancePresenter());
            return instance;
        }

        /**
         * Like the other factories, this reads the repository from the module on every call, so
         * each presenter gets its own lookup.
         */
        private MessageCenterPresenter createMessageCenterPresenter() {
            return new MessageCenterPresenter(Preconditions.checkNotNullFromComponent(module.getRepository()));
        }

        @CanIgnoreReturnValue
        private WealActivity applyWeal(WealActivity instance) {
            // WealActivity gets the repository-based CheckInPresenter. CheckInFragment and
            // NewUserFragment get TopWealPresenter on BookApi instead.
            WealActivity_MembersInjector.injectField(instance, this.createCheckInPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private ALMessageCenterActivity applyMessageCenter(ALMessageCenterActivity instance) {
            // The message center screen's presenter comes from createMessageCenterPresenter, whose
            // only caller is this method.
            ALMessageCenterActivity_MembersInjector.injectField(instance, this.createMessageCenterPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private ALEditNicknameActivity applyEditNickname(ALEditNicknameActivity instance) {
            ALEditNicknameActivity_MembersInjector.injectField(instance, this.createAvatarPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private ReadStatistics applyReadStatistics(ReadStatistics instance) {
            // ReadStatistics receives a ReadHistoryPresenter2 through
            // ReaderRepositoryInjector.setBookStore. This is the only caller of
            // createReadHistoryPresenter2.
            ReaderRepositoryInjector.setBookStore(instance, this.createReadHistoryPresenter2());
            return instance;
        }

        @CanIgnoreReturnValue
        private IAPActivity applyIAP(IAPActivity instance) {
            IAPActivity_MembersInjector.injectField(instance, this.createPaymentPresenter());
            return instance;
        }

        /** BookApi, which the older screens' presenters talk to, as the book component serves it. */
        private BookApi bookApi() {
            // Looked up through the ReaderApplication singleton on each call, not through module.
            // Injecting any BookApi-based screen therefore needs ReaderApplication.getInstance()
            // and its book component to be available at that moment. Unlike the repository
            // lookups, the result is not passed through checkNotNullFromComponent.
            return ReaderApplication.getInstance().getBookComponent().getReaderApiService();
        }

        /** The gift screen's IAPPresenter talks to BookApi. */
        @CanIgnoreReturnValue
        private IAPGiftActivity applyIAPGift(IAPGiftActivity instance) {
            // The IAPPresenter is built inline, a new one for each injection.
            IAPGiftActivity_MembersInjector.injectMPresenter(instance, new IAPPresenter(bookApi()));
            return instance;
        }

        @CanIgnoreReturnValue
        private LoginActivity applyLogin(LoginActivity instance) {
            // checkNotNullFromComponent throws NullPointerException if module.getRepository()
            // returns null, so a screen never holds a null repository from here. The same check
            // guards every repository-based factory below.
            LoginActivity_MembersInjector.injectField(instance, Preconditions.checkNotNullFromComponent(this.module.getRepository()));
            return instance;
        }

        @CanIgnoreReturnValue
        private MainActivity applyMain(MainActivity instance) {
            // The AppLinkPresenter goes in through injectField, and a separate ShelfPresenter goes
            // in through injectShelfPresenter. The ShelfPresenter is not the instance that
            // BookShelfFragment or EditBookShelfActivity receive.
            MainActivity_MembersInjector.injectField(instance, this.createAppLinkPresenter());
            MainActivity_MembersInjector.injectShelfPresenter(instance, this.createShelfPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private EditBookShelfActivity applyEditBookShelf(EditBookShelfActivity instance) {
            EditBookShelfActivity_MembersInjector.injectField(instance, this.createShelfPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private BookShelfFragment applyBookShelf(BookShelfFragment instance) {
            // Two presenters go in through two helpers: ShelfPresenter through FragmentInjector
            // and ReadHistoryPresenter through BookShelfFragmentInjector.
            FragmentInjector.injectPresenter(instance, this.createShelfPresenter());
            BookShelfFragmentInjector.setPresenter(instance, this.createReadHistoryPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private HistoryActivity applyHistory(HistoryActivity instance) {
            // HistoryActivity gets the repository-based ReadHistoryPresenter, whereas
            // HistoryFragment gets a HistoryListPresenter on BookApi.
            HistoryActivity_MembersInjector.injectField(instance, this.createReadHistoryPresenter());
            return instance;
        }

        /**
         * Only applyMain calls this factory.
         */
        private AppLinkPresenter createAppLinkPresenter() {
            return new AppLinkPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        /**
         * Only applyMyAccount calls this factory.
         */
        private ConsumeListPresenter createConsumeListPresenter() {
            return new ConsumeListPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        /**
         * Overrides like this one only delegate to the matching apply method and return the same
         * object they were given.
         */
        @Override
        public RankingFragment inject(RankingFragment myService) {
            return applyRanking(myService);
        }

        @Override
        public RankItemFragment inject(RankItemFragment myService) {
            return applyRankItem(myService);
        }

        @Override
        public StoreItemActivity inject(StoreItemActivity myService) {
            return applyStoreItem(myService);
        }

        @Override
        public VIPActivity inject(VIPActivity myService) {
            return applyVIP(myService);
        }

        @Override
        public BookStoreParentFragment inject(BookStoreParentFragment myService) {
            return applyBookStoreParent(myService);
        }

        @Override
        public BookStoreFragment inject(BookStoreFragment myService) {
            return applyBookStore(myService);
        }

        @Override
        public SeriesListActivity inject(SeriesListActivity myService) {
            return applySeriesList(myService);
        }

        @Override
        public AuthorDetailActivity inject(AuthorDetailActivity myService) {
            return applyAuthorDetail(myService);
        }

        @Override
        public AuthorListActivity inject(AuthorListActivity myService) {
            return applyAuthorList(myService);
        }

        @Override
        public GiftsSendDialog inject(GiftsSendDialog myService) {
            return applyGiftsSend(myService);
        }

        @Override
        public GiftsAllFansFragment inject(GiftsAllFansFragment myService) {
            // Returns the fragment unchanged; nothing is written into it.
            return myService;
        }

        @Override
        public GiftsFansItemFragment inject(GiftsFansItemFragment myService) {
            return applyGiftsFansItem(myService);
        }

        @Override
        public PostCommentActivity inject(PostCommentActivity myService) {
            return applyPostComment(myService);
        }

        @Override
        public CommentItemFragment inject(CommentItemFragment myService) {
            return applyCommentItem(myService);
        }

        /** The older list fragments' WanbenListPresenter talks to BookApi. */
        private WanbenListPresenter createWanbenListPresenter() {
            return new WanbenListPresenter(bookApi());
        }

        @Override
        public TestFragment inject(TestFragment myService) {
            // TestFragment, WanBenFragment and ZhuanTiFragment each call
            // createWanbenListPresenter, so each gets its own WanbenListPresenter over whatever
            // bookApi() returns at that moment.
            FragmentInjector.injectPresenter(myService, createWanbenListPresenter());
            return myService;
        }

        @Override
        public WanBenFragment inject(WanBenFragment myService) {
            FragmentInjector.injectPresenter(myService, createWanbenListPresenter());
            return myService;
        }

        @Override
        public ZhuanTiFragment inject(ZhuanTiFragment myService) {
            FragmentInjector.injectPresenter(myService, createWanbenListPresenter());
            return myService;
        }

        @Override
        public NoticeCancelActivity inject(NoticeCancelActivity myService) {
            return applyNoticeCancel(myService);
        }

        @Override
        public SettingActivity inject(SettingActivity myService) {
            return applySetting(myService);
        }

        @Override
        public MineFragment inject(MineFragment myService) {
            return applyMine(myService);
        }

        @Override
        public WealActivity inject(WealActivity myService) {
            return applyWeal(myService);
        }

        @Override
        public ALMessageCenterActivity inject(ALMessageCenterActivity myService) {
            return applyMessageCenter(myService);
        }

        @Override
        public ALEditNicknameActivity inject(ALEditNicknameActivity myService) {
            return applyEditNickname(myService);
        }

        @Override
        public ReadStatistics inject(ReadStatistics myService) {
            return applyReadStatistics(myService);
        }

        @Override
        public IAPActivity inject(IAPActivity myService) {
            return applyIAP(myService);
        }

        @Override
        public IAPGiftActivity inject(IAPGiftActivity myService) {
            return applyIAPGift(myService);
        }

        /** The older order screens' BuyOrderActivityPresenter talks to BookApi. */
        private BuyOrderActivityPresenter createBuyOrderPresenter() {
            return new BuyOrderActivityPresenter(bookApi());
        }

        @Override
        public BuyOrderActivity inject(BuyOrderActivity myService) {
            // The five order-related inject methods below all call createBuyOrderPresenter. Each
            // receives a new BuyOrderActivityPresenter through its own injectMPresenter helper.
            BuyOrderActivity_MembersInjector.injectMPresenter(myService, createBuyOrderPresenter());
            return myService;
        }

        @Override
        public GoldOrderActivity inject(GoldOrderActivity myService) {
            GoldOrderActivity_MembersInjector.injectMPresenter(myService, createBuyOrderPresenter());
            return myService;
        }

        @Override
        public BuyOrderFragment inject(BuyOrderFragment myService) {
            BuyOrderFragment_MembersInjector.injectMPresenter(myService, createBuyOrderPresenter());
            return myService;
        }

        @Override
        public GoldOrderFragment inject(GoldOrderFragment myService) {
            GoldOrderFragment_MembersInjector.injectMPresenter(myService, createBuyOrderPresenter());
            return myService;
        }

        @Override
        public ExpireListFragment inject(ExpireListFragment myService) {
            ExpireListFragment_MembersInjector.injectMPresenter(myService, createBuyOrderPresenter());
            return myService;
        }

        /** The older welfare fragments' TopWealPresenter talks to BookApi. */
        private TopWealPresenter createTopWealPresenter() {
            return new TopWealPresenter(bookApi());
        }

        @Override
        public CheckInFragment inject(CheckInFragment myService) {
            // CheckInFragment and NewUserFragment each get a separate TopWealPresenter from
            // createTopWealPresenter.
            CheckInFragment_MembersInjector.injectMPresenter(myService, createTopWealPresenter());
            return myService;
        }

        @Override
        public NewUserFragment inject(NewUserFragment myService) {
            NewUserFragment_MembersInjector.injectMPresenter(myService, createTopWealPresenter());
            return myService;
        }

        /** The new-user finish dialog has nothing to inject. */
        @Override
        public NewUserFinishDialogFragment inject(NewUserFinishDialogFragment myService) {
            return myService;
        }

        @Override
        public LoginActivity inject(LoginActivity myService) {
            // Delegates to applyLogin, which is the one path here that injects the repository
            // rather than a presenter.
            return applyLogin(myService);
        }

        @Override
        public AccountDetailActivity inject(AccountDetailActivity myService) {
            return applyAccountDetail(myService);
        }

        @Override
        public CommentListActivity inject(CommentListActivity myService) {
            // CommentListActivity is returned unchanged; PostCommentActivity and
            // CommentItemFragment are the comment screens that get presenters.
            return myService;
        }

        @Override
        public DstoreListActivity inject(DstoreListActivity myService) {
            return applyDstoreList(myService);
        }

        @Override
        public MyAccountActivity inject(MyAccountActivity myService) {
            return applyMyAccount(myService);
        }

        @Override
        public ALTextActivity inject(ALTextActivity myService) {
            // Returned unchanged, as are LanguageSelectActivity and AppLinkDialogFragment below.
            return myService;
        }

        @Override
        public LanguageSelectActivity inject(LanguageSelectActivity myService) {
            return myService;
        }

        @Override
        public AppLinkDialogFragment inject(AppLinkDialogFragment myService) {
            return myService;
        }

        @Override
        public MainActivity inject(MainActivity myService) {
            return applyMain(myService);
        }

        @Override
        public EditBookShelfActivity inject(EditBookShelfActivity myService) {
            return applyEditBookShelf(myService);
        }

        @Override
        public BookShelfFragment inject(BookShelfFragment myService) {
            return applyBookShelf(myService);
        }

        @Override
        public RecommendFragment inject(RecommendFragment myService) {
            // RecommendFragment and EditBookShelfFragment both get a RecommendPresenter, built
            // separately for each injection.
            RecommendFragment_MembersInjector.injectMPresenter(myService, createRecommendPresenter());
            return myService;
        }

        /** The older shelf screens' presenters talk to BookApi. */
        private RecommendPresenter createRecommendPresenter() {
            // Unlike createShelfPresenter and createCommentPresenter, this passes the context to
            // the constructor without checkNotNullFromComponent. A null from module.getContext()
            // is therefore not caught at this point.
            return new RecommendPresenter(this.module.getContext(), bookApi());
        }

        @Override
        public EditBookShelfFragment inject(EditBookShelfFragment myService) {
            EditBookShelfFragment_MembersInjector.injectMPresenter(myService, createRecommendPresenter());
            return myService;
        }

        @Override
        public HistoryFragment inject(HistoryFragment myService) {
            // HistoryListPresenter is built inline on BookApi and reaches the fragment through the
            // shared FragmentInjector.
            FragmentInjector.injectPresenter(myService, new HistoryListPresenter(bookApi()));
            return myService;
        }

        @Override
        public HistoryActivity inject(HistoryActivity myService) {
            return applyHistory(myService);
        }

        private ReadHistoryPresenter createReadHistoryPresenter() {
            // Called from applyBookShelf and applyHistory, producing a new instance for each.
            return new ReadHistoryPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        /**
         * Called from applyMain, applyEditBookShelf and applyBookShelf, each call producing a new
         * ShelfPresenter.
         */
        private ShelfPresenter createShelfPresenter() {
            // The only factories that also take the context from the module are this one and
            // createCommentPresenter; both arguments are null-checked.
            return new ShelfPresenter(Preconditions.checkNotNullFromComponent(this.module.getContext()), Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private HomeTabPresenter createHomeTabPresenter() {
            return new HomeTabPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private HomeHeaderPresenter createHomeHeaderPresenter() {
            return new HomeHeaderPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private BookDetailPresenter2 createSeriesPresenter() {
            // Despite the factory's name, it returns a BookDetailPresenter2, and applySeriesList
            // is its only caller.
            return new BookDetailPresenter2(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private AuthorPresenter createAuthorPresenter() {
            return new AuthorPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private AuthorListPresenter createAuthorListPresenter() {
            return new AuthorListPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private GiftsPresenter createGiftsPresenter() {
            return new GiftsPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private MineBalancePresenter createMineBalancePresenter() {
            return new MineBalancePresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private GiftFansPresenter createGiftFansPresenter() {
            return new GiftFansPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private CommentPresenter createCommentPresenter() {
            // Java evaluates arguments left to right, so the context check runs before the
            // repository lookup, and a null context fails before getRepository is even called.
            return new CommentPresenter(Preconditions.checkNotNullFromComponent(this.module.getContext()), Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private BookDetailPresenter createBookDetailPresenter() {
            // Only applyCommentItem calls this factory.
            return new BookDetailPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private ReportPresenter createReportPresenter() {
            return new ReportPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private AccountDeletePresenter createAccountDeletePresenter() {
            return new AccountDeletePresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private AvatarPresenter createAvatarPresenter() {
            return new AvatarPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private TokenRefreshPresenter createTokenRefreshPresenter() {
            return new TokenRefreshPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private CheckInPresenter createCheckInPresenter() {
            return new CheckInPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private PaymentPresenter createPaymentPresenter() {
            return new PaymentPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private ReadHistoryPresenter2 createReadHistoryPresenter2() {
            return new ReadHistoryPresenter2(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        private RankCategoryPresenter createRankCategoryPresenter() {
            // RankingFragment and RankItemFragment are the only callers of this factory.
            return new RankCategoryPresenter(Preconditions.checkNotNullFromComponent(this.module.getRepository()));
        }

        /**
         * Only Builder.build() calls this, after checkBuilderRequirement has rejected a null.
         * module is therefore non-null in every factory above.
         */
        private AppComponentImpl(AppComponent module) {
            this.self = this;
            this.module = module;
        }

    }
}
