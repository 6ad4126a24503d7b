package app.di;

import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.SubCategoryListActivity;
import com.pelrolor.reader.ui.activity.TagsListActivity;
import com.pelrolor.reader.ui.activity.TopCategoryListActivity;
import com.pelrolor.reader.ui.activity.TopRankActivity;
import com.pelrolor.reader.ui.activity.TopXianMianListActivity;
import com.pelrolor.reader.ui.activity.WanBenListActivity;
import com.pelrolor.reader.ui.activity.ZhuanTiListActivity;
import lists.ListPage;

/**
 * Members-injection contract for list screens and ListPage; each method fills the given object's
 * injectable fields and returns that same object.
 */
public interface ListActivityInjector {

    TopRankActivity injectTopRank(TopRankActivity myService);

    TopXianMianListActivity injectTopXianMian(TopXianMianListActivity myService);

    TopCategoryListActivity injectTopCategory(TopCategoryListActivity myService);

    SubCategoryListActivity injectSubCategory(SubCategoryListActivity myService);

    WanBenListActivity injectWanBen(WanBenListActivity myService);

    NormalListActivity injectNormalList(NormalListActivity listActivity);

    ZhuanTiListActivity injectZhuanTi(ZhuanTiListActivity listActivity);

    TagsListActivity injectTags(TagsListActivity listActivity);

    /**
     * Covers a page type outside the activity package, so list pages can be injected through the
     * same contract as the activities.
     */
    ListPage injectListPage(ListPage page);

}
