/*
 * Implements BookComponent by building presenters from an AppComponent and assigning them into
 * activities through their MembersInjector helpers. Callers go through builder(), set the
 * AppComponent, call build(), then inject an activity, for example
 * DaggerBookComponent.builder().appComponent(app).build().inject(readActivity). No presenter is
 * cached: every inject call constructs new ones, reading Context and BookApi afresh from the
 * AppComponent each time.
 */
package com.pelrolor.reader.component;

import com.pelrolor.reader.api.presenter.BatchBuyPresenter;
import com.pelrolor.reader.api.presenter.BookDetailPresenter;
import com.pelrolor.reader.api.presenter.BookReadPresenter;
import com.pelrolor.reader.api.presenter.FeedbackPresenter;
import com.pelrolor.reader.api.presenter.RebookListPresenter;
import com.pelrolor.reader.api.presenter.SearchPresenter;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.activity.BookDetailActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.ChapterListActivity;
import com.pelrolor.reader.ui.activity.ChapterListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.ContentFeedBackActivity;
import com.pelrolor.reader.ui.activity.ContentFeedBackActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.LastChapterActivity;
import com.pelrolor.reader.ui.activity.LastChapterActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.ui.activity.ReadActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.SearchActivity;
import com.pelrolor.reader.ui.activity.SearchActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBookComponent implements BookComponent {
  /**
   * Sole dependency, set once through the Builder; it supplies the Context and BookApi for every
   * presenter.
   */
  private final AppComponent appComponent;

  /**
   * Private so instances come only from Builder.build(), which has already checked appComponent
   * for null.
   */
  private DaggerBookComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new presenter on each call; checkNotNull throws NullPointerException with the given
   * message if the AppComponent hands back null instead of a BookApi.
   */
  private BookDetailPresenter getBookDetailPresenter() {
    return new BookDetailPresenter(
        Preconditions.checkNotNull(
            appComponent.getReaderApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Arguments go in constructor order, Context then BookApi; a null from either AppComponent
   * method throws before the presenter is built.
   */
  private BookReadPresenter getBookReadPresenter() {
    return new BookReadPresenter(
        Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getReaderApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private BatchBuyPresenter getBatchBuyPresenter() {
    return new BatchBuyPresenter(
        Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getReaderApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private FeedbackPresenter getFeedbackPresenter() {
    return new FeedbackPresenter(
        Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getReaderApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private SearchPresenter getSearchPresenter() {
    return new SearchPresenter(
        Preconditions.checkNotNull(
            appComponent.getReaderApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Like getSearchPresenter, this needs only the BookApi and no Context.
   */
  private RebookListPresenter getRebookListPresenter() {
    return new RebookListPresenter(
        Preconditions.checkNotNull(
            appComponent.getReaderApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each inject override delegates to its private helper and returns the same activity it
   * received, now with its fields set.
   */
  @Override
  public BookDetailActivity inject(BookDetailActivity activity) {
    return injectBookDetailActivity(activity);
  }

  @Override
  public ReadActivity inject(ReadActivity activity) {
    return injectReadActivity(activity);
  }

  @Override
  public ContentFeedBackActivity inject(ContentFeedBackActivity activity) {
    return injectContentFeedBackActivity(activity);
  }

  @Override
  public ChapterListActivity inject(ChapterListActivity activity) {
    return injectChapterListActivity(activity);
  }

  @Override
  public SearchActivity inject(SearchActivity activity) {
    return injectSearchActivity(activity);
  }

  @Override
  public LastChapterActivity inject(LastChapterActivity activity) {
    return injectLastChapterActivity(activity);
  }

  private BookDetailActivity injectBookDetailActivity(BookDetailActivity instance) {
    BookDetailActivity_MembersInjector.injectMPresenter(instance, getBookDetailPresenter());
    return instance;
  }

  /**
   * Sets two fields with two separately built presenters, each with its own reads of Context and
   * BookApi.
   */
  private ReadActivity injectReadActivity(ReadActivity instance) {
    ReadActivity_MembersInjector.injectMPresenter(instance, getBookReadPresenter());
    ReadActivity_MembersInjector.injectMBatchBuyPresenter(instance, getBatchBuyPresenter());
    return instance;
  }

  private ContentFeedBackActivity injectContentFeedBackActivity(
      ContentFeedBackActivity instance) {
    ContentFeedBackActivity_MembersInjector.injectMPresenter(instance, getFeedbackPresenter());
    return instance;
  }

  /**
   * Uses the same presenter types as ReadActivity but distinct instances, so the two activities
   * share no presenter state.
   */
  private ChapterListActivity injectChapterListActivity(ChapterListActivity instance) {
    ChapterListActivity_MembersInjector.injectMPresenter(instance, getBookReadPresenter());
    ChapterListActivity_MembersInjector.injectMBatchBuyPresenter(instance, getBatchBuyPresenter());
    return instance;
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    SearchActivity_MembersInjector.injectMPresenter(instance, getSearchPresenter());
    return instance;
  }

  private LastChapterActivity injectLastChapterActivity(LastChapterActivity instance) {
    LastChapterActivity_MembersInjector.injectMPresenter(instance, getRebookListPresenter());
    return instance;
  }

  /**
   * Collects the single required AppComponent before construction.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null right away with NullPointerException, so a bad argument fails at the setter
      // rather than at build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BookComponent build() {
      // Throws IllegalStateException if appComponent() was never called, so a built component
      // always holds a non-null AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerBookComponent(appComponent);
    }
  }
}
