/*
 * Shows a full-width dialog pinned to the bottom of the screen with three actions on a book
 * comment plus a cancel row, and reports the chosen action as a number to a row-click listener.
 * setReportData stores the comment and the listener. onCreate inflates the layout, binds the views
 * through ButterKnife, sizes the window, clears the title divider and then attaches one lambda per
 * row. Report content, report user and block user send codes 1, 2 and 3; cancel only dismisses.
 */
package com.pelrolor.reader.ui.report;

import com.pelrolor.reader.common.OnRvItemClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.BookComment;

public class AReportUserDialog extends Dialog {
    BookComment comment = null;

    /**
     * While this is null, the three action rows do nothing, and they do not dismiss the dialog
     * either.
     */
    private OnRvItemClickListener<BookComment> listener = null;

    @BindView(R.id.tv_report_content)
    TextView tvReportContent;
    @BindView(R.id.tv_report_user)
    TextView tvReportUser;
    @BindView(R.id.tv_block_user)
    TextView tvBlockUser;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;


    public AReportUserDialog(@NonNull Activity aActivity) {
        super(aActivity, R.style.ReportDialog);
    }

    public static final void hideTitleDivider(Dialog aDialog, int uiColor){
        int dividerId = aDialog.getContext().getResources().getIdentifier("android:id/titleDivider",
                null, null);

        aDialog.findViewById(dividerId).setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    private void bindClickListeners(){
        tvCancel.setOnClickListener(v -> onCancelClick(v));
        tvReportContent.setOnClickListener(v -> onReportContentClick(v));
        tvReportUser.setOnClickListener(v -> onReportUserClick(v));
        tvBlockUser.setOnClickListener(v -> onBlockUserClick(v));
    }

    private void onCancelClick(View iv){
        this.dismiss();
    }

    private void onReportContentClick(View tv) {
        if (listener != null){
            // The second argument carries the action code rather than a list position. For
            // example, tapping block user sends 3 together with the stored comment.
            listener.onItemClick(null, 1, comment);
            // Dismissal sits inside the null check, unlike the option dialog, which dismisses on
            // every tap.
            this.dismiss();
        }
    }

    private void onReportUserClick(View tv) {
        if (listener != null){
            listener.onItemClick(null, 2, comment);
            this.dismiss();
        }
    }

    private void onBlockUserClick(View tv) {
        if (listener != null){
            listener.onItemClick(null, 3, comment);
            this.dismiss();
        }
    }

    private void configureWindow(){
        //Maximum width, any height
        Window window_dialog =  this.getWindow();
        WindowManager.LayoutParams windowAttributes = window_dialog.getAttributes();

        windowAttributes.width = FrameLayout.LayoutParams.MATCH_PARENT;
        windowAttributes.height = FrameLayout.LayoutParams.WRAP_CONTENT;

        windowAttributes.gravity = Gravity.BOTTOM;

        window_dialog.setAttributes(windowAttributes);
    }

    /**
     * Unlike the option dialog, this stores no position; only the comment goes back to the
     * listener.
     */
    public void setReportData(BookComment aData, OnRvItemClickListener<BookComment> aListener){
        this.comment = aData;
        this.listener = aListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_report_user);
        // Has to follow setContentView, because binding looks the rows up in the window's view
        // tree.
        ButterKnife.bind(this);

        configureWindow();

        hideTitleDivider(this, this.getContext().getResources().getColor(R.color.white));

        bindClickListeners();
    }

    @Override
    public void show() {

        super.show();
    }
}
