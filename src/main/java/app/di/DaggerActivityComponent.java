package app.di;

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
import presenter.SearchPresenter;

/**
 * Builds the ActivityInjector on top of an AppComponent, which is the only required input.
 */
public final class DaggerActivityComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A later call replaces the earlier component. The value is passed through l4.b_2.b before
         * it is stored.
         */
        public Builder setAppComponent(AppComponent component) {
            this.appComponent = l4.b_2.b(component);
            return this;
        }

        public ActivityInjector build() {
            // build() depends on setAppComponent having been called. appComponent is checked here
            // together with AppComponent.class.
            l4.b_2.a(appComponent, AppComponent.class);
            return new ActivityComponentImpl(appComponent);
        }
    }

    /**
     * Builds a fresh presenter for every injection. No presenter is shared between activities or
     * between two injections of the same activity. Each dependency read from appComponent is
     * passed through l4.b_2.e before it reaches a constructor.
     */
    private static final class ActivityComponentImpl implements ActivityInjector {
        private final AppComponent appComponent;
        private final ActivityComponentImpl self = this;

        private ActivityComponentImpl(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        private SearchPresenter newSearchPresenter() {
            return new SearchPresenter(l4.b_2.e(appComponent.getRepository()));
        }

        private BookDetailPresenter newBookDetailPresenter() {
            return new BookDetailPresenter(l4.b_2.e(appComponent.getRepository()));
        }

        /**
         * Despite the method name, this builds the ReportPresenter that BookDetailActivity
         * receives through injectReportPresenter.
         */
        private ReportPresenter newBookDetailAdapter() {
            return new ReportPresenter(l4.b_2.e(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private BookDetailActivity injectBookDetailMembers(BookDetailActivity instance) {
            // The report presenter is set first, then the detail presenter. Each one is a separate
            // instance with its own repository lookup.
            BookDetailActivity_MembersInjector.injectReportPresenter(instance, newBookDetailAdapter());
            BookDetailActivity_MembersInjector.injectPresenter(instance, newBookDetailPresenter());
            return instance;
        }

        /**
         * This BookReadPresenter factory is used twice: for ChapterListActivity's presenter and
         * for ReadActivity's secondary presenter.
         */
        private BookReadPresenter newChapterListPresenter() {
            // The Context and the repository are requested separately from appComponent, both on
            // each construction.
            return new BookReadPresenter(l4.b_2.e(appComponent.getContext()), l4.b_2.e(appComponent.getRepository()));
        }

        /**
         * Despite the method name, this returns a BatchBuyPresenter, which is injected as
         * ReadActivity's main presenter.
         */
        private BatchBuyPresenter newReadPresenter() {
            return new BatchBuyPresenter(l4.b_2.e(appComponent.getContext()), l4.b_2.e(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private ReadActivity injectReadMembers(ReadActivity instance) {
            // The secondary presenter is the same type that ChapterListActivity uses as its main
            // one, but it is a new instance.
            ReadActivity_MembersInjector.injectSecondaryPresenter(instance, newChapterListPresenter());
            ReadActivity_MembersInjector.injectPresenter(instance, newReadPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private SearchActivity injectSearchMembers(SearchActivity instance) {
            SearchActivity_MembersInjector.injectPresenter(instance, newSearchPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private ChapterListActivity injectChapterListMembers(ChapterListActivity instance) {
            ChapterListActivity_MembersInjector.injectPresenter(instance, newChapterListPresenter());
            return instance;
        }

        private RebookPresenter newLastChapterPresenter() {
            return new RebookPresenter(l4.b_2.e(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private LastChapterActivity injectLastChapterMembers(LastChapterActivity instance) {
            LastChapterActivity_MembersInjector.injectPresenter(instance, newLastChapterPresenter());
            return instance;
        }

        @Override
        public BookDetailActivity injectBookDetail(BookDetailActivity obj) {
            return injectBookDetailMembers(obj);
        }

        @Override
        public ReadActivity injectRead(ReadActivity obj) {
            return injectReadMembers(obj);
        }

        @Override
        public SearchActivity injectSearch(SearchActivity obj) {
            return injectSearchMembers(obj);
        }

        @Override
        public ChapterListActivity injectChapterList(ChapterListActivity obj) {
            return injectChapterListMembers(obj);
        }

        @Override
        public LastChapterActivity injectLastChapter(LastChapterActivity obj) {
            return injectLastChapterMembers(obj);
        }
    }
}
