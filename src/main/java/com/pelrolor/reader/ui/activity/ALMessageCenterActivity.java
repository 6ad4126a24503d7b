/*
 * Shows the message center as a paged list. initViews loads page 1 and sets a more footer that
 * asks for the page after the last one shown; showMessages replaces the list for page 1 and
 * appends otherwise. Tapping an unread item sends its id to presenter.deleteMessage, then marks it
 * read in place and redraws that row.
 */
package com.pelrolor.reader.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.reader.presenter.MessageCenterPresenter;
import ui.view.MessageView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.bean.messageCenter.MessageListItemBean;
import com.pelrolor.reader.ui.adapter.LMessageCenterAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * The message center: the paged message list; opening a message marks it read on the server.
 */
public class ALMessageCenterActivity extends BaseActivity implements MessageView {

    @Inject
    MessageCenterPresenter presenter;

    private LMessageCenterAdapter adapter;
    /**
     * The last page received; it starts at 1 and grows only in showMessages, never when a request
     * is sent.
     */
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ALMessageCenterActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initToolbar() {
        initTitle(getString(R.string.message_center));
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
        RecyclerView rvMessages = findViewById(R.id.rv_messages);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LMessageCenterAdapter(this);
        // Asks for page + 1 without changing page: from page 1 the footer requests 2, and page
        // becomes 2 only when that reply arrives.
        adapter.setMore(R.layout.view_more, () -> presenter.loadMessages(page + 1));
        adapter.setOnItemClickListener(this::onMessageClick);
        rvMessages.setAdapter(adapter);
        presenter.loadMessages(page);
    }

    private void onMessageClick(int position) {
        MessageListItemBean item = adapter.getItem(position);
        // Only unread items trigger the request, so tapping the same item again does nothing.
        if (!item.getRead()) {
            presenter.deleteMessage(item.getId());
            item.setRead(true);
            adapter.notifyItemChanged(position);
        }
    }

    /** The presenter passes page == 1 as the flag: the first page replaces the list. */
    @Override
    public void showMessages(List<MessageListItemBean> messages, boolean firstPage) {
        if (firstPage) {
            adapter.clear();
        } else {
            // Counted before the empty check, so an empty later page still moves page on.
            page++;
        }
        // A missing or empty page ends paging through stopMore; on the first page this leaves the
        // list cleared.
        if (messages == null || messages.isEmpty()) {
            adapter.stopMore();
            return;
        }
        adapter.addAll(messages);
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onError(int code) {
        // Pauses the footer instead of stopping it as the empty case does, then lets the shared
        // handler react to the code.
        adapter.pauseMore();
        BaseActivity.handleErrorCode(this, code);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
