/*
 * Loads a book's comments page by page through the base BookDetailPresenter and handles like,
 * unlike and report taps through OnItemActionListener. A report passes through two dialogs: the
 * user dialog picks a type and the context dialog picks a reason. ReportPresenter then submits it
 * and answers through showStatusCode or showStatus. selectedComment remembers the comment being
 * reported, so a block result can remove that user's comments. The report presenter and both
 * dialogs are set up in initView and released in onDestroyView.
 */
package com.pelrolor.reader.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.billing.UserManager;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.reader.presenter.BookDetailPresenter;
import app.reader.presenter.ReportPresenter;
import app.util2.ToastUtil;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVFragment;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.bookdetail.BookBean;
import com.pelrolor.reader.bean.bookdetail.BookComment;
import com.pelrolor.reader.bean.bookdetail.CommentListBean;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.adapter.CommentListAdapter;
import com.pelrolor.reader.ui.report.AReportContextDialog;
import com.pelrolor.reader.ui.report.AReportUserDialog;

import listener.OnItemActionListener;
import ui.view.BookDetailView;
import ui.view.ReportView;

/**
 * A book's comments, paged: like/unlike each, report a comment or its user, block the user.
 */
public class CommentItemFragment extends BaseRVFragment<BookDetailPresenter, BookComment>
        implements BookDetailView, ReportView, OnItemActionListener<BookComment> {

    /** Set by CommentItemFragmentInjector; the base class's presenter is the BookDetailPresenter. */
    ReportPresenter reportPresenter;
    /**
     * Taken from the "bookId" argument; every load uses it.
     */
    private String bookId;
    /**
     * Set when a report is submitted and read when its result arrives. It is not cleared
     * afterwards.
     */
    private BookComment selectedComment;
    private AReportUserDialog reportUserDialog;
    private AReportContextDialog reportContextDialog;

    public static CommentItemFragment newInstance(String bookId) {
        CommentItemFragment fragment = new CommentItemFragment();
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment_item;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initView() {
        bookId = getArguments().getString("bookId");
        reportPresenter.attachView(this);
        reportUserDialog = new AReportUserDialog(activity);
        reportContextDialog = new AReportContextDialog(activity);
    }

    @Override
    public void initListener() {
        // The listener is set once the adapter exists, and onRefresh then starts the first load.
        setupAdapter(CommentListAdapter.class, true, true, false);
        ((CommentListAdapter) adapter).setItemClickListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // page is reset before the call, and the false flag marks the result as a first page, so
        // showComments clears the list before adding to it.
        page = 1;
        presenter.loadComments(bookId, 1, page, pageSize, false);
    }

    @Override
    public void refresh() {
        // Load-more uses the current page, which showComments has already advanced, and passes
        // true so the results are appended.
        presenter.loadComments(bookId, 1, page, pageSize, true);
    }

    @Override
    public void showComments(NetworkResult<CommentListBean> result, int page, boolean isLoadMore) {
        if (!isLoadMore) {
            adapter.clear();
        }
        adapter.addAll(result.getData().getList());
        // page is set from the page the result is for, not incremented. A result for page 1 sets
        // it to 2, so the next load-more asks for 2.
        this.page = page + 1;
        // Example: with totalSize 45, three pages of 15 give 45 items and load-more stops. With a
        // total of 0, load-more stops after the first empty page.
        if (adapter.getCount() >= result.getData().getTotalSize()) {
            adapter.stopMore();
        }
    }

    /**
     * Action 1 opens the report flow, any other action is a like tap: the adapter calls this
     * before it flips the like, so getILike() still holds the state before the tap.
     */
    @Override
    public void onItemAction(View view, int position, int actionId, BookComment comment) {
        // Liking and reporting both need a signed-in user; otherwise the login screen opens and
        // nothing else happens.
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.start(activity);
            return;
        }
        if (actionId == 1) {
            // The type callback opens the second dialog with the chosen type, and that dialog's
            // reason callback goes to onReportReason.
            reportUserDialog.setReportData(comment, (v, type, c) -> {
                reportContextDialog.setReportData(c, type, this::onReportReason);
                reportContextDialog.show();
            });
            reportUserDialog.show();
        } else if (comment.getILike()) {
            presenter.unlikeComment(comment.getCommentId());
        } else {
            presenter.likeComment(comment.getCommentId());
        }
    }

    /**
     * The loading dialog shown here is dismissed by showStatusCode, showStatus or onError,
     * whichever answers.
     */
    private void onReportReason(View view, int reason, int type, BookComment comment) {
        selectedComment = comment;
        showLoadingDialog();
        reportPresenter.submitReport(type, comment.getCommentId(), reason);
    }

    /**
     * Type 3 (block) takes every comment of that user off the list.
     */
    @Override
    public void showStatusCode(int type) {
        if (type == 3 && selectedComment != null) {
            // The loop walks an array copy, so adapter.remove() does not change the collection
            // being iterated.
            for (BookComment comment : adapter.getAllData().toArray(new BookComment[0])) {
                // The uid match ignores case. Every comment by that user is removed, including the
                // reported one.
                if (comment.getUid().equalsIgnoreCase(selectedComment.getUid())) {
                    adapter.remove(comment);
                }
            }
        }
        dismissLoadingDialog();
        ToastUtil.showShort(getString(R.string.report_success));
    }

    @Override
    public void showStatus(int type, String message) {
        dismissLoadingDialog();
        // The server's message is shown as given.
        ToastUtil.showShort(message);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(int code) {
        dismissLoadingDialog();
        mRecyclerView.setRefreshing(false);
        // Any error, on a first load or a load-more, ends refreshing and shows the empty state.
        showEmptyState();
    }

    @Override
    public void showBookDetail(NetworkResult<BookBean> result) {
    }

    @Override
    public void onAddedToShelf() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here to match initView, which runs each time the view is created.
        reportPresenter.detachView();
        reportUserDialog.dismiss();
        reportContextDialog.dismiss();
    }
}
