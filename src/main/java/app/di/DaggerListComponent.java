/*
 * Wires presenters into eight list activities and one rank-list fragment from an AppComponent. The
 * Builder takes a required non-null AppComponent, and build() returns a ListActivityInjector
 * backed by ListComponentImpl. Each inject overload forwards to a private inject…Members method
 * that constructs one presenter from the component's repository and hands it to that type's
 * MembersInjector, or, for RankListFragment, to FragmentInjector. WanBenListActivity and
 * ZhuanTiListActivity both receive a PermanentBookPresenter, each from its own call.
 */
package app.di;

import dagger.internal.Preconditions;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.pelrolor.reader.base.FragmentInjector;
import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.NormalListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.SubCategoryListActivity;
import com.pelrolor.reader.ui.activity.SubCategoryListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.TagsListActivity;
import com.pelrolor.reader.ui.activity.TagsListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.TopCategoryListActivity;
import com.pelrolor.reader.ui.activity.TopCategoryListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.TopRankActivity;
import com.pelrolor.reader.ui.activity.TopRankActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.TopXianMianListActivity;
import com.pelrolor.reader.ui.activity.TopXianMianListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.WanBenListActivity;
import com.pelrolor.reader.ui.activity.WanBenListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.ZhuanTiListActivity;
import com.pelrolor.reader.ui.activity.ZhuanTiListActivity_MembersInjector;

import app.reader.presenter.CategoryPresenter;
import app.reader.presenter.HomeMorePresenter;
import app.reader.presenter.PermanentBookPresenter;
import app.reader.presenter.PermanentClassPresenter;
import app.reader.presenter.PermanentSecondPagePresenter;
import app.reader.presenter.PermanentWanBenPresenter;
import app.reader.presenter.RankListPresenter;
import app.reader.presenter.RankPresenter;

import fragment.RankListFragment;

public final class DaggerListComponent {
    /**
     * Each call starts a fresh Builder with no component set.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until appComponent(...) is called; build() will not create an injector while
         * it is null.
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

        /**
         * Returns the ListActivityInjector interface, so callers reach ListComponentImpl only
         * through its inject overloads.
         */
        public ListActivityInjector build() {
            // build() depends on appComponent having been called. appComponent is checked here
            // together with AppComponent.class.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // The injector holds this AppComponent reference; reassigning the Builder field
            // afterwards leaves an already built injector unchanged.
            return new ListComponentImpl(appComponent);
        }
    }

    /**
     * Every injection builds a new presenter with its own repository lookup, passed through
     * Preconditions.checkNotNullFromComponent. Nothing is cached between calls.
     */
    private static final class ListComponentImpl implements ListActivityInjector {
        /**
         * Read on every presenter construction; each factory below calls only getRepository() on
         * it, never getContext().
         */
        private final AppComponent appComponent;
        private final ListComponentImpl self = this;

        private ListComponentImpl(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        /**
         * Despite the name, this builds a RankListPresenter, used only for RankListFragment.
         */
        private RankListPresenter newBasePresenter() {
            return new RankListPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private RankListFragment injectBaseMembers(RankListFragment instance) {
            // The fragment is filled through the shared FragmentInjector, not through a
            // fragment-specific injector.
            FragmentInjector.injectPresenter(instance, newBasePresenter());
            return instance;
        }

        /**
         * NormalListActivity receives a HomeMorePresenter from this method.
         */
        private HomeMorePresenter newNormalListPresenter() {
            return new HomeMorePresenter(Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private NormalListActivity injectNormalListMembers(NormalListActivity instance) {
            // Each activity path here sets one field through injectField; a null repository throws
            // while the argument is built, before injectField runs, so the field stays untouched.
            NormalListActivity_MembersInjector.injectField(instance, newNormalListPresenter());
            return instance;
        }

        /**
         * SubCategoryListActivity receives a PermanentSecondPagePresenter from this method.
         */
        private PermanentSecondPagePresenter newSubCategoryPresenter() {
            return new PermanentSecondPagePresenter(Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private SubCategoryListActivity injectSubCategoryListMembers(SubCategoryListActivity instance) {
            SubCategoryListActivity_MembersInjector.injectField(instance, newSubCategoryPresenter());
            return instance;
        }

        /**
         * Despite the name, this builds a PermanentWanBenPresenter, which TagsListActivity
         * receives.
         */
        private PermanentWanBenPresenter newTagsPresenter() {
            return new PermanentWanBenPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private TagsListActivity injectTagsListMembers(TagsListActivity instance) {
            TagsListActivity_MembersInjector.injectField(instance, newTagsPresenter());
            return instance;
        }

        /**
         * TopCategoryListActivity receives a PermanentClassPresenter from this method.
         */
        private PermanentClassPresenter newTopCategoryPresenter() {
            return new PermanentClassPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private TopCategoryListActivity injectTopCategoryListMembers(TopCategoryListActivity instance) {
            TopCategoryListActivity_MembersInjector.injectField(instance, newTopCategoryPresenter());
            return instance;
        }

        /**
         * TopRankActivity receives a RankPresenter, a different type from the RankListPresenter
         * given to RankListFragment.
         */
        private RankPresenter newTopRankPresenter() {
            return new RankPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private TopRankActivity injectTopRankMembers(TopRankActivity instance) {
            TopRankActivity_MembersInjector.injectField(instance, newTopRankPresenter());
            return instance;
        }

        /**
         * TopXianMianListActivity receives a CategoryPresenter from this method.
         */
        private CategoryPresenter newTopXianMianPresenter() {
            return new CategoryPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private TopXianMianListActivity injectTopXianMianListMembers(TopXianMianListActivity instance) {
            TopXianMianListActivity_MembersInjector.injectField(instance, newTopXianMianPresenter());
            return instance;
        }

        /**
         * Called on two injection paths, WanBenListActivity and ZhuanTiListActivity; each call
         * makes a new PermanentBookPresenter, so the two activities never hold the same instance.
         */
        private PermanentBookPresenter newWanBenPresenter() {
            return new PermanentBookPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private WanBenListActivity injectWanBenListMembers(WanBenListActivity instance) {
            WanBenListActivity_MembersInjector.injectField(instance, newWanBenPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private ZhuanTiListActivity injectZhuanTiListMembers(ZhuanTiListActivity instance) {
            // ZhuanTiListActivity has no presenter factory of its own and reuses
            // newWanBenPresenter, so its field gets a PermanentBookPresenter.
            ZhuanTiListActivity_MembersInjector.injectField(instance, newWanBenPresenter());
            return instance;
        }

        /**
         * The nine inject overloads are chosen at compile time by argument type; each forwards to
         * its inject…Members method and returns the same object it received.
         */
        @Override
        public WanBenListActivity inject(WanBenListActivity obj) {
            return injectWanBenListMembers(obj);
        }

        @Override
        public SubCategoryListActivity inject(SubCategoryListActivity obj) {
            return injectSubCategoryListMembers(obj);
        }

        @Override
        public TopCategoryListActivity inject(TopCategoryListActivity obj) {
            return injectTopCategoryListMembers(obj);
        }

        /**
         * The only overload for a fragment rather than an activity; it goes through
         * injectBaseMembers and FragmentInjector.
         */
        @Override
        public RankListFragment inject(RankListFragment obj) {
            return injectBaseMembers(obj);
        }

        @Override
        public TopRankActivity inject(TopRankActivity obj) {
            return injectTopRankMembers(obj);
        }

        @Override
        public NormalListActivity inject(NormalListActivity obj) {
            return injectNormalListMembers(obj);
        }

        @Override
        public TopXianMianListActivity inject(TopXianMianListActivity obj) {
            return injectTopXianMianListMembers(obj);
        }

        @Override
        public TagsListActivity inject(TagsListActivity obj) {
            return injectTagsListMembers(obj);
        }

        @Override
        public ZhuanTiListActivity inject(ZhuanTiListActivity obj) {
            return injectZhuanTiListMembers(obj);
        }
    }
}
