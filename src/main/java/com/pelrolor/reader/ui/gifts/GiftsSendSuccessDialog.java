/*
 * Bottom-sheet dialog shown after a gift is sent, displaying the gift's image and a close button.
 * newInstance stores the image URL under "key_gift_url", and onViewCreated reads it back and hands
 * it to ImageLoader. onStart sizes the window to full width at the bottom, with the same slide
 * animation style as the send dialog.
 */
package com.pelrolor.reader.ui.gifts;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrolor.reader.R;

import app.billing.ImageLoader;

public class GiftsSendSuccessDialog extends DialogFragment {

    @BindView(R.id.iv_gift)
    ImageView ivGifts;

    private String giftUrl;

    public static GiftsSendSuccessDialog newInstance(String giftUrl) {
        GiftsSendSuccessDialog dialog = new GiftsSendSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_gift_url", giftUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gifts_send_result, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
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
        // Binding must come before the image load, which writes into ivGifts.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            giftUrl = getArguments().getString("key_gift_url");
        }
        // Without an arguments bundle, giftUrl stays null and is passed to ImageLoader as it is.
        ImageLoader.loadImage(getContext(), giftUrl, 0, ivGifts);
    }

    @OnClick(R.id.iv_gifts_send_success_close)
    public void closeDialog() {
        dismiss();
    }
}
