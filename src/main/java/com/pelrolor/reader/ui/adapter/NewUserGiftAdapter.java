/*
 * Binds each new-user gift entry to a row showing its title, detail text, gift count, a type icon
 * and an action button. The icon is picked from the entry's code, and the button's background,
 * label and clickability come from its completion state. Taps on the button and taps on the whole
 * row both go to the shared listener.
 */
package com.pelrolor.reader.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.checkin.WealBean;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class NewUserGiftAdapter extends EasyRVAdapter<WealBean> {


    /**
     * Receives every tap on a row; button taps and row taps both report the action button as the
     * clicked view.
     */
    private final OnRvItemClickListener itemClickListener;

    public NewUserGiftAdapter(Context context, List<WealBean> list, OnRvItemClickListener itemClickListener) {
        // The base adapter inflates this row layout and calls onBindData with the item at each
        // position.
        super(context, list, R.layout.item_newuser_new);
        this.itemClickListener = itemClickListener;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final WealBean item) {
        holder.setText(R.id.tv_item_newuser_title, item.getTitle())
                .setText(R.id.tv_item_newuser_content, item.getDetail())//这是活动内容 描述
                .setText(R.id.tv_item_newuser_firstdesc, item.getGiftCount() + " " + mContext.getResources().getString(R.string.smh_book_top));
        final TextView tvAction = holder.getView(R.id.tv_item_newuser_action);
        final ImageView giftIcon = holder.getView(R.id.iv_item_newuser_gift);
        //先按照type 分类显示图标
        if (item.getCode() == 2000) {
            //amazong 免费会员
            giftIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.smh_gift_amazon_practicum));
        } else if (item.getCode() == 2002) {
            //amazong 书币
            giftIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.smh_gift_amazon_book));
        } else if (item.getCode() == 2003) {
            //google 免费会员
            giftIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.smh_gift_google_practicum));
        } else if (item.getCode() == 2004) {
            //google书币
            giftIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.smh_gift_google_book));
        } else if (item.getCode() == 2005) {
            //payermax 免费会员
            giftIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.smh_gift_payermax_practicum));
        } else if (item.getCode() == 2008) {
            //payermax 书币
            giftIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.smh_gift_payermax_book));
        } else {
            // Any code not matched above, such as 2001, falls back to the same icon as code 2000.
            giftIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.smh_gift_amazon_practicum));
        }
        //显示按钮状态
        if (item.getCompleteStateCode() == 1) {
            //已领取
            tvAction.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_gray_ffffff_24));
            tvAction.setText(mContext.getResources().getString(R.string.smh_newuser_sign));
            tvAction.setClickable(false);
        } else if (item.getCompleteStateCode() == 2) {
            //可领取
            tvAction.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_orange_24));
            tvAction.setText(mContext.getResources().getString(R.string.smh_newuser_get));
            tvAction.setClickable(true);
        } else if (item.getCompleteStateCode() == 3) {
            //已过期
            tvAction.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_white_24));
            tvAction.setText(mContext.getResources().getString(R.string.smh_newuser_over));
            tvAction.setClickable(false);
        }
        // The listener captures position and item at bind time, so the callback receives the
        // values from the latest bind of this row.
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getView(R.id.tv_item_newuser_action), position, item);
            }
        });
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap passes the action button view rather than the row, so the listener
                // sees the same view for both kinds of tap.
                itemClickListener.onItemClick(holder.getView(R.id.tv_item_newuser_action), position, item);

            }
        });
    }
}
