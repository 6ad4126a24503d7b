/*
 * Declares injection entry points for the list, category, tag, ranking and topic screens and their
 * fragments. Each overload takes one activity or fragment and returns a value of that same type.
 */
package com.pelrolor.reader.component;

import com.pelrolor.reader.ui.activity.HomeMoreActivity;
import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.SubCategoryListActivity;
import com.pelrolor.reader.ui.activity.TagsListActivity;
import com.pelrolor.reader.ui.activity.TestListActivity;
import com.pelrolor.reader.ui.activity.TopCategoryListActivity;
import com.pelrolor.reader.ui.activity.TopRankActivity;
import com.pelrolor.reader.ui.activity.TopXianMianListActivity;
import com.pelrolor.reader.ui.activity.WanBenListActivity;
import com.pelrolor.reader.ui.activity.ZhuanTiListActivity;
import com.pelrolor.reader.ui.fragment.SubCategoryFragment;
import com.pelrolor.reader.ui.fragment.SubRankFragment;
import com.pelrolor.reader.ui.fragment.TestFragment;
import com.pelrolor.reader.ui.fragment.WanBenFragment;
import com.pelrolor.reader.ui.fragment.ZhuanTiFragment;

/**
 * Fifteen overloads, all named inject. Java picks one by the argument's compile-time type, so a
 * screen passes itself and uses the overload for its own class. Each listed class appears once.
 */
public interface FindComponent {
  HomeMoreActivity inject(HomeMoreActivity homeMoreActivity);

  NormalListActivity inject(NormalListActivity normalListActivity);

  SubCategoryListActivity inject(SubCategoryListActivity subCategoryListActivity);

  TestListActivity inject(TestListActivity testListActivity);

  TopCategoryListActivity inject(TopCategoryListActivity topCategoryListActivity);

  SubRankFragment inject(SubRankFragment subRankFragment);

  TopRankActivity inject(TopRankActivity topRankActivity);

  WanBenListActivity inject(WanBenListActivity wanBenListActivity);

  ZhuanTiListActivity inject(ZhuanTiListActivity zhuanTiListActivity);

  TopXianMianListActivity inject(TopXianMianListActivity topXianMianListActivity);

  ZhuanTiFragment inject(ZhuanTiFragment zhuanTiFragment);

  TagsListActivity inject(TagsListActivity tagsListActivity);

  WanBenFragment inject(WanBenFragment wanBenFragment);

  SubCategoryFragment inject(SubCategoryFragment subCategoryFragment);

  TestFragment inject(TestFragment testFragment);
}
