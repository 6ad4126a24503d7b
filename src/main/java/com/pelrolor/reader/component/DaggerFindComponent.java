/*
 * Supplies presenters to the reader app's list, category, tag and ranking screens by implementing
 * FindComponent on top of an AppComponent. A caller gets a Builder, passes in the AppComponent and
 * calls build. Each public inject call then hands the screen to a private helper. That helper
 * builds a new presenter around the AppComponent's reader API service and stores it in the
 * screen's mPresenter field through that screen's members injector. The AppComponent is the only
 * shared state, and presenters are never cached, so every injection gets its own presenter
 * instance.
 */
package com.pelrolor.reader.component;

import com.pelrolor.reader.api.presenter.NormalListPresenter;
import com.pelrolor.reader.api.presenter.SubCategoryFragmentPresenter;
import com.pelrolor.reader.api.presenter.SubRankPresenter;
import com.pelrolor.reader.api.presenter.TagsListPresenter;
import com.pelrolor.reader.api.presenter.TopCategoryListPresenter;
import com.pelrolor.reader.api.presenter.TopRankPresenter;
import com.pelrolor.reader.api.presenter.TopWanBenListPresenter;
import com.pelrolor.reader.api.presenter.TopXianMianListPresenter;
import com.pelrolor.reader.api.presenter.WanbenListPresenter;
import com.pelrolor.reader.base.BaseRVFragment_MembersInjector;
import com.pelrolor.reader.ui.activity.HomeMoreActivity;
import com.pelrolor.reader.ui.activity.HomeMoreActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.NormalListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.SubCategoryListActivity;
import com.pelrolor.reader.ui.activity.TagsListActivity;
import com.pelrolor.reader.ui.activity.TagsListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.TestListActivity;
import com.pelrolor.reader.ui.activity.TestListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.TopCategoryListActivity;
import com.pelrolor.reader.ui.activity.TopCategoryListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.TopRankActivity;
import com.pelrolor.reader.ui.activity.TopRankActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.TopXianMianListActivity;
import com.pelrolor.reader.ui.activity.TopXianMianListActivity_MembersInjector;
import com.pelrolor.reader.ui.activity.WanBenListActivity;
import com.pelrolor.reader.ui.activity.ZhuanTiListActivity;
import com.pelrolor.reader.ui.fragment.SubCategoryFragment;
import com.pelrolor.reader.ui.fragment.SubRankFragment;
import com.pelrolor.reader.ui.fragment.TestFragment;
import com.pelrolor.reader.ui.fragment.WanBenFragment;
import com.pelrolor.reader.ui.fragment.ZhuanTiFragment;

import dagger.internal.Preconditions;

public final class DaggerFindComponent implements FindComponent {
    /**
     * The only dependency, set once by the constructor. Every presenter getter below asks it for
     * the reader API service on each call.
     */
    private final AppComponent appComponent;

    /**
     * Private, so instances come only from Builder.build, which has already rejected a missing
     * AppComponent.
     */
    private DaggerFindComponent(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;


    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * All presenter getters follow one pattern. They fetch the API service from the AppComponent
     * and throw a NullPointerException carrying the message if it returns null. Otherwise they
     * wrap the service in a freshly constructed presenter, so two calls yield two distinct
     * presenters.
     */
    private TopCategoryListPresenter getTopCategoryListPresenter() {
        return new TopCategoryListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    private TopXianMianListPresenter getTopXianMianListPresenter() {
        return new TopXianMianListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    private NormalListPresenter getNormalListPresenter() {
        return new NormalListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    private TopWanBenListPresenter getTopWanBenListPresenter() {
        return new TopWanBenListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    private TagsListPresenter getTagsListPresenter() {
        return new TagsListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    private WanbenListPresenter getWanbenListPresenter() {
        return new WanbenListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    private SubCategoryFragmentPresenter getSubCategoryFragmentPresenter() {
        return new SubCategoryFragmentPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    private TopRankPresenter getTopRankPresenter() {
        return new TopRankPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    private SubRankPresenter getSubRankPresenter() {
        return new SubRankPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Each public inject override delegates to its private helper and returns the same object it
     * received. A caller can therefore write a = component.inject(a) or ignore the result.
     */
    @Override
    public TopCategoryListActivity inject(TopCategoryListActivity activity) {
        return injectTopCategoryListActivity(activity);
    }

    @Override
    public TopXianMianListActivity inject(TopXianMianListActivity activity) {
        return injectTopXianMianListActivity(activity);
    }

    @Override
    public NormalListActivity inject(NormalListActivity activity) {
        return injectNormalListActivity(activity);
    }

    @Override
    public TestListActivity inject(TestListActivity activity) {
        return injectTestListActivity(activity);
    }

    @Override
    public TagsListActivity inject(TagsListActivity activity) {
        return injectTagsListActivity(activity);
    }

    @Override
    public HomeMoreActivity inject(HomeMoreActivity activity) {
        return injectHomeMoreActivity(activity);
    }

    @Override
    public WanBenFragment inject(WanBenFragment fragment) {
        return injectWanBenFragment(fragment);
    }

    @Override
    public ZhuanTiFragment inject(ZhuanTiFragment fragment) {
        return injectZhuanTiFragment(fragment);
    }

    @Override
    public TestFragment inject(TestFragment fragment) {
        return injectTestFragment(fragment);
    }

    @Override
    public SubCategoryFragment inject(SubCategoryFragment fragment) {
        return injectSubCategoryFragment(fragment);
    }

    @Override
    public TopRankActivity inject(TopRankActivity activity) {
        return injectTopRankActivity(activity);
    }

    @Override
    public SubRankFragment inject(SubRankFragment fragment) {
        return injectSubRankFragment(fragment);
    }

    /**
     * The presenter is built before the field is written. If the API service is null, the
     * exception leaves the activity's mPresenter untouched.
     */
    private TopCategoryListActivity injectTopCategoryListActivity(TopCategoryListActivity instance) {
        TopCategoryListActivity_MembersInjector.injectMPresenter(instance, getTopCategoryListPresenter());
        return instance;
    }

    private TopXianMianListActivity injectTopXianMianListActivity(TopXianMianListActivity instance) {
        TopXianMianListActivity_MembersInjector.injectMPresenter(instance, getTopXianMianListPresenter());
        return instance;
    }

    private NormalListActivity injectNormalListActivity(NormalListActivity instance) {
        NormalListActivity_MembersInjector.injectMPresenter(instance, getNormalListPresenter());
        return instance;
    }

    private TestListActivity injectTestListActivity(TestListActivity instance) {
        // TestListActivity is given a TopWanBenListPresenter, the only place that presenter type
        // is created here.
        TestListActivity_MembersInjector.injectMPresenter(instance, getTopWanBenListPresenter());
        return instance;
    }

    private TagsListActivity injectTagsListActivity(TagsListActivity instance) {
        TagsListActivity_MembersInjector.injectMPresenter(instance, getTagsListPresenter());
        return instance;
    }

    private HomeMoreActivity injectHomeMoreActivity(HomeMoreActivity instance) {
        // HomeMoreActivity receives the same presenter type as TagsListActivity. Each gets a
        // separate instance from its own getTagsListPresenter call.
        HomeMoreActivity_MembersInjector.injectMPresenter(instance, getTagsListPresenter());
        return instance;
    }

    private WanBenFragment injectWanBenFragment(WanBenFragment instance) {
        // Fragments go through BaseRVFragment_MembersInjector rather than a per-class injector,
        // because the field being set is reached through that shared injector. WanBenFragment,
        // ZhuanTiFragment and TestFragment all receive a WanbenListPresenter, each a new one.
        BaseRVFragment_MembersInjector.injectMPresenter(instance, getWanbenListPresenter());
        return instance;
    }

    private ZhuanTiFragment injectZhuanTiFragment(ZhuanTiFragment instance) {
        BaseRVFragment_MembersInjector.injectMPresenter(instance, getWanbenListPresenter());
        return instance;
    }

    private TestFragment injectTestFragment(TestFragment instance) {
        BaseRVFragment_MembersInjector.injectMPresenter(instance, getWanbenListPresenter());
        return instance;
    }

    private SubCategoryFragment injectSubCategoryFragment(SubCategoryFragment instance) {
        // SubCategoryFragment uses the same shared injector but gets the presenter type specific
        // to sub-categories.
        BaseRVFragment_MembersInjector.injectMPresenter(instance, getSubCategoryFragmentPresenter());
        return instance;
    }

    private TopRankActivity injectTopRankActivity(TopRankActivity instance) {
        // TopRankActivity gets its own injector class, unlike SubRankFragment below, which uses
        // the shared fragment injector.
        TopRankActivity_MembersInjector.injectMPresenter(instance, getTopRankPresenter());

        return instance;
    }

    private SubRankFragment injectSubRankFragment(SubRankFragment instance) {
        BaseRVFragment_MembersInjector.injectMPresenter(instance, getSubRankPresenter());

        return instance;
    }

    /**
     * Collects the one required input before a component can exist. The private constructor means
     * instances come only from DaggerFindComponent.builder().
     */
    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null argument fails here at once rather than at build time. Calling the method
            // again replaces the earlier AppComponent.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public FindComponent build() {
            // Throws IllegalStateException naming AppComponent when appComponent was never called.
            // The builder keeps its value, so calling build twice gives two components sharing one
            // AppComponent.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerFindComponent(appComponent);
        }
    }

    /**
     * Returns the activity as is. No presenter is created and the AppComponent is not consulted,
     * so this call succeeds even when the API service would be null. The same holds for the two
     * inject overrides that follow.
     */
    @Override
    public SubCategoryListActivity inject(SubCategoryListActivity activity) {
        return activity;
    }

    @Override
    public WanBenListActivity inject(WanBenListActivity activity) {
        // Like the overload above, nothing is written into WanBenListActivity; the call only hands
        // back its argument.
        return activity;
    }

    @Override
    public ZhuanTiListActivity inject(ZhuanTiListActivity activity) {
        // ZhuanTiListActivity is returned without any field being set, so any presenter it uses
        // has to come from somewhere other than this component.
        return activity;
    }
}
