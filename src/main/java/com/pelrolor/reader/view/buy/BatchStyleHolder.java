/*
 * Binds one batch option to a row showing its title, an optional discount label and a background
 * whose stroke changes when the row is pressed or selected. onBind builds a fresh background and
 * resets the row to unselected with the empty icon; setChecked then marks the row selected and
 * swaps the icon, so it must be called after onBind. Premium users get a different stroke colour,
 * discount text colour and check icon. Discount figures are converted for non-Chinese display by
 * turning the value into a percentage off.
 */
package com.pelrolor.reader.view.buy;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.chapter_order.BatchConfigBean;
import com.pelrolor.reader.manager.UsersManager;
import com.pelrolor.reader.utils.ScreenUtils;
import com.pelrolor.reader.view.page.ViewHolderImpl;

public class BatchStyleHolder extends ViewHolderImpl<BatchConfigBean> {
    private RelativeLayout mReadBg;
    private TextView mTvName;
    private TextView mTvDiscount;
    private ImageView iv_batch_item;

    @Override
    public void initView() {
        mReadBg = (RelativeLayout) findById(R.id.rl_batch_item);
        mTvName = findById(R.id.tv_batch_title);
        mTvDiscount = findById(R.id.tv_discount_text);
        iv_batch_item = (ImageView) findById(R.id.iv_batch_item);
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_read_batch_style;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBind(BatchConfigBean data, int pos) {
        // The fill colour is white in every state, so only the stroke colour shows the pressed or
        // selected state.
        int endColorId = R.color.white;
        if (!data.isShowDiscount()) {
            mTvDiscount.setText(" ");
            mTvDiscount.setVisibility(View.GONE);
        } else {
            mTvDiscount.setVisibility(View.VISIBLE);
            // Whole-number discounts go through DiscountIntToEn in all languages; fractional ones
            // keep their raw value in Chinese and are converted otherwise.
            if (data.isIntDiscount()) {
                mTvDiscount.setText(String.format(getContext().getResources().getString(R.string.discount), DiscountIntToEn(data.getDiscount())));
            } else {
                if(UsersManager.getInstance().isZH()) {
                    mTvDiscount.setText(String.format(getContext().getResources().getString(R.string.discount2), data.getFDiscount()));
                }else {
                    mTvDiscount.setText(String.format(getContext().getResources().getString(R.string.discount), DiscountFloatToEn(data.getFDiscount())));
                }
            }
        }
        int startColorLine = ContextCompat.getColor(getContext(), R.color.color_E9E9E9);
        // Non-premium rows use this accent for the pressed or selected stroke; premium rows
        // replace it below.
        int endColorLine = ContextCompat.getColor(getContext(), R.color.color_FF0066);
        int endColorGround = ContextCompat.getColor(getContext(), endColorId);

        if(UsersManager.getInstance().isPremium()){
            mTvDiscount.setTextColor(getContext().getResources().getColor(R.color.color_E7D1B2));
            endColorLine = ContextCompat.getColor(getContext(), R.color.color_E7D1B2);
        }else {
            mTvDiscount.setTextColor(getContext().getResources().getColor(R.color.white));
        }

        mTvName.setText(data.getTitle());
        //Update UI
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(endColorGround);
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(8)); // 设置圆角半径为 8dp
        gradientDrawable.setStroke(ScreenUtils.dpToPx(1), startColorLine);
        // Default background with a 1dp light grey stroke and 8dp corners, used when the row is
        // neither pressed nor selected.
        gradientDrawable.setShape(GradientDrawable.RECTANGLE); // 设置为矩形
        // 创建按下状态的背景
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(endColorGround);
        pressedDrawable.setCornerRadius(ScreenUtils.dpToPx(8)); // 设置圆角半径为 8dp
        // Same shape and fill as the default background, with the accent stroke instead of grey.
        pressedDrawable.setStroke(ScreenUtils.dpToPx(1), endColorLine);
        pressedDrawable.setShape(GradientDrawable.RECTANGLE); // 设置为矩形

// 创建状态选择器
        StateListDrawable stateListDrawable = new StateListDrawable();
        // States are checked in insertion order and the first match wins, so the empty state set
        // must come last as the fallback.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, gradientDrawable);

        mReadBg.setBackground(stateListDrawable);
        // Clears any selection left on a reused row, so only a later setChecked marks it.
        mReadBg.setSelected(false);
        iv_batch_item.setImageDrawable(getContext().getResources().getDrawable(R.drawable.no_select));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setChecked() {
        // Selecting the row switches the background to the accent-stroke drawable.
        mReadBg.setSelected(true);
        if(UsersManager.getInstance().isPremium()){
            iv_batch_item.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_settings_selected));
        }else {
            iv_batch_item.setImageDrawable(getContext().getResources().getDrawable(R.drawable.select));
        }
    }

    /**
     * Chinese displays keep the value as given; otherwise a discount d out of ten becomes (10 - d)
     * * 10 percent off, so 8 gives 20.
     */
    private int DiscountIntToEn(int discount){
        if(UsersManager.getInstance().isZH()) {
            return discount;
        }
        return (10-discount)*10;
    }

    /**
     * Same conversion for fractional values, truncated by the int cast: 8.5 gives (10 - 8.5) * 10
     * = 15.
     */
    private int DiscountFloatToEn(float discount){
        float df = 10-discount;
        float fdf = df*10;
        return (int)fdf;
    }

}
