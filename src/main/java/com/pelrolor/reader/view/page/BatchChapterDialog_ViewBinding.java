/*
 * Binds each @BindView field of BatchChapterDialog by looking up its id under the given root view
 * and casting it to the declared type, then clears the same fields in unbind. ButterKnife.bind in
 * the dialog's onCreate creates this object, which is why fields in the dialog cannot be private.
 * The target reference doubles as a guard: it is set by the constructor and nulled by the first
 * unbind, so a second unbind throws.
 */
package com.pelrolor.reader.view.page;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class BatchChapterDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses that to tell a second call.
     */
    private BatchChapterDialog target;

    @UiThread
    public BatchChapterDialog_ViewBinding(BatchChapterDialog target, View source) {
        this.target = target;

        target.mIv_batch_close = Utils.findRequiredViewAsType(source, R.id.iv_batch_close, "field 'mIv_batch_close'", ImageView.class);
        target.tvNeedUnlockChapterCount = Utils.findRequiredViewAsType(source, R.id.tv_need_unlock_chapter_count, "field 'tvNeedUnlockChapterCount'", TextView.class);
        target.tvEmptyDownload = Utils.findRequiredViewAsType(source, R.id.tv_empty_download, "field 'tvEmptyDownload'", TextView.class);
        target.tvUnlockTitle = Utils.findRequiredViewAsType(source, R.id.tv_unlock_title, "field 'tvUnlockTitle'", TextView.class);
        target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_batch_chapter_title, "field 'tvChapterTitle'", TextView.class);
        target.cbAutoDownload = Utils.findRequiredViewAsType(source, R.id.cb_auto_download, "field 'cbAutoDownload'", CheckBox.class);
        target.llPayPrice = Utils.findRequiredViewAsType(source, R.id.ll_pay_price, "field 'llPayPrice'", LinearLayout.class);
        target.tvUnlockOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_unlock_original_price, "field 'tvUnlockOriginalPrice'", TextView.class);
        target.tvUserCoins = Utils.findRequiredViewAsType(source, R.id.tv_user_coins, "field 'tvUserCoins'", TextView.class);
        target.tvUserGifts = Utils.findRequiredViewAsType(source, R.id.tv_user_gifts, "field 'tvUserGifts'", TextView.class);
        target.tvBatchItemDiscount = Utils.findRequiredViewAsType(source, R.id.tv_batch_item_discount, "field 'tvBatchItemDiscount'", TextView.class);
        target.tvUnlockDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_unlock_discount_price, "field 'tvUnlockDiscountPrice'", TextView.class);
        target.rlBatchPayInfo = Utils.findRequiredViewAsType(source, R.id.rl_batch_pay_info, "field 'rlBatchPayInfo'", RelativeLayout.class);
        target.tv_batch_pay = Utils.findRequiredViewAsType(source, R.id.tv_batch_pay, "field 'tv_batch_pay'", TextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.rvChaptersCount = Utils.findRequiredViewAsType(source, R.id.rv_chapters_count, "field 'rvChaptersCount'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BatchChapterDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer refers to the dialog.
        this.target = null;

        // With these nulled the dialog no longer holds its views; refreshBalances then returns
        // early because tvUserCoins is null.
        target.mIv_batch_close = null;
        target.tvNeedUnlockChapterCount = null;
        target.tvEmptyDownload = null;
        target.tvUnlockTitle = null;
        target.tvChapterTitle = null;
        target.cbAutoDownload = null;
        target.llPayPrice = null;
        target.tvUnlockOriginalPrice = null;
        target.tvUserCoins = null;
        target.tvUserGifts = null;
        target.tvBatchItemDiscount = null;
        target.tvUnlockDiscountPrice = null;
        target.rlBatchPayInfo = null;
        target.tv_batch_pay = null;
        target.pbLoading = null;
        target.rvChaptersCount = null;
    }
}
