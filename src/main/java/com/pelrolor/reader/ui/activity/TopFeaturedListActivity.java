/*
 * Shows a list of featured books for the mode named by the intent's "type" extra. For "jingxuan"
 * or "xianmian", configViews calls the matching presenter request with the stored default gender.
 * showCategoryListNew receives the result, replaces the rows, hides the progress dialog and shows
 * the empty view when there are no items. type is set in initToolBar and read in configViews, so
 * initToolBar must run first. Tapping a row opens that book's detail screen.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.bean.fetured.FeaturedBean;
import com.pelrolor.reader.bean.fetured.FeaturedResult;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.component.AppComponent;
import com.pelrolor.reader.component.DaggerFindComponent;
import com.pelrolor.reader.ui.adapter.TopFeaturedListAdapter;
import com.pelrolor.reader.ui.contract.TopFeaturedListContract$View;
import com.pelrolor.reader.ui.presenter.TopFeaturedListPresenter;
import com.pelrolor.reader.utils.AnalysisEventEnums;
import com.pelrolor.reader.utils.AnalysisEventUtils;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TopFeaturedListActivity extends BaseActivity implements TopFeaturedListContract$View {
    @BindView(R.id.rv_male_category)
    RecyclerView mRvMaleCategory;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    @Inject
    TopFeaturedListPresenter mPresenter;
    /**
     * The adapter is built over this list, and showCategoryListNew updates it in place and then
     * notifies the adapter.
     */
    private List<FeaturedBean> mMaleCategoryList = new ArrayList<>();
    private TopFeaturedListAdapter mMaleCategoryListAdapter;
    String type;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerFindComponent.builder().appComponent(appComponent).build().inject(this);
    }



    @Override
    public int getLayoutId() {
        return 2131492916;
    }

    @Override
    public void initToolBar() {
        String name =getIntent().getExtras().getString("title");

        // The launch intent must carry a "type" string, because configViews calls equalsIgnoreCase
        // on it.
        type =getIntent().getExtras().getString("type");

        mCommonToolbar.setTitle(name);
        mCommonToolbar.setNavigationIcon(2131230726);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // The dialog stays up until showCategoryListNew or complete dismisses it.
        showDialog();
        mRvMaleCategory.setHasFixedSize(true);
        mRvMaleCategory.setLayoutManager(new LinearLayoutManager(this));
        mMaleCategoryListAdapter = new TopFeaturedListAdapter(mContext, mMaleCategoryList, new ClickListener("male"));
        mRvMaleCategory.setAdapter(mMaleCategoryListAdapter);


        // Attach before the requests below so their results can reach this view.
        mPresenter.attachView(this);

        // The match ignores case. Any other type sends no request.
        if (type.equalsIgnoreCase("jingxuan")){
            // The gender preference is read as an int and passed to the presenter unchanged.
            mPresenter.getCategoryListNew( SharedPreferencesUtil.getInstance().getInt("DEFAULT_GENDER"));
        }else if (type.equalsIgnoreCase("xianmian")) {//限免
            mPresenter.getCategoryListXianMian(SharedPreferencesUtil.getInstance().getInt("DEFAULT_GENDER"));
        }

        AnalysisEventUtils.logEvent(AnalysisEventEnums.TopFeaturedListActivity);
    }



    class ClickListener implements OnRvItemClickListener<FeaturedBean> {
        public ClickListener(String tagBookType) {
        }

        @Override
        public void onItemClick(View view, int pos, FeaturedBean tag) {
            // Concatenating with "" turns the book id into the String the detail screen takes.
            BookDetailActivity.startActivity(TopFeaturedListActivity.this, "" + tag.getBookId());
        }
    }

    @Override
    public void showCategoryListNew(FeaturedResult tagList, int type) {
        // Clearing before addAll replaces the rows instead of appending, so a repeated result does
        // not duplicate them.
        mMaleCategoryList.clear();
        mMaleCategoryList.addAll(tagList.getData());
        mMaleCategoryListAdapter.notifyDataSetChanged();
        dismissDialog();
        // The empty view is visible only when the result holds zero items, and hidden otherwise.
        if (tagList.getData().size() == 0) {
            rl_empty_view.setVisibility(View.VISIBLE);
        }else {
            rl_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWanBenFinish(FeaturedResult tagList, int type) {

    }

    @Override
    public void complete() {
        // Hides the dialog from configViews without touching the list.
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips detaching when no presenter was injected.
        if (mPresenter != null) mPresenter.detachView();
    }
}
