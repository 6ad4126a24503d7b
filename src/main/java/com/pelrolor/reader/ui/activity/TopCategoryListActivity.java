/*
 * Attaches the presenter in initDatas and starts the load in configViews, using the stored
 * DEFAULT_GENDER. The categories list is shared with CategoryAdapter, so showCategories refills it
 * in place and notifies. A tap passes the category's title and id to SubCategoryListActivity,
 * together with the same gender as a string. The toolbar title comes from the "title" extra.
 */
package com.pelrolor.reader.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.category.CategoryBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.di.AppComponent;
import app.di.DaggerListComponent;
import app.home.module.CategoryAdapter;
import app.reader.presenter.PermanentClassPresenter;
import app.util2.AppSettings;
import ui.view.CategoryView;

/**
 * Lists the top categories for the store gender; a tap opens that category's books.
 */
public class TopCategoryListActivity extends BaseActivity implements CategoryView {
    @Inject
    PermanentClassPresenter presenter;
    RecyclerView rvCategory;
    /**
     * The same list object the adapter was given. It is cleared and refilled but never replaced,
     * so the adapter always sees the current items.
     */
    private final List<CategoryBean> categories = new ArrayList<>();
    private CategoryAdapter adapter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerListComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_top_category_list;
    }

    @Override
    public void initToolBar() {
        setToolbarTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initDatas() {
        presenter.attachView(this);
    }

    @Override
    public void configViews() {
        rvCategory = findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        // The click item is cast to CategoryBean; this holds as long as the adapter passes back
        // elements of categories.
        adapter = new CategoryAdapter(mContext, categories, (view, position, item) -> openCategory((CategoryBean) item));
        rvCategory.setAdapter(adapter);
        // Uses the same setting that ChooseGenderActivity writes.
        presenter.loadCategories(AppSettings.getInstance().getInt("DEFAULT_GENDER"));
    }

    private void openCategory(CategoryBean category) {
        SubCategoryListActivity.start(this, category.getTitle(), category.getId(),
                String.valueOf(AppSettings.getInstance().getInt("DEFAULT_GENDER")));
    }

    @Override
    public void showCategories(NetworkResult<List<CategoryBean>> result, int gender) {
        categories.clear();
        categories.addAll(result.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onError(int code) {
        // Errors go to the base class handler together with the context.
        handleError(mContext, code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded in case the injected field was never set.
        if (presenter != null)
            presenter.detachView();
    }
}
