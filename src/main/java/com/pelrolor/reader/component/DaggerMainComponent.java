/*
 * Builds a component from an AppComponent and uses it to fill the presenter or API fields of the
 * main, home, profile and ranking screens. A caller gets a Builder, supplies the AppComponent and
 * calls build. A screen then passes itself to the inject overload for its type and gets the same
 * instance back with its fields set. Each presenter is built fresh inside the private getter that
 * supplies it, from the reader API service and, for two of them, the context taken from the
 * AppComponent. So no presenter object is shared between screens or between two injections of one
 * screen. The AppComponent is the only state held, and any null it returns stops the injection
 * with an exception.
 */
package com.pelrolor.reader.component;

import com.pelrolor.reader.api.presenter.AuthorDetailPresenter;
import com.pelrolor.reader.api.presenter.AuthorListPresenter;
import com.pelrolor.reader.api.presenter.BookDetailPresenter;
import com.pelrolor.reader.api.presenter.BuyOrderActivityPresenter;
import com.pelrolor.reader.api.presenter.CommentPresenter;
import com.pelrolor.reader.api.presenter.HistoryListPresenter;
import com.pelrolor.reader.api.presenter.IAPPresenter;
import com.pelrolor.reader.api.presenter.MainActivityPresenter;
import com.pelrolor.reader.api.presenter.MinePresenter;
import com.pelrolor.reader.api.presenter.RankingListPresenter;
import com.pelrolor.reader.api.presenter.RecommendPresenter;
import com.pelrolor.reader.api.presenter.SeriesListPresenter;
import com.pelrolor.reader.api.presenter.SettingActivityPresenter;
import com.pelrolor.reader.api.presenter.TopWealPresenter;
import com.pelrolor.reader.base.BaseRVFragment_MembersInjector;
import com.pelrolor.reader.ui.activity.AccountDetailActivity;
import com.pelrolor.reader.ui.activity.AccountDetailActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.AuthorDetailActivity;
import com.pelrolor.reader.ui.activity.AuthorDetailActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.AuthorListActivity;
import com.pelrolor.reader.ui.activity.AuthorListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.CommentListActivity;
import com.pelrolor.reader.ui.activity.CommentListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.EditBookShelfActivity;
import com.pelrolor.reader.ui.activity.HistoryActivity;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.IAPActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.IAPGiftActivity;
import com.pelrolor.reader.ui.activity.IAPGiftActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.LoginActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.MainActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.MyAccountActivity;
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
import com.pelrolor.reader.ui.home.AppLinkDialogFragment;
import com.pelrolor.reader.ui.home.BookStoreFragment;
import com.pelrolor.reader.ui.home.BookStoreFragment_MembersInjector;
import com.pelrolor.reader.ui.home.BookStoreParentFragment;
import com.pelrolor.reader.ui.home.BookStoreParentFragment_MembersInjector;
import com.pelrolor.reader.ui.home.CheckInDialogFragment;
import com.pelrolor.reader.ui.home.CheckInDialogFragment_MembersInjector;
import com.pelrolor.reader.ui.home.EditBookShelfFragment;
import com.pelrolor.reader.ui.home.EditBookShelfFragment_MembersInjector;
import com.pelrolor.reader.ui.home.HistoryFragment;
import com.pelrolor.reader.ui.home.RecommendFragment;
import com.pelrolor.reader.ui.home.RecommendFragment_MembersInjector;
import com.pelrolor.reader.ui.profile.BuyOrderFragment;
import com.pelrolor.reader.ui.profile.BuyOrderFragment_MembersInjector;
import com.pelrolor.reader.ui.profile.ExpireListFragment;
import com.pelrolor.reader.ui.profile.ExpireListFragment_MembersInjector;
import com.pelrolor.reader.ui.profile.GoldOrderFragment;
import com.pelrolor.reader.ui.profile.GoldOrderFragment_MembersInjector;
import com.pelrolor.reader.ui.profile.MineFragment;
import com.pelrolor.reader.ui.profile.MineFragment_MembersInjector;
import com.pelrolor.reader.ui.ranking.RankItemFragment;
import com.pelrolor.reader.ui.ranking.RankingFragment;
import com.pelrolor.reader.ui.ranking.RankingFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMainComponent implements MainComponent {
  /**
   * The only source of dependencies, fixed at construction. The Builder has already rejected null,
   * so it is never null here.
   */
  private final AppComponent appComponent;

  /**
   * Private, so instances come only through Builder.build, which has already checked that the
   * AppComponent was supplied.
   */
  private DaggerMainComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * Each call returns a new, empty Builder; appComponent must be set before build is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call constructs a new presenter. If the AppComponent returns a null service, checkNotNull
   * throws a NullPointerException with this message. So MainActivity, StoreItemActivity,
   * BookStoreParentFragment and BookStoreFragment each receive their own MainActivityPresenter.
   */
  private MainActivityPresenter getMainActivityPresenter() {
    return new MainActivityPresenter(Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Supplies three places (MainActivity's check-in field, WealActivity and CheckInDialogFragment),
   * each with its own new instance.
   */
  private TopWealPresenter getTopWealPresenter() {
    return new TopWealPresenter(Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used by GoldOrderFragment, BuyOrderFragment and ExpireListFragment, each of which calls it
   * twice per injection.
   */
  private BuyOrderActivityPresenter getBuyOrderActivityPresenter() {
    return new BuyOrderActivityPresenter(Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Shared by IAPGiftActivity, IAPActivity and VIPActivity as a type, but each injection builds a
   * separate object.
   */
  private IAPPresenter getIAPPresenter() {
    return new IAPPresenter(Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * One of two presenters, with getRecommendPresenter, that also take the context. Java evaluates
   * the arguments left to right, so a null context fails before the API service is even requested.
   */
  private CommentPresenter getCommentPresenter() {
    return new CommentPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only for CommentListActivity here, not for any book-detail screen.
   */
  private BookDetailPresenter getBookDetailPresenter() {
    return new BookDetailPresenter(Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The series, author-detail and author-list presenters each have exactly one user in this class.
   */
  private SeriesListPresenter getSeriesListPresenter() {
    return new SeriesListPresenter(Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  private AuthorDetailPresenter getAuthorDetailPresenter() {
    return new AuthorDetailPresenter(Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  private AuthorListPresenter getAuthorListPresenter() {
    return new AuthorListPresenter(Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds RecommendFragment once and EditBookShelfFragment twice, with a new object on every call.
   */
  private RecommendPresenter getRecommendPresenter() {
    return new RecommendPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Reaches HistoryFragment only through the base list-fragment field.
   */
  private HistoryListPresenter getHistoryListPresenter() {
    return new HistoryListPresenter(Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Injected through injectMinePresenter, a differently named field than the mPresenter used
   * elsewhere.
   */
  private MinePresenter getMinePresenter() {
    return new MinePresenter(Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  private SettingActivityPresenter getSettingActivityPresenter() {
    return new SettingActivityPresenter(Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used by RankingFragment for its own field and by RankItemFragment for its base-class field.
   */
  private RankingListPresenter getRankingListPresenter() {
    return new RankingListPresenter(Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each public overload delegates to a private helper that sets fields and returns the same
   * instance, so callers can use the result directly.
   */
  @Override
  public MainActivity inject(MainActivity mainActivity) {
    return injectMainActivity(mainActivity);
  }

  @Override
  public WealActivity inject(WealActivity wealActivity) {
    return injectWealActivity(wealActivity);
  }

  @Override
  public LoginActivity inject(LoginActivity loginActivity) {
    return injectLoginActivity(loginActivity);
  }

  @Override
  public GoldOrderFragment inject(GoldOrderFragment goldOrderFragment) {
    return injectGoldOrderFragment(goldOrderFragment);
  }

  @Override
  public IAPGiftActivity inject(IAPGiftActivity iapGiftActivity) {
    return injectIAPGiftActivity(iapGiftActivity);
  }

  @Override
  public BuyOrderFragment inject(BuyOrderFragment buyOrderFragment) {
    return injectBuyOrderFragment(buyOrderFragment);
  }

  @Override
  public ExpireListFragment inject(ExpireListFragment expireListFragment) {
    return injectExpireListFragment(expireListFragment);
  }

  @Override
  public PostCommentActivity inject(PostCommentActivity postCommentActivity) {
    return injectPostCommentActivity(postCommentActivity);
  }

  @Override
  public CommentListActivity inject(CommentListActivity commentListActivity) {
    return injectCommentListActivity(commentListActivity);
  }

  @Override
  public StoreItemActivity inject(StoreItemActivity storeItemActivity) {
    return injectStoreItemActivity(storeItemActivity);
  }

  @Override
  public SeriesListActivity inject(SeriesListActivity seriesListActivity) {
    return injectSeriesListActivity(seriesListActivity);
  }

  @Override
  public AuthorDetailActivity inject(AuthorDetailActivity authorDetailActivity) {
    return injectAuthorDetailActivity(authorDetailActivity);
  }

  @Override
  public AuthorListActivity inject(AuthorListActivity authorListActivity) {
    return injectAuthorListActivity(authorListActivity);
  }

  @Override
  public RecommendFragment inject(RecommendFragment recommendFragment) {
    return injectRecommendFragment(recommendFragment);
  }

  @Override
  public HistoryFragment inject(HistoryFragment historyFragment) {
    return injectHistoryFragment(historyFragment);
  }

  // Nothing to inject; the instance is returned unchanged.
  @Override
  public EditBookShelfActivity inject(EditBookShelfActivity editBookShelfActivity) {
    return editBookShelfActivity;
  }

  /**
   * Also a pass-through; HistoryActivity, MyAccountActivity and AppLinkDialogFragment below
   * receive no fields from this component.
   */
  @Override
  public HistoryActivity inject(HistoryActivity historyActivity) {
    return historyActivity;
  }

  @Override
  public EditBookShelfFragment inject(EditBookShelfFragment editBookShelfFragment) {
    return injectEditBookShelfFragment(editBookShelfFragment);
  }

  @Override
  public MineFragment inject(MineFragment mineFragment) {
    return injectMineFragment(mineFragment);
  }

  @Override
  public MyAccountActivity inject(MyAccountActivity myAccountActivity) {
    return myAccountActivity;
  }

  @Override
  public AppLinkDialogFragment inject(AppLinkDialogFragment appLinkDialogFragment) {
    return appLinkDialogFragment;
  }

  @Override
  public CheckInDialogFragment inject(CheckInDialogFragment checkInDialogFragment) {
    return injectCheckInDialogFragment(checkInDialogFragment);
  }

  @Override
  public SettingActivity inject(SettingActivity activity) {
    return injectSettingActivity(activity);
  }

  @Override
  public IAPActivity inject(IAPActivity iapActivity) {
    return injectIAPActivity(iapActivity);
  }

  @Override
  public VIPActivity inject(VIPActivity vipActivity) {
    return injectVIPActivity(vipActivity);
  }

  @Override
  public AccountDetailActivity inject(AccountDetailActivity accountDetailActivity) {
    return injectAccountDetailActivity(accountDetailActivity);
  }

  @Override
  public BookStoreParentFragment inject(BookStoreParentFragment bookStoreParentFragment) {
    return injectBookStoreParentFragment(bookStoreParentFragment);
  }

  @Override
  public BookStoreFragment inject(BookStoreFragment bookStoreFragment) {
    return injectBookStoreFragment(bookStoreFragment);
  }

  @Override
  public RankingFragment inject(RankingFragment rankingFragment) {
    return injectRankingFragment(rankingFragment);
  }

  @Override
  public RankItemFragment inject(RankItemFragment rankItemFragment) {
    return injectRankItemFragment(rankItemFragment);
  }

  /**
   * Sets two fields in order: the main presenter, then the check-in field from
   * getTopWealPresenter. Both are new objects, unrelated to those given to WealActivity or
   * CheckInDialogFragment.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMPresenter(instance, getMainActivityPresenter());
    MainActivity_MembersInjector.injectMCheckInPresenter(instance, getTopWealPresenter());
    return instance;
  }

  private WealActivity injectWealActivity(WealActivity instance) {
    WealActivity_MembersInjector.injectMPresenter(instance, getTopWealPresenter());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // Receives the raw API service rather than a presenter. The null check runs before the field
    // is set, so a null service leaves the field untouched and throws.
    LoginActivity_MembersInjector.injectBookApi(instance, Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private GoldOrderFragment injectGoldOrderFragment(GoldOrderFragment instance) {
    // The base-class field is filled first, then the subclass field. The two getter calls create
    // two different BuyOrderActivityPresenter objects, so state set through one field is not seen
    // through the other.
    BaseRVFragment_MembersInjector.injectMPresenter(instance, getBuyOrderActivityPresenter());
    GoldOrderFragment_MembersInjector.injectMPresenter(instance, getBuyOrderActivityPresenter());
    return instance;
  }

  private IAPGiftActivity injectIAPGiftActivity(IAPGiftActivity instance) {
    IAPGiftActivity_MembersInjector.injectMPresenter(instance, getIAPPresenter());
    return instance;
  }

  private BuyOrderFragment injectBuyOrderFragment(BuyOrderFragment instance) {
    // Same two-step pattern as injectGoldOrderFragment, again with two distinct presenter objects.
    BaseRVFragment_MembersInjector.injectMPresenter(instance, getBuyOrderActivityPresenter());
    BuyOrderFragment_MembersInjector.injectMPresenter(instance, getBuyOrderActivityPresenter());
    return instance;
  }

  private ExpireListFragment injectExpireListFragment(ExpireListFragment instance) {
    // Same two-step pattern; the base and subclass fields end up holding separate instances.
    BaseRVFragment_MembersInjector.injectMPresenter(instance, getBuyOrderActivityPresenter());
    ExpireListFragment_MembersInjector.injectMPresenter(instance, getBuyOrderActivityPresenter());
    return instance;
  }

  private PostCommentActivity injectPostCommentActivity(PostCommentActivity instance) {
    PostCommentActivity_MembersInjector.injectMPresenter(instance, getCommentPresenter());
    return instance;
  }

  private CommentListActivity injectCommentListActivity(CommentListActivity instance) {
    // Receives the book-detail presenter; the comment presenter goes only to PostCommentActivity.
    CommentListActivity_MembersInjector.injectMPresenter(instance, getBookDetailPresenter());
    return instance;
  }

  private StoreItemActivity injectStoreItemActivity(StoreItemActivity instance) {
    StoreItemActivity_MembersInjector.injectMPresenter(instance, getMainActivityPresenter());
    return instance;
  }

  private SeriesListActivity injectSeriesListActivity(SeriesListActivity instance) {
    SeriesListActivity_MembersInjector.injectMPresenter(instance, getSeriesListPresenter());
    return instance;
  }

  private AuthorDetailActivity injectAuthorDetailActivity(AuthorDetailActivity instance) {
    AuthorDetailActivity_MembersInjector.injectMPresenter(instance, getAuthorDetailPresenter());
    return instance;
  }

  private AuthorListActivity injectAuthorListActivity(AuthorListActivity instance) {
    AuthorListActivity_MembersInjector.injectMPresenter(instance, getAuthorListPresenter());
    return instance;
  }

  private RecommendFragment injectRecommendFragment(RecommendFragment instance) {
    RecommendFragment_MembersInjector.injectMPresenter(instance, getRecommendPresenter());
    return instance;
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    // Only the base list-fragment field is set; no HistoryFragment-specific injector call is made.
    BaseRVFragment_MembersInjector.injectMPresenter(instance, getHistoryListPresenter());
    return instance;
  }

  private EditBookShelfFragment injectEditBookShelfFragment(EditBookShelfFragment instance) {
    // Two-step pattern with RecommendPresenter: the base-class field first, then the fragment's
    // own field, each holding a different instance.
    BaseRVFragment_MembersInjector.injectMPresenter(instance, getRecommendPresenter());
    EditBookShelfFragment_MembersInjector.injectMPresenter(instance, getRecommendPresenter());
    return instance;
  }

  private MineFragment injectMineFragment(MineFragment instance) {
    MineFragment_MembersInjector.injectMinePresenter(instance, getMinePresenter());
    return instance;
  }

  private CheckInDialogFragment injectCheckInDialogFragment(CheckInDialogFragment instance) {
    CheckInDialogFragment_MembersInjector.injectMPresenter(instance, getTopWealPresenter());
    return instance;
  }

  private SettingActivity injectSettingActivity(SettingActivity instance) {
    SettingActivity_MembersInjector.injectMPresenter(instance, getSettingActivityPresenter());
    return instance;
  }

  private IAPActivity injectIAPActivity(IAPActivity instance) {
    IAPActivity_MembersInjector.injectMPresenter(instance, getIAPPresenter());
    return instance;
  }

  private VIPActivity injectVIPActivity(VIPActivity instance) {
    // Gets its own IAPPresenter, separate from the ones built for IAPActivity and IAPGiftActivity.
    VIPActivity_MembersInjector.injectMPresenter(instance, getIAPPresenter());
    return instance;
  }

  private AccountDetailActivity injectAccountDetailActivity(AccountDetailActivity instance) {
    // Like LoginActivity, receives the API service directly, null-checked before the field is set.
    AccountDetailActivity_MembersInjector.injectBookApi(instance, Preconditions.checkNotNull(appComponent.getReaderApiService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BookStoreParentFragment injectBookStoreParentFragment(
      BookStoreParentFragment instance) {
    BookStoreParentFragment_MembersInjector.injectMPresenter(instance, getMainActivityPresenter());
    return instance;
  }

  private BookStoreFragment injectBookStoreFragment(BookStoreFragment instance) {
    BookStoreFragment_MembersInjector.injectMPresenter(instance, getMainActivityPresenter());
    return instance;
  }

  private RankingFragment injectRankingFragment(RankingFragment instance) {
    RankingFragment_MembersInjector.injectMPresenter(instance, getRankingListPresenter());
    return instance;
  }

  private RankItemFragment injectRankItemFragment(RankItemFragment instance) {
    // Only the base-class field is set, whereas RankingFragment gets its own field from the same
    // getter.
    BaseRVFragment_MembersInjector.injectMPresenter(instance, getRankingListPresenter());
    return instance;
  }

  /**
   * Collects the one required dependency. Calling build twice yields two components that share the
   * same AppComponent reference.
   */
  public static final class Builder {
    /**
     * Null until appComponent(...) is called; build checks it.
     */
    private AppComponent appComponent;

    /**
     * Private, so builders come only from DaggerMainComponent.builder().
     */
    private Builder() {
    }

    /**
     * Rejects null immediately with a NullPointerException, and a second call replaces the earlier
     * value. Returns this for chaining, e.g. builder().appComponent(app).build().
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws an IllegalStateException naming AppComponent if appComponent(...) was never called.
     * Otherwise it returns a new component, typed as the MainComponent interface.
     */
    public MainComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMainComponent(appComponent);
    }
  }
}
