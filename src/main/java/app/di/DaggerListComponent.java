package app.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.pelrolor.reader.base.BaseMembersInjector;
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

/**
 * Builds the ListActivityInjector for the list screens and the rank list fragment, all on one
 * AppComponent.
 */
public final class DaggerListComponent {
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

        public ListActivityInjector build() {
            // build() depends on setAppComponent having been called. appComponent is checked here
            // together with AppComponent.class.
            l4.b_2.a(appComponent, AppComponent.class);
            return new ListComponentImpl(appComponent);
        }
    }

    /**
     * Every injection builds a new presenter with its own repository lookup, passed through
     * l4.b_2.e. Nothing is cached between calls.
     */
    private static final class ListComponentImpl implements ListActivityInjector {
        private final AppComponent appComponent;
        private final ListComponentImpl self = this;

        private ListComponentImpl(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        /**
         * Builds the RankListPresenter used only for RankListFragment.
         */
        private RankListPresenter newBasePresenter() {
            return new RankListPresenter(l4.b_2.e(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private RankListFragment injectBaseMembers(RankListFragment instance) {
            // The fragment is filled through the shared BaseMembersInjector, not through a
            // fragment-specific injector.
            BaseMembersInjector.injectPresenter(instance, newBasePresenter());
            return instance;
        }

        /**
         * NormalListActivity receives a HomeMorePresenter.
         */
        private HomeMorePresenter newNormalListPresenter() {
            return new HomeMorePresenter(l4.b_2.e(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private NormalListActivity injectNormalListMembers(NormalListActivity instance) {
            NormalListActivity_MembersInjector.injectPresenter(instance, newNormalListPresenter());
            return instance;
        }

        /**
         * SubCategoryListActivity receives a PermanentSecondPagePresenter.
         */
        private PermanentSecondPagePresenter newSubCategoryPresenter() {
            return new PermanentSecondPagePresenter(l4.b_2.e(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private SubCategoryListActivity injectSubCategoryListMembers(SubCategoryListActivity instance) {
            SubCategoryListActivity_MembersInjector.injectPresenter(instance, newSubCategoryPresenter());
            return instance;
        }

        /**
         * Despite the method name, this builds a PermanentWanBenPresenter, which TagsListActivity
         * receives.
         */
        private PermanentWanBenPresenter newTagsPresenter() {
            return new PermanentWanBenPresenter(l4.b_2.e(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private TagsListActivity injectTagsListMembers(TagsListActivity instance) {
            TagsListActivity_MembersInjector.injectPresenter(instance, newTagsPresenter());
            return instance;
        }

        /**
         * TopCategoryListActivity receives a PermanentClassPresenter.
         */
        private PermanentClassPresenter newTopCategoryPresenter() {
            return new PermanentClassPresenter(l4.b_2.e(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private TopCategoryListActivity injectTopCategoryListMembers(TopCategoryListActivity instance) {
            TopCategoryListActivity_MembersInjector.injectPresenter(instance, newTopCategoryPresenter());
            return instance;
        }

        /**
         * TopRankActivity receives a RankPresenter.
         */
        private RankPresenter newTopRankPresenter() {
            return new RankPresenter(l4.b_2.e(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private TopRankActivity injectTopRankMembers(TopRankActivity instance) {
            TopRankActivity_MembersInjector.injectPresenter(instance, newTopRankPresenter());
            return instance;
        }

        /**
         * TopXianMianListActivity receives a CategoryPresenter.
         */
        private CategoryPresenter newTopXianMianPresenter() {
            return new CategoryPresenter(l4.b_2.e(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private TopXianMianListActivity injectTopXianMianListMembers(TopXianMianListActivity instance) {
            TopXianMianListActivity_MembersInjector.injectPresenter(instance, newTopXianMianPresenter());
            return instance;
        }

        /**
         * This factory is used twice: WanBenListActivity and ZhuanTiListActivity both get a
         * PermanentBookPresenter. Changing it changes both screens.
         */
        private PermanentBookPresenter newWanBenPresenter() {
            return new PermanentBookPresenter(l4.b_2.e(appComponent.getRepository()));
        }

        @CanIgnoreReturnValue
        private WanBenListActivity injectWanBenListMembers(WanBenListActivity instance) {
            WanBenListActivity_MembersInjector.injectPresenter(instance, newWanBenPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private ZhuanTiListActivity injectZhuanTiListMembers(ZhuanTiListActivity instance) {
            // Uses the WanBen factory, so ZhuanTiListActivity shares the presenter type with
            // WanBenListActivity but gets its own instance.
            ZhuanTiListActivity_MembersInjector.injectPresenter(instance, newWanBenPresenter());
            return instance;
        }

        @Override
        public WanBenListActivity injectWanBen(WanBenListActivity obj) {
            return injectWanBenListMembers(obj);
        }

        @Override
        public SubCategoryListActivity injectSubCategory(SubCategoryListActivity obj) {
            return injectSubCategoryListMembers(obj);
        }

        @Override
        public TopCategoryListActivity injectTopCategory(TopCategoryListActivity obj) {
            return injectTopCategoryListMembers(obj);
        }

        /**
         * The only fragment target here. It is routed to injectBaseMembers, not to an
         * activity-style injector.
         */
        @Override
        public RankListFragment injectRankList(RankListFragment obj) {
            return injectBaseMembers(obj);
        }

        @Override
        public TopRankActivity injectTopRank(TopRankActivity obj) {
            return injectTopRankMembers(obj);
        }

        @Override
        public NormalListActivity injectNormalList(NormalListActivity obj) {
            return injectNormalListMembers(obj);
        }

        @Override
        public TopXianMianListActivity injectTopXianMian(TopXianMianListActivity obj) {
            return injectTopXianMianListMembers(obj);
        }

        @Override
        public TagsListActivity injectTags(TagsListActivity obj) {
            return injectTagsListMembers(obj);
        }

        @Override
        public ZhuanTiListActivity injectZhuanTi(ZhuanTiListActivity obj) {
            return injectZhuanTiListMembers(obj);
        }
    }
}
