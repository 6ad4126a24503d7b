/*
 * Declares a second injection contract, separate from AppInjector, for the list activities and
 * RankListFragment. Each method fills the argument's fields and returns it, and the overload is
 * chosen by the argument's compile-time type.
 */
package app.di;

import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.SubCategoryListActivity;
import com.pelrolor.reader.ui.activity.TagsListActivity;
import com.pelrolor.reader.ui.activity.TopCategoryListActivity;
import com.pelrolor.reader.ui.activity.TopRankActivity;
import com.pelrolor.reader.ui.activity.TopXianMianListActivity;
import com.pelrolor.reader.ui.activity.WanBenListActivity;
import com.pelrolor.reader.ui.activity.ZhuanTiListActivity;
import fragment.RankListFragment;

/**
 * Members-injection contract for list screens and RankListFragment; each method fills the given object's
 * injectable fields and returns that same object.
 */
public interface ListActivityInjector {

    TopRankActivity inject(TopRankActivity myService);

    TopXianMianListActivity inject(TopXianMianListActivity myService);

    TopCategoryListActivity inject(TopCategoryListActivity myService);

    SubCategoryListActivity inject(SubCategoryListActivity myService);

    WanBenListActivity inject(WanBenListActivity myService);

    NormalListActivity inject(NormalListActivity listActivity);

    ZhuanTiListActivity inject(ZhuanTiListActivity listActivity);

    TagsListActivity inject(TagsListActivity listActivity);

    /**
     * RankListFragment comes from the top-level fragment package, not the ui packages that the
     * activities above use.
     */
    RankListFragment inject(RankListFragment page);

}
