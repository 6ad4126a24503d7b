/*
 * Bottom-sheet dialog for sending a gift on a book: it loads the gift list through GiftsPresenter,
 * lets the user pick one gift and a quantity, and sends it once the login and balance checks pass.
 * The balance LiveData holds the last known bean balance. It is read from AppSettings under
 * "bid_balance" and refreshed by bus events, presenter results and every total change, and each
 * change redraws the top-up line. totalPrice, the selected gift's count times giftCount, ties the
 * total label, the balance check and the local deduction together. Presenters are injected and
 * attached in onViewCreated and detached in onDestroyView. A successful send dismisses this dialog
 * and opens GiftsSendSuccessDialog.
 */
package com.pelrolor.reader.ui.gifts;

import decoration.LinearSpacingDecoration;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import app.di.DaggerAppComponent2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.balance.BalanceBean;
import com.pelrolor.reader.bean.gifts.ItemGiftsBean;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.view.BackEditText;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;
import com.pelrolor.reader.view.recyclerview.EasyRecyclerView;

import app.billing.UserManager;

import ui.view.GiftsView;
import ui.view.MineBalanceView;

import app.reader.presenter.GiftsPresenter;
import app.reader.presenter.MineBalancePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import app.home.module.GiftsAdapter;

import app.util2.ToastUtil;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;
import app.util2.AppSettings;

public class GiftsSendDialog extends DialogFragment implements GiftsView, MineBalanceView {

    @BindView(R.id.rv_content)
    EasyRecyclerView rvAmount;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.et_gift_count)
    BackEditText etGiftCount;
    @BindView(R.id.tv_gift_count)
    TextView tvGiftCount;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_top_up)
    TextView tvTopUp;
    @BindView(R.id.bt_send)
    Button btnSend;
    @BindView(R.id.btn_retry)
    Button btnRetry;

    private GiftsAdapter adapter;

    @Inject
    GiftsPresenter sendPresenter;

    @Inject
    MineBalancePresenter balancePresenter;

    private String bookId;

    /**
     * Quantity of the selected gift to send; it starts at 1, and the count editor's watcher keeps
     * it between 1 and 99.
     */
    private int giftCount = 1;
    /**
     * Price of the current order: the selected gift's count times giftCount, recomputed only in
     * updateTotal. It is compared with the balance before sending and deducted locally after a
     * successful send.
     */
    private int totalPrice;

    /**
     * List handed to the adapter at construction; the send button does nothing while it is empty.
     */
    private final List<ItemGiftsBean> gifts = new ArrayList<>();

    /**
     * Last known balance, where a null value counts as insufficient. It is observed with the
     * fragment as owner, so its observers are removed in onDestroyView.
     */
    private MutableLiveData<Integer> balance = new MutableLiveData<>();

    private LoadingProgressDialog loadingDialog;

    /**
     * The book id goes into the arguments bundle under "BOOK_ID" so that onViewCreated can read it
     * back, including after the system recreates the fragment.
     */
    public static GiftsSendDialog newInstance(String bookId) {
        GiftsSendDialog dialog = new GiftsSendDialog();
        Bundle bundle = new Bundle();
        bundle.putString("BOOK_ID", bookId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gifts_send, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here because the dialog's window exists by the time
        // onStart runs.
        applyWindowLayout();
    }

    // Shows the dialog as a full-width bottom sheet
    private void applyWindowLayout() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(null);
        window.setWindowAnimations(R.style.DialogWindowDown);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound and presenters injected before anything below touches them, and the
        // presenters are attached so their callbacks reach this dialog.
        ButterKnife.bind(this, view);
        inject();
        sendPresenter.attachView(this);
        balancePresenter.attachView(this);

        loadingDialog = new LoadingProgressDialog(getContext());
        if (getArguments() != null) {
            bookId = getArguments().getString("BOOK_ID");
        }

        tvTopUp.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    IAPActivity.start(getContext());
                } else {
                    LoginActivity.start(getContext());
                }
            }
        });

        btnSend.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The checks run in order: with no gifts nothing happens, a signed-out user goes
                // to login, and a short balance opens the purchase screen, all before any request
                // is made.
                if (gifts.isEmpty()) {
                    return;
                }

                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }

                if (isBalanceInsufficient()) {
                    IAPActivity.start(getContext());
                    return;
                }
                // The button stays disabled until onSendResult re-enables it, which blocks
                // repeated sends while a request is pending.
                btnSend.setEnabled(false);
                showCountView();
                loadingDialog.show();
                // Sends the id of the gift at the adapter's selected position, the book id and the
                // current quantity.
                sendPresenter.sendGift(adapter.getItem(adapter.getSelectedPosition()).getId(), bookId, giftCount);
            }
        });

        etGiftCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no gifts there is nothing to price, so the list shows its empty state
                // instead.
                if (adapter.getItemCount() == 0) {
                    rvAmount.showEmpty();
                    return;
                }
                // Cleared text counts as one gift without rewriting the field.
                if (TextUtils.isEmpty(s)) {
                    giftCount = 1;
                    updateTotal(adapter.getItem(adapter.getSelectedPosition()).getCount());
                    return;
                }
                // Gift count is kept between 1 and 99
                int result = Integer.parseInt(String.valueOf(s));
                // Zero also counts as one gift, but the field keeps showing "0".
                if (result == 0) {
                    giftCount = 1;
                } else if (result > 99) {
                    // Rewriting the text re-enters this watcher. For example, typing 150 sets
                    // "99", the nested call parses 99 and sets giftCount to 99, and then this call
                    // sets it to 99 again.
                    etGiftCount.setText("99");
                    giftCount = 99;
                } else {
                    giftCount = result;
                }
                // Moves the cursor to the end, since the text may just have been replaced.
                etGiftCount.setSelection(etGiftCount.getText().length());
                updateTotal(adapter.getItem(adapter.getSelectedPosition()).getCount());
            }
        });

        etGiftCount.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Done action collapses the editor back to the xN label and hides the
            // keyboard.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                showCountView();
                return true;
            }
            return false;
        });

        // Back from the editor restores the label without asking InputMethodManager to hide the
        // keyboard.
        etGiftCount.setBackListener(GiftsSendDialog.this::restoreCountView);

        // The retry button is shown only after a failed gift load in onError; reloading hides it
        // and puts the list back into its progress state.
        btnRetry.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                btnRetry.setVisibility(View.GONE);
                rvAmount.showProgress();
                sendPresenter.loadGifts();
            }
        });

        // Quantity editing and sending stay disabled until onGiftsLoaded receives a list that
        // contains the selected position.
        llCount.setEnabled(false);
        etGiftCount.setEnabled(false);
        btnSend.setEnabled(false);

        setupAmountList();

        sendPresenter.loadGifts();

        // A balance change made elsewhere is picked up by rereading the stored value.
        LiveEventBus.get("TAG_UPDATE_BALANCE")
                .observe(this, this::onBalanceUpdated);

        LiveEventBus.get("TAG_UPDATE_BALANCE_FOR_LOGIN")
                .observe(this, this::onLoginBalanceUpdated);

        balance.observe(this, this::onBalanceValueChanged);

        // The observers are registered first, so the top-up line is drawn from this initial stored
        // value once the fragment is started.
        balance.setValue(AppSettings.getInstance().getInt("bid_balance"));
    }


    private void setupAmountList() {
        // Four-column grid with 16dp gaps between cells but none at the outer edges; taps go to
        // onAmountSelected.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rvAmount.setLayoutManager(layoutManager);
        LinearSpacingDecoration spacingDecoration = new LinearSpacingDecoration(ScreenUtil.dp2px(16));
        spacingDecoration.setIncludeEdge(false);
        rvAmount.addItemDecoration(spacingDecoration);
        adapter = new GiftsAdapter(getContext(), gifts, this::onAmountSelected);
        rvAmount.setAdapterWithProgress(adapter);
    }

    private void onAmountSelected(View view, int position, ItemGiftsBean item) {
        // The total is computed from the tapped item itself, so it does not depend on the
        // selection being updated first.
        updateTotal(item.getCount());
        adapter.setSelectedPosition(position);
    }

    /**
     * Collapses the editor to the xN label as showCountView does, but leaves the keyboard alone;
     * it serves as the editor's back listener.
     */
    private void restoreCountView(EditText editText) {
        tvGiftCount.setText(String.format(Locale.getDefault(), "x%d", giftCount));
        etGiftCount.setVisibility(View.GONE);
        tvGiftCount.setVisibility(View.VISIBLE);
    }

    private void updateTotal(int count) {
        // For example, a gift costing 10 with giftCount 3 gives 30 beans. Setting the balance
        // again afterwards makes LiveData notify the observer, so the top-up line is rechecked
        // against the new total even when the balance itself is unchanged.
        totalPrice = count * giftCount;
        tvTotal.setText(String.format(Locale.getDefault(), "%d %s", totalPrice, getString(R.string.beans)));
        balance.setValue(AppSettings.getInstance().getInt("bid_balance"));
    }

    private void showCountView() {
        tvGiftCount.setText(String.format(Locale.getDefault(), "x%d", giftCount));
        etGiftCount.setVisibility(View.GONE);
        tvGiftCount.setVisibility(View.VISIBLE);
        // Relies on the fragment still being attached to an activity.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etGiftCount.getWindowToken(), 0);
    }

    @OnClick(R.id.ll_count)
    public void clickCount() {
        // Swaps the label for the editor, puts the cursor at the end and opens the keyboard. It
        // runs through the ll_count click binding, which does not fire while llCount is disabled.
        etGiftCount.setVisibility(View.VISIBLE);
        tvGiftCount.setVisibility(View.GONE);
        etGiftCount.requestFocus();
        etGiftCount.setSelection(etGiftCount.getText().length());
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etGiftCount, 0);
    }


    // An unknown balance counts as insufficient
    private boolean isBalanceInsufficient() {
        // For example, a total of 30 against a balance of 25 is insufficient, while an equal
        // balance is enough.
        return balance.getValue() == null || totalPrice > balance.getValue();
    }

    private void onBalanceUpdated(Object object) {
        balance.setValue(AppSettings.getInstance().getInt("bid_balance"));
    }

    private void onLoginBalanceUpdated(Object object) {
        // After login the local balance is stale, so it is fetched again; showBalanceRefresh stores
        // and posts it.
        balancePresenter.loadBalance();
    }

    private void onBalanceValueChanged(Integer balance) {
        // The passed value is not used; refreshTopUpText reads the LiveData directly.
        refreshTopUpText();
    }

    private void refreshTopUpText() {
        // A signed-out user sees the sign-in tip. A signed-in user sees either the shortage tip or
        // the balance with grouping separators, such as 12,345 in an English locale.
        if (UserManager.getInstance().isLogin()) {
            if (isBalanceInsufficient()) {
                tvTopUp.setText(getString(R.string.gifts_insufficient_balance_tip));
            } else {
                tvTopUp.setText(getString(R.string.gifts_current_balance,
                        String.format(Locale.getDefault(), "%,d", balance.getValue())));
            }
        } else {
            tvTopUp.setText(getString(R.string.gifts_sign_in_tip));
        }
    }

    @OnClick(R.id.iv_dialog_close)
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here matches the attach in onViewCreated. The balance observers were
        // registered with the fragment as owner, not the view, so they are removed explicitly.
        sendPresenter.detachView();
        balancePresenter.detachView();
        balance.removeObservers(this);
    }

    @Override
    public void onGiftsLoaded(List<ItemGiftsBean> gifts) {
        adapter.setData(gifts);
        // The order is priced and the controls enabled only when the selected position lies inside
        // the new list; an empty list fails this check for any non-negative position.
        if (adapter.getSelectedPosition() < gifts.size()) {
            updateTotal(gifts.get(adapter.getSelectedPosition()).getCount());
            llCount.setEnabled(true);
            etGiftCount.setEnabled(true);
            btnSend.setEnabled(true);
        }
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onError(int code) {
        // Only this code (a failed gift load) switches the list to its empty state and shows the
        // retry button; every error shows the generic toast.
        if (code == 20001) {
            rvAmount.showEmpty();
            btnRetry.setVisibility(View.VISIBLE);
        }
        ToastUtil.show(R.string.error);
    }

    @Override
    public void onSendResult(boolean needsTopUp) {
        // The loading dialog shown by the send click is closed in either case.
        loadingDialog.dismiss();
        if (needsTopUp) {
            IAPActivity.start(getContext());
        } else {
            // Deduct the spent amount from the locally stored balance
            int total = AppSettings.getInstance().getInt("bid_balance") - totalPrice;
            // For example, a stored 500 with a total of 30 leaves 470. Posting TAG_UPDATE_BALANCE
            // lets other observers reread it, and this dialog's own observer does the same.
            AppSettings.getInstance().putInt("bid_balance", total);

            LiveEventBus.get("TAG_UPDATE_BALANCE", String.class)
                    .post(null);
            balance.setValue(total);
            // Publishes the amount just spent on this event.
            LiveEventBus.get("EVENT_UPDATE_GIFT_ABOUT_DETAIL", Integer.class)
                    .post(totalPrice);

        }
        // The button is re-enabled and the dialog dismissed in both cases; only a successful send
        // goes on to the success dialog.
        btnSend.setEnabled(true);
        dismiss();
        if (needsTopUp) {
            return;
        }
        // The parent manager is used because this dialog is being dismissed; the success dialog
        // receives the selected gift's icon.
        FragmentManager fragmentManager = getParentFragmentManager();
        GiftsSendSuccessDialog.newInstance(adapter.getItem(adapter.getSelectedPosition()).getIcon())
                .show(fragmentManager, "giftSuccessDialog");
    }

    @Override
    public void showBalanceRefresh(NetworkResult<BalanceBean> result) {
        // Stores the balance, the coupon balance and the ads flag, then pushes the balance so that
        // the top-up line redraws.
        BalanceBean data = result.getData();
        AppSettings.getInstance().putInt("bid_balance", data.getBidBalance());
        AppSettings.getInstance().putInt("bid_beans", data.getCouponBalance());
        AppSettings.getInstance().putBoolean("bid_ads", data.isEnableAds());
        balance.setValue(data.getBidBalance());
    }

    protected void inject() {
        DaggerAppComponent2.builder()
                .appComponent(ReaderApplication.getInstance().getAppComponent())
                .build()
                .inject(this);
    }
}
