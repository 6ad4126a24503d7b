/*
 * Shows a full-width dialog pinned to the bottom of the screen with four report choices for one
 * book comment, and passes the picked choice to a listener the caller supplies. Call setReportData
 * before any option is tapped, because onClick reads the comment, position and listener at tap
 * time. onCreate inflates the layout, lets ButterKnife fill the view fields, sizes the window and
 * clears the title divider. It wires the click handlers last, because they need the bound views.
 */
package com.pelrolor.reader.ui.report;

import listener.OnItemActionListener;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.BookComment;

public class AReportContextDialog extends Dialog implements View.OnClickListener {
    /**
     * Stays null until setReportData runs, and is handed back unchanged as the listener's last
     * argument.
     */
    BookComment comment = null;

    private OnItemActionListener<BookComment> reportListener = null;
    /**
     * -1 until setReportData supplies a position; it is passed through to the listener without any
     * check.
     */
    private int reportPosition = -1;
    /**
     * Starts at -1 and is overwritten on each tap from the clicked view's id.
     */
    private int selectedOption = -1;

    @BindView(R.id.iv_report_close)
    ImageView iv_report_close;
    @BindView(R.id.tv_report_option1)
    TextView tvReportOption1;
    @BindView(R.id.tv_report_option2)
    TextView tvReportOption2;
    @BindView(R.id.tv_report_option3)
    TextView tvReportOption3;
    @BindView(R.id.tv_report_option4)
    TextView tvReportOption4;

    public AReportContextDialog(@NonNull Activity aActivity) {
        super(aActivity, R.style.ReportDialog);
    }

    /**
     * Finds the platform title divider by resource name at run time and sets its background to
     * fully transparent (alpha 0).
     */
    public static final void hideTitleDivider(Dialog aDialog, int uiColor){
        int dividerId = aDialog.getContext().getResources().getIdentifier("android:id/titleDivider",
                null, null);

        aDialog.findViewById(dividerId).setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    /**
     * Must run after ButterKnife.bind, since the view fields are null before binding.
     */
    private void bindClickListeners(){
        tvReportOption1.setOnClickListener(this);
        tvReportOption2.setOnClickListener(this);
        tvReportOption3.setOnClickListener(this);
        tvReportOption4.setOnClickListener(this);

        // Closing goes through its own lambda rather than onClick, so the listener is never told
        // about a close.
        iv_report_close.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View iv){
        this.dismiss();
    }

    private void configureWindow(){
        //Maximum width, any height
        Window window_dialog =  this.getWindow();
        WindowManager.LayoutParams windowAttributes = window_dialog.getAttributes();

        // MATCH_PARENT spans the full window width and WRAP_CONTENT sizes to the layout, so
        // together with BOTTOM gravity the dialog appears as a sheet along the bottom edge.
        windowAttributes.width = FrameLayout.LayoutParams.MATCH_PARENT;
        windowAttributes.height = FrameLayout.LayoutParams.WRAP_CONTENT;

        windowAttributes.gravity = Gravity.BOTTOM;

        // The edited attributes take effect only once they are set back on the window.
        window_dialog.setAttributes(windowAttributes);
    }

    public void setReportData(BookComment aData, int aPosition, OnItemActionListener<BookComment> aListener){
        this.comment = aData;
        this.reportPosition = aPosition;
        this.reportListener = aListener;
    }

    @Override
    public void onClick(View viewClicked) {
        int id = viewClicked.getId();
        if (id == R.id.tv_report_option1) {
            selectedOption = 1;
        } else if (id == R.id.tv_report_option2) {
            selectedOption = 2;
        } else if (id == R.id.tv_report_option3) {
            selectedOption = 3;
        } else if (id == R.id.tv_report_option4) {
            selectedOption = 4;
        }

        if (reportListener != null){
            // The view argument is always null here. For example, tapping the third option for the
            // item at position 5 calls onItemAction(null, 3, 5, comment).
            reportListener.onItemAction(null, selectedOption, reportPosition, comment);
        }

        // Dismisses whether or not a listener was set.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_report_context);
        // ButterKnife.bind on a Dialog searches the window's decor view, so it must follow
        // setContentView, otherwise the required views are missing and binding throws.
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
