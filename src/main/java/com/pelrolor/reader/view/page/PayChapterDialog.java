/*
 * A bottom sheet that offers one locked chapter for purchase. Callers first pass the chapter, its
 * config and a position with setChapterConfig, then set an order listener, then show the dialog.
 * show fills in the title, price and balances, and refreshBalance can be called again after the
 * balances change. Buying passes the config's string id and the stored position to the listener.
 */
package com.pelrolor.reader.view.page;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterConfigBean;
import com.pelrolor.reader.ui.activity.ReadActivity;

import app.billing.UserManager;

/**
 * Asks to buy one locked chapter: its title, its price and the user's balances; "buy" hands the
 * chapter to the order listener (the server answers a too small balance, and the reader then opens
 * the top-up screen).
 */
public class PayChapterDialog extends Dialog {
    private ChaptersBean chapter;
    private ChapterConfigBean config;
    /**
     * Never read by the dialog itself; it goes back unchanged with onOrder.
     */
    private int pos;
    private ReadActivity.OrderChapterListener orderListener;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvBalance;

    public PayChapterDialog(Activity activity) {
        super(activity, R.style.batchPaybottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_chapter);
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Full width and pinned to the bottom of the window.
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.gravity = Gravity.BOTTOM;
        window.setAttributes(attr);
        tvTitle = findViewById(R.id.tv_pay_chapter_title);
        tvPrice = findViewById(R.id.tv_pay_chapter_price);
        tvBalance = findViewById(R.id.tv_pay_balance);
        // Closing only dismisses; the order listener hears nothing.
        findViewById(R.id.iv_pay_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_pay_order).setOnClickListener(v -> {
            // Does nothing until both a config and a listener are set, and it leaves the dialog
            // open.
            if (orderListener != null && config != null) orderListener.onOrder(config.getStringId(), pos);
        });
    }

    /**
     * Only stores the values; the views change on the next show or refreshBalance.
     */
    public void setChapterConfig(ChaptersBean chapter, ChapterConfigBean config, int pos) {
        this.chapter = chapter;
        this.config = config;
        this.pos = pos;
    }

    public void setOrderListener(ReadActivity.OrderChapterListener orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    public void show() {
        // super.show comes first because the dialog's first show runs onCreate, which finds the
        // views; refreshing before it would find tvTitle null and show nothing.
        super.show();
        refreshBalance();
    }

    /** Shows the chapter and the balances UserManager holds now. */
    public void refreshBalance() {
        // Skips the update before onCreate has found the views, or while no config is set.
        if (tvTitle == null || config == null) return;
        tvTitle.setText(chapter == null ? "" : chapter.getTitle());
        tvPrice.setText(getContext().getString(R.string.pay_chapter_price, config.getPrice()));
        tvBalance.setText(getContext().getString(R.string.pay_chapter_balance,
                UserManager.getInstance().getBidBalance(), UserManager.getInstance().getGiftBalance()));
    }
}
