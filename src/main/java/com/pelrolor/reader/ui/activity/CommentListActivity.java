/*
 * Hosts one book's comment list. start() puts the book id in the "bookId" extra, and initView()
 * passes it to a single CommentItemFragment placed in fl_comment_list.
 */
package com.pelrolor.reader.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.ui.fragment.CommentItemFragment;

/**
 * All comments of one book, in a CommentItemFragment.
 */
public class CommentListActivity extends BaseActivity {

    public static void start(Context context, String bookId) {
        // This extra key must match the one read in initView(); a null id is passed on to the
        // fragment unchanged.
        context.startActivity(new Intent(context, CommentListActivity.class).putExtra("bookId", bookId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_comment_list_back).setOnClickListener(v -> finish());
        // When the activity is re-created, the fragment manager has already restored the fragment.
        // The null check keeps a second copy from being added on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_comment_list) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_comment_list, CommentItemFragment.newInstance(getIntent().getStringExtra("bookId")))
                    .commit();
        }
    }
}
