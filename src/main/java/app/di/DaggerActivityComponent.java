/*
 * Wires presenters into five reader activities from an AppComponent. A caller gets a Builder from
 * builder(), must hand it a non-null AppComponent, and build() then returns an ActivityInjector
 * backed by ActivityComponentImpl. Each inject overload forwards to a private inject…Members
 * method, which constructs presenters from the component's repository and, for some, its context,
 * and passes them to the matching generated MembersInjector. BookDetailActivity and ReadActivity
 * each receive two presenters; the other three receive one.
 */
package app.di;

import dagger.internal.Preconditions;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.activity.BookDetailActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.ChapterListActivity;
import com.pelrolor.reader.ui.activity.ChapterListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.LastChapterActivity;
import com.pelrolor.reader.ui.activity.LastChapterActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.ui.activity.ReadActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.SearchActivity;
import com.pelrolor.reader.ui.activity.SearchActivity_MembersInjector;

import app.reader.presenter.BatchBuyPresenter;
import app.reader.presenter.BookDetailPresenter;
import app.reader.presenter.BookReadPresenter;
import app.reader.presenter.RebookPresenter;
import app.reader.presenter.ReportPresenter;
import app.reader.presenter.SearchPresenter;

public final class DaggerActivityComponent {
    /**
     * Each call returns a separate Builder whose appComponent starts as null.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Null until appComponent(...) runs; build() refuses to proceed while it is still null.
         */
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A later call replaces the earlier component. The value is checked for null before
         * it is stored.
         */
        public Builder appComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public ActivityInjector build() {
            // build() depends on appComponent having been called. appComponent is checked here
            // together with AppComponent.class.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // The built injector keeps this AppComponent reference, so later calls on the same
            // Builder do not change it.
            return new ActivityComponentImpl(appComponent);
        }
    }

    /**
     * Builds a fresh presenter for every injection. No presenter is shared between activities or
     * between two injections of the same activity. Each dependency read from appComponent is
     * null-checked before it reaches a constructor.
     */
    private static final class ActivityComponentImpl implements ActivityInjector {
        /**
         * Queried anew by every presenter factory below, so each injection asks the AppComponent
         * for its current repository and context.
         */
        private final AppComponent appComponent;
        private final ActivityComponentImpl self = this;

        private ActivityComponentImpl(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        private SearchPresenter newSearchPresenter() {
            // SearchActivity is the only activity whose presenter comes from this method.
            return new SearchPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        private BookDetailPresenter newBookDetailPresenter() {
            return new BookDetailPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * Despite the method name, this builds the ReportPresenter that BookDetailActivity
         * receives through injectField.
         */
        private ReportPresenter newBookDetailAdapter() {
            return new ReportPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private BookDetailActivity injectBookDetailMembers(BookDetailActivity instance) {
            // Arguments are evaluated first, so the ReportPresenter is built before injectField
            // runs; if the getRepository() call on the next line then yields null, the exception
            // leaves this field set and injectPresenter unreached.
            BookDetailActivity_MembersInjector.injectField(instance, newBookDetailAdapter());
            BookDetailActivity_MembersInjector.injectPresenter(instance, newBookDetailPresenter());
            return instance;
        }

        private BookReadPresenter newChapterListPresenter() {
            // Arguments are evaluated left to right, so a null context throws before
            // getRepository() is called.
            return new BookReadPresenter(Preconditions.checkNotNullFromComponent(appComponent.getContext()), Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        private BatchBuyPresenter newReadPresenter() {
            // Despite the method name, this builds the BatchBuyPresenter, which ReadActivity
            // receives through injectField.
            return new BatchBuyPresenter(Preconditions.checkNotNullFromComponent(appComponent.getContext()), Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private ReadActivity injectReadMembers(ReadActivity instance) {
            // ReadActivity gets a BookReadPresenter through injectPresenter first, then a
            // BatchBuyPresenter through injectField.
            ReadActivity_MembersInjector.injectPresenter(instance, newChapterListPresenter());
            ReadActivity_MembersInjector.injectField(instance, newReadPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private SearchActivity injectSearchMembers(SearchActivity instance) {
            SearchActivity_MembersInjector.injectField(instance, newSearchPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private ChapterListActivity injectChapterListMembers(ChapterListActivity instance) {
            // newChapterListPresenter also serves ReadActivity, but it runs again here, so the two
            // activities never share one BookReadPresenter.
            ChapterListActivity_MembersInjector.injectField(instance, newChapterListPresenter());
            return instance;
        }

        private RebookPresenter newLastChapterPresenter() {
            // RebookPresenter is built for LastChapterActivity only and needs just the repository,
            // not the context.
            return new RebookPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private LastChapterActivity injectLastChapterMembers(LastChapterActivity instance) {
            LastChapterActivity_MembersInjector.injectField(instance, newLastChapterPresenter());
            return instance;
        }

        /**
         * Every inject overload returns the object it was given once its fields are set, so
         * callers may ignore the result.
         */
        @Override
        public BookDetailActivity inject(BookDetailActivity obj) {
            return injectBookDetailMembers(obj);
        }

        @Override
        public ReadActivity inject(ReadActivity obj) {
            return injectReadMembers(obj);
        }

        @Override
        public SearchActivity inject(SearchActivity obj) {
            return injectSearchMembers(obj);
        }

        @Override
        public ChapterListActivity inject(ChapterListActivity obj) {
            return injectChapterListMembers(obj);
        }

        @Override
        public LastChapterActivity inject(LastChapterActivity obj) {
            return injectLastChapterMembers(obj);
        }
    }
}
