/*
 * A bottom sheet that lets a reader pick a batch of chapters, pay for it and optionally download
 * it. show requests the batch options for bookId through the presenter, and onBatchConfigLoaded
 * lists them and asks for the first option's details, which arrive in onBatchItemSelected. The pay
 * button then leads to IAPActivity on low balance, to downloadNextChapter when the batch costs
 * nothing, or to an order whose result arrives in onBatchOrderLoaded. Downloads run one chapter
 * per request, with onChapterDetailLoaded calling downloadNextChapter again. The caller must set
 * the chapter list and chapter info before show, and balances are kept in the UserManager
 * singleton.
 */
package com.pelrolor.reader.view.page;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import com.pelrolor.reader.bean.chapter_order.BatchConfigBean;
import com.pelrolor.reader.bean.chapter_order.BatchConfigContent;
import com.pelrolor.reader.bean.chapter_order.BatchItemConfigBean;
import com.pelrolor.reader.bean.chapter_order.BatchOrderBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.ReadActivity.BatchChapterListener;
import com.pelrolor.reader.utils.AsEventEnums;

import app.billing.BookCache;
import app.billing.UserManager;
import app.reader.batch.BatchPageAdapter;
import app.reader.presenter.BatchBuyPresenter;
import app.util2.EventTracker;
import app.util2.ToastUtil;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Confirm to buy novel extraction chapter.
 *
 */
public class BatchChapterDialog extends AlertDialog {
    /**
     * Whole chapter list of the book, indexed by the same zero-based positions as startIndex;
     * markChaptersPurchased and downloadNextChapter index into it, so setChapters must come before
     * any order or download.
     */
    private List<ChaptersBean> chapters;
    @BindView(R.id.iv_batch_close)
    ImageView mIv_batch_close;
    @BindView(R.id.tv_batch_pay)
    TextView tv_batch_pay;
    @BindView(R.id.tv_need_unlock_chapter_count)
    TextView tvNeedUnlockChapterCount;//需解锁的章节数
    @BindView(R.id.tv_empty_download)
    TextView tvEmptyDownload;
    @BindView(R.id.tv_unlock_title)
    TextView tvUnlockTitle;
    @BindView(R.id.tv_batch_chapter_title)
    TextView tvChapterTitle;//选择批量章节
    @BindView(R.id.cb_auto_download)
    CheckBox cbAutoDownload;
    @BindView(R.id.ll_pay_price)
    LinearLayout llPayPrice;
    @BindView(R.id.tv_unlock_original_price)
    TextView tvUnlockOriginalPrice;//原价
    @BindView(R.id.tv_user_coins)
    TextView tvUserCoins;//用户余额
    @BindView(R.id.tv_user_gifts)
    TextView tvUserGifts;//用户礼物币
    @BindView(R.id.tv_batch_item_discount)
    TextView tvBatchItemDiscount;//折扣
    @BindView(R.id.tv_unlock_discount_price)
    TextView tvUnlockDiscountPrice;//现价
    @BindView(R.id.rl_batch_pay_info)
    RelativeLayout rlBatchPayInfo;

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.rv_chapters_count)
    RecyclerView rvChaptersCount;

    private BatchPageAdapter chaptersAdapter;
    BatchBuyPresenter presenter;
    /**
     * Option confirmed for the current selection; null means none is confirmed, so the pay button
     * asks the user to choose and refreshBalances only treats a zero balance as insufficient.
     */
    private BatchItemConfigBean selectedItem = null;

    private BatchChapterListener listener = null;
    /**
     * startIndex and size give the chapter range [startIndex, startIndex + size), and currentIndex
     * is the next position downloadNextChapter will check.
     */
    private int startIndex = 0;
    private int size = 0;
    private int currentIndex = 0;
    /**
     * bookId is sent with config requests, while sourceId is the key used to look chapters up in
     * BookCache.
     */
    private long bookId = 0;
    private String sourceId = null;

    /**
     * When true, the pay button opens IAPActivity instead of ordering or downloading.
     */
    private boolean insufficientBalance = false;

    /**
     * Batch options in the same order as the adapter, so a clicked position indexes straight into
     * this list.
     */
    private List<BatchConfigBean> batchConfigs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_batch_chapters);
        // Binding must come before initViews, and initViews must create chaptersAdapter before
        // bindListeners sets its click listener, or that call would hit a null adapter.
        ButterKnife.bind(this);

        setupWindow();
        initViews();
        bindListeners();
    }

    /**
     * presenter may be null; show and requestBatchOrder then skip their requests.
     */
    public BatchChapterDialog(@NonNull Activity activity, BatchBuyPresenter presenter) {
        super(activity, R.style.batchPaybottomDialog);
        this.presenter = presenter;
    }

    /**
     * The visible progress bar doubles as a busy flag: requestBatchOrder ignores clicks while it
     * is shown.
     */
    private void showLoading() {
        mIv_batch_close.setEnabled(false);
        pbLoading.setVisibility(View.VISIBLE);
        rvChaptersCount.setEnabled(false);
    }

    private void hideLoading() {
        mIv_batch_close.setEnabled(true);
        pbLoading.setVisibility(View.GONE);
        rvChaptersCount.setEnabled(true);
        // The pay text set here only depends on a zero balance, so onBatchItemSelected calls this
        // first and sets its own, price-based text afterwards.
        if (UserManager.getInstance().getBidBalance() == 0) {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.dl_insufficient_balance));
        } else {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.dl_buy_batch_chapters_pay));
        }
    }

    /**
     * Marks the range as paid (pay state 1), clipped to the list end: position 10 and size 5 on a
     * 12-chapter list marks only chapters 10 and 11.
     */
    private void markChaptersPurchased(int position, int size) {
        int end = position + size;
        this.size = size;
        this.currentIndex = position;
        for (int i = position; i < end && i < chapters.size(); i++) {
            chapters.get(i).setPayState(1);
        }
    }

    private void finishBatchDownload() {
        // The listener gets the range before the refresh request, then the selection is cleared
        // and the sheet closes.
        if (listener != null) listener.onBatchPurchased(startIndex, size);
        if (listener != null) listener.onRefresh();
        showToast(R.string.dl_paid_and_download);
        resetState();
        hideLoading();
        dismiss();
    }

    /**
     * Three cases: the label is hidden, an integer discount goes through convertIntDiscount, or a
     * float discount is shown raw for VIP users and converted for everyone else.
     */
    private void showDiscount(BatchConfigBean configBean) {
        if (!configBean.isShowDiscount()) {
            tvBatchItemDiscount.setVisibility(View.GONE);
            return;
        }
        tvBatchItemDiscount.setVisibility(View.VISIBLE);
        if (configBean.isIntDiscount()) {
            tvBatchItemDiscount.setText(String.format(getContext().getResources().getString(R.string.dl_batch_chapters_dis), convertIntDiscount(Integer.parseInt(configBean.getDiscount()))));
        } else {
            if (UserManager.getInstance().isVip()) {
                tvBatchItemDiscount.setText(String.format(getContext().getResources().getString(R.string.dl_batch_chapters_dis_vip), configBean.getFDiscount()));
            } else {
                tvBatchItemDiscount.setText(String.format(getContext().getResources().getString(R.string.dl_batch_chapters_dis), convertFloatDiscount(configBean.getFDiscount())));
            }
        }
    }

    private int convertFloatDiscount(float discount) {
        // For example 7.5 gives (10 - 7.5) * 10 = 25; the cast drops any fraction.
        return (int) ((10 - discount) * 10);
    }

    /**
     * VIP 直接返回折扣值，否则换算为 (10 - 折扣) * 10
     */
    private int convertIntDiscount(int discount) {
        // For a non-VIP user 8 becomes (10 - 8) * 10 = 20.
        if (UserManager.getInstance().isVip()) {
            return discount;
        } else {
            return (10 - discount) * 10;
        }
    }


    /**
     * Turns the zero-based start into a one-based inclusive range: start 0 and size 20 are shown
     * as 1 and 20.
     */
    private String formatChapterRange(int startIndex, int size) {
        String format = getContext().getResources().getString(R.string.dl_batch_buy_chapters_chapter_range);
        return String.format(format, startIndex + 1, startIndex + size);
    }

    private void bindListeners() {
        mIv_batch_close.setOnClickListener(this::onCloseClick);

        chaptersAdapter.setOnItemClickListener(this::onItemClick);

        tv_batch_pay.setOnClickListener(this::onPayClick);
    }

    private void initViews() {
        // Strike-through marks the original price next to the discounted one; balances are filled
        // in before the options arrive.
        tvUnlockOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加中划线
        refreshBalances();
        chaptersAdapter = new BatchPageAdapter();
        rvChaptersCount.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvChaptersCount.setAdapter(chaptersAdapter);
    }


    private void onCloseClick(View v) {
        resetState();
        dismiss();
    }

    private void onItemClick(View v, int position) {
        requestBatchOrder(position);
        BatchConfigBean item = chaptersAdapter.getItem(position);
        showDiscount(item);
    }


    /**
     * Checks run in a fixed order: low balance first, then a missing selection, then a batch with
     * zero cost, which skips the order and downloads from the currentIndex set in
     * onBatchItemSelected.
     */
    private void onPayClick(View v) {
        if (insufficientBalance) IAPActivity.start(getContext());
        else if (selectedItem == null) showToast(R.string.dl_select_num);
        else {
            if (selectedItem.getDiscountResourceCount() == 0) {
                //扣费金币为0，谈起下载书籍
                EventTracker.logEnumEventWithKey(AsEventEnums.batchDownload, "type", "3");
                downloadNextChapter();
            } else {
                showLoading();
                presenter.postBatchOrder(selectedItem.getStringId(), selectedItem.getCode());
            }
        }
    }

    private void requestBatchOrder(int p) {
        // A request already running wins, so repeated clicks do not overlap; the old selection is
        // cleared before the null checks so the pay button cannot use it while the new details
        // load.
        if (pbLoading.getVisibility() == View.VISIBLE) return;
        selectedItem = null;
        if (presenter == null || chapters == null) return;
        BatchConfigBean batchItem = batchConfigs.get(p);
        showLoading();
        presenter.loadBatchItemConfig(String.valueOf(bookId), batchItem.getCode());
    }

    private void setupWindow() {
        // Stretches the sheet to full width at the bottom of the screen, as tall as its content.
        final Window window = getWindow();
        final WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.BOTTOM;

        window.setAttributes(attr);
    }

    private void showToast(int resId) {
        ToastUtil.showShort(getContext().getResources().getString(resId));
    }

    /**
     * public api
     */

    public void downloadNextChapter() {
        // Walks the range from currentIndex, skips chapters already in BookCache for sourceId, and
        // requests the first one that is not; when the range or the list runs out, the batch ends.
        // A size of 0 ends here at once, so the ratio below never divides by zero.
        if (currentIndex >= chapters.size() || currentIndex >= startIndex + size) {
            finishBatchDownload();
            return;
        }
        ChaptersBean chapter = null;
        for (int i = currentIndex; i < chapters.size() && i < startIndex + size; i++) {
            chapter = chapters.get(i);
            if (!BookCache.cacheExists(sourceId, chapter.getStringId())) {
                currentIndex = i;
                break;
            } else chapter = null;
        }
        if (chapter == null) {
            finishBatchDownload();
            return;
        }
        currentIndex++;
        // The cast avoids integer division: with startIndex 10, size 20 and a chapter found at 14,
        // currentIndex becomes 15 and (15 - 10) / 20 = 0.25, shown as 25%.
        float current = (float) (currentIndex - startIndex) / size;
        // The ratio is clamped to keep the label at or below 100%.
        if (current > 1) current = 1;
        String downloading = getContext().getResources().getString(R.string.dl_downloading);
        // Percent format of the default locale, rounded to whole percent.
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(0);
        String percent = percentFormat.format(current);
        pbLoading.setVisibility(View.VISIBLE);
        tv_batch_pay.setText(String.format("%s%s", downloading, percent));
        presenter.loadChapterDetail(chapter.getStringId());
    }

    public void refreshBalances() {
        // Returns early when the views are not bound, either before onCreate or after unbind.
        if (tvUserCoins == null) return;
        pbLoading.setVisibility(View.GONE);
        int couponBalance = UserManager.getInstance().getGiftBalance();
        int bidBalance = UserManager.getInstance().getBidBalance();
        tvUserCoins.setText(String.valueOf(bidBalance));
        tvUserGifts.setText(String.valueOf(couponBalance));
        // With an option selected the balance is compared to its price (50 against 80 is
        // insufficient); without one, only a zero balance counts as insufficient.
        if (selectedItem != null) {
            if (bidBalance < selectedItem.getDiscountResourceCount()) {
                tv_batch_pay.setText(getContext().getResources().getString(R.string.dl_insufficient_balance));
                insufficientBalance = true;
            } else {
                tv_batch_pay.setText(getContext().getResources().getString(R.string.dl_buy_batch_chapters_pay));
                insufficientBalance = false;
            }
        } else {
            if (bidBalance == 0) {
                tv_batch_pay.setText(getContext().getResources().getString(R.string.dl_insufficient_balance));
                insufficientBalance = true;
            } else {
                tv_batch_pay.setText(getContext().getResources().getString(R.string.dl_buy_batch_chapters_pay));
                insufficientBalance = false;
            }
        }
    }

    @Override
    public void dismiss() {
        // Clearing here means every way of closing the sheet drops the selection.
        resetState();
        super.dismiss();
    }

    //////////////////////////////////////////
    ///////////// public api /////////////////
    //////////////////////////////////////////

    public void onChapterDetailLoaded(ChapterDetailBean chapterDetailBean) {
        // The chapter content is not used here; the reply only moves the chain on to the next
        // chapter.
        downloadNextChapter();
    }

    public void onBatchConfigLoaded(BatchConfigContent content) {
        // Balances and VIP state are stored before showDiscount and refreshBalances read them.
        batchConfigs = content.getConfig();
        UserManager.getInstance().setCouponBalance(content.getCouponBalance());
        UserManager.getInstance().setBidBalance(content.getBidBalance());
        UserManager.getInstance().setVip(content.getVip());
        chaptersAdapter.setItems(batchConfigs);
        if (batchConfigs.isEmpty()) {
            tvEmptyDownload.setVisibility(View.VISIBLE);
            tvChapterTitle.setVisibility(View.INVISIBLE);
            rvChaptersCount.setVisibility(View.INVISIBLE);
            tvUnlockTitle.setVisibility(View.INVISIBLE);
            tvNeedUnlockChapterCount.setVisibility(View.INVISIBLE);
            cbAutoDownload.setVisibility(View.INVISIBLE);
            rlBatchPayInfo.setVisibility(View.INVISIBLE);
        } else {
            BatchConfigBean item = batchConfigs.get(0);
            showDiscount(item);
            tvEmptyDownload.setVisibility(View.INVISIBLE);
            tvChapterTitle.setVisibility(View.VISIBLE);
            rvChaptersCount.setVisibility(View.VISIBLE);
            tvUnlockTitle.setVisibility(View.VISIBLE);
            tvNeedUnlockChapterCount.setVisibility(View.VISIBLE);
            cbAutoDownload.setVisibility(View.VISIBLE);
            rlBatchPayInfo.setVisibility(View.VISIBLE);
        }
        refreshBalances();
        // hideLoading must run before requestBatchOrder(0), which returns at once while the
        // progress bar is visible.
        hideLoading();

        if (batchConfigs.isEmpty()) {
            // Set after refreshBalances and hideLoading so this text is not overwritten.
            tv_batch_pay.setText(getContext().getResources().getString(R.string.dl_batch_chapters_not_buy));
            tv_batch_pay.setEnabled(false);
        } else {
            tv_batch_pay.setEnabled(true);
            requestBatchOrder(0);
        }
    }

    public void onBatchItemSelected(BatchItemConfigBean configBean) {
        // hideLoading runs before the pay text below is set, since it changes that text too.
        selectedItem = configBean;
        hideLoading();
        startIndex = configBean.getStartIndex();
        size = configBean.getSize();
        currentIndex = startIndex;
        tvNeedUnlockChapterCount.setText(formatChapterRange(configBean.getStartIndex(), configBean.getSize()));
        // Original price as "<count> <coins label>" in the default locale, struck through by
        // initViews.
        tvUnlockOriginalPrice.setText(String.format(Locale.getDefault(), "%d %s", configBean.getOriginResourceCount(), getContext().getString(R.string.dl_coins)));
        tvUnlockDiscountPrice.setText(String.valueOf(configBean.getDiscountResourceCount()));
        if (UserManager.getInstance().getBidBalance() < configBean.getDiscountResourceCount()) {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.dl_insufficient_balance));
            insufficientBalance = true;
        } else {
            // A price of zero switches the label to an immediate download, matching the zero-cost
            // path in onPayClick.
            if (selectedItem.getDiscountResourceCount() == 0)
                tv_batch_pay.setText(getContext().getResources().getString(R.string.dl_download_now));
            else
                tv_batch_pay.setText(getContext().getResources().getString(R.string.dl_buy_batch_chapters_pay));
            insufficientBalance = false;
        }
    }

    @Override
    public void show() {
        // Dialog calls onCreate on the first show, so the views are bound before showLoading and
        // refreshBalances touch them; setChapterInfo must already have set bookId.
        super.show();
        showLoading();
        refreshBalances();
        if (presenter != null) {
            pbLoading.setVisibility(View.VISIBLE);
            presenter.loadBatchConfig(bookId);
        }
    }

    public void onBatchOrderLoaded(BatchOrderBean orderBean) {
        UserManager.getInstance().setCouponBalance(orderBean.getCouponBalance());
        UserManager.getInstance().setBidBalance(orderBean.getBidBalance());
        // The server's range replaces the one from the option, and the chapters are marked paid
        // before any download starts.
        startIndex = orderBean.getChapterIndex();
        currentIndex = startIndex;
        size = orderBean.getSize();
        markChaptersPurchased(startIndex, orderBean.getSize());
        // The checkbox decides between downloading the batch now and closing with a paid message.
        if (cbAutoDownload.isChecked()) {
            EventTracker.logEnumEventWithKey(AsEventEnums.batchDownload, "type", "2");
            downloadNextChapter();
        } else {
            showToast(R.string.dl_paid_success);
            resetState();
            hideLoading();
            if (listener != null) listener.onBatchPurchased(startIndex, orderBean.getSize());
            dismiss();
        }
    }

    public void setBatchChapterListener(BatchChapterListener listener) {
        this.listener = listener;
    }

    public void setChapters(List<ChaptersBean> chapters) {
        this.chapters = chapters;
    }

    public void setChapterInfo(int startIndex, long bid, String sourceId) {
        // startIndex here is replaced once an option is selected or an order is loaded.
        this.startIndex = startIndex;
        this.sourceId = sourceId;
        this.bookId = bid;
    }

    /**
     * Clears only the selection, the adapter highlight and the pay info; startIndex, size and
     * currentIndex are kept.
     */
    public void resetState() {
        selectedItem = null;
        rlBatchPayInfo.setVisibility(View.INVISIBLE);
        chaptersAdapter.clearSelection();
        chaptersAdapter.notifyDataSetChanged();
    }

    public void onRequestError(int code) {
        // Unlocks the sheet first so the user can retry after the error code is handled.
        hideLoading();
        BaseActivity.handleErrorCode(getContext(), code);
    }
}
