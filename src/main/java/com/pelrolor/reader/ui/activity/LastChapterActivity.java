/*
 * Reads the two extras, shows the complete or to-be-continued label, and asks RebookPresenter for
 * books recommended after this one. showRebooks keeps the HomeBook objects in books and only their
 * names in the ArrayAdapter. A tap looks up the book in books by the same position, so both lists
 * must keep the same order and length. An empty or missing result hides the ListView.
 */
package com.pelrolor.reader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.bean.bookdetail.RebookList;
import com.pelrolor.reader.bean.home.HomeBook;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.di.AppComponent;
import app.di.DaggerActivityComponent;
import app.reader.presenter.RebookPresenter;
import ui.view.RebookView;

/**
 * Shown after the last page of a book: whether the book is complete or goes on, and books
 * recommended after it (/book_end_recommend_books); one opens its detail page.
 */
public class LastChapterActivity extends BaseActivity implements RebookView {
    @Inject
    RebookPresenter presenter;
    /**
     * Parallel to the adapter's names: index i in both lists is the same book.
     */
    private final List<HomeBook> books = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    public static void start(Activity activity, String bookId, boolean isComplete) {
        activity.startActivity(new Intent(activity, LastChapterActivity.class)
                .putExtra("bookId", bookId).putExtra("isComplete", isComplete));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_last_chapter;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initData() {
        // A missing extra reads as false, which gives the to-be-continued text.
        boolean complete = getIntent().getBooleanExtra("isComplete", false);
        ((TextView) findViewById(R.id.tv_last_chapter_state))
                .setText(complete ? R.string.last_chapter_complete : R.string.last_chapter_to_be_continued);
        listView = findViewById(R.id.lv_rebooks);
        // Starts with an empty list; names are added only when results arrive.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                BookDetailActivity.start(this, books.get(position).getBookIdString()));
        // Attached before the load starts, so the result callback has a view to reach.
        presenter.attachView(this);
        presenter.loadRebookList(getIntent().getStringExtra("bookId"));
    }

    @Override
    public void showRebooks(RebookList rebookList) {
        books.clear();
        // A null book list is treated like an empty one.
        if (rebookList.getBooks() != null) books.addAll(rebookList.getBooks());
        if (books.isEmpty()) {
            // An empty result hides the list and returns before the adapter is touched.
            showRebookEmpty();
            return;
        }
        // Old names are dropped before new ones go in, so a later result replaces the earlier one.
        adapter.clear();
        for (HomeBook book : books) adapter.add(book.getBookName());
        // Made visible again here because an earlier empty result may have hidden it.
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRebookEmpty() {
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onError(int code) {
        handleErrorCode(this, code);
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initData.
        presenter.detachView();
        super.onDestroy();
    }
}
