/*
 * Lists a book's chapters. start passes the book as a serializable extra; initData reads it,
 * attaches the view and asks BookReadPresenter for the book table; showBookTable fills the adapter
 * and a tap opens ReadActivity at that chapter. Of the BookReadView callbacks only the table one
 * is used here, and the progress bar hides when a request finishes or fails.
 */
package com.pelrolor.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookdetail.BookTableBean;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import com.pelrolor.reader.bean.chapter_order.ChapterOrderBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterConfigBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;
import com.pelrolor.reader.view.page.ChapterListAdapter;

import javax.inject.Inject;

import app.di.AppComponent;
import app.di.DaggerActivityComponent;
import app.reader.presenter.BookReadPresenter;
import ui.view.BookReadView;

/**
 * A book's table of contents (/book_table); a chapter opens the reader there.
 */
public class ChapterListActivity extends BaseActivity implements BookReadView {
    @Inject
    BookReadPresenter presenter;
    private Reco$RecommendBooks book;
    private ChapterListAdapter adapter;
    private ProgressBar progressBar;

    public static void start(Context context, Reco$RecommendBooks book) {
        // The "BookBean" key must match the one initData reads back.
        context.startActivity(new Intent(context, ChapterListActivity.class).putExtra("BookBean", book));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapter_list;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initData() {
        // The extra is cast and dereferenced at once, so the screen must be started through start
        // with a book.
        book = (Reco$RecommendBooks) getIntent().getSerializableExtra("BookBean");
        setToolbarTitle(book.title);
        progressBar = findViewById(R.id.pb_chapter_loading);
        ListView listView = findViewById(R.id.lv_chapters);
        adapter = new ChapterListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openChapter(position));
        // Attached before the request so its result reaches this screen.
        presenter.attachView(this);
        presenter.loadBookTable(book._id);
    }

    private void openChapter(int position) {
        ChaptersBean chapter = adapter.getItem(position);
        // Passes the list position as the chapter index along with that chapter's id, so list
        // order must match table order.
        ReadActivity.launchRecording(this, book, position, chapter.getId());
    }

    @Override
    public void showBookTable(NetworkResult<BookTableBean> result) {
        // Replaces the adapter's items with the table's chapters.
        adapter.setItems(result.getData().getChapters());
    }

    @Override
    public void showChapterDetail(NetworkResult<ChapterDetailBean> result) {
    }

    @Override
    public void showChapterConfig(NetworkResult<ChapterConfigBean> result, int chapterIndex) {
    }

    @Override
    public void showChapterOrder(NetworkResult<ChapterOrderBean> result, int chapterIndex) {
    }

    @Override
    public void onRequestFinished() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(int code) {
        progressBar.setVisibility(View.GONE);
        // handleErrorCode decides how the code is reported to the user.
        handleErrorCode(this, code);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
