/*
 * Renders one sign-in day per row from CheckInBean data in the item_signin layout. The background,
 * coin text colour and coin icon are picked from two flags: whether the day is checked and whether
 * it is today. Position 6 follows its own colour scheme. After styling, the gift count and
 * formatted day label are written, taps are forwarded to the listener, and a premium badge is
 * shown or hidden according to UserManager's VIP flag.
 */
package com.pelrolor.reader.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.checkin.CheckInBean;
import com.pelrolor.reader.common.OnRvItemClickListener;
import app.billing.UserManager;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class CheckInAdapter extends EasyRVAdapter<CheckInBean> {

    private final OnRvItemClickListener itemClickListener;
    public CheckInAdapter(Context context, List<CheckInBean> datas, OnRvItemClickListener itemClickListener) {
        super(context, datas, R.layout.item_signin);
        this.itemClickListener = itemClickListener;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onBindData(EasyRVHolder holder, int position, CheckInBean item) {
        // Index 6 is styled apart from the other days. An unchecked past or future day gets a dark
        // coin, an unchecked today gets a black coin, and a checked day gets the grey scheme.
        if (position == 6){
            if (!item.isHasCheck() && !item.isToday()){
                holder.getView(R.id.root_layout).setBackground(mContext.getResources().getDrawable(R.drawable.bg_read_sginin_f1f0ea));
                ((TextView) holder.getView(R.id.text_coins)).setTextColor(mContext.getResources().getColor(R.color.app_main_color_2));
                ((ImageView) holder.getView(R.id.icon_coins)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gold_dark));
            }else if (!item.isHasCheck() && item.isToday()){
                holder.getView(R.id.root_layout).setBackground(mContext.getResources().getDrawable(R.drawable.bg_read_sginin_545454));
                ((TextView) holder.getView(R.id.text_coins)).setTextColor(mContext.getResources().getColor(R.color.black_1a));
                ((ImageView) holder.getView(R.id.icon_coins)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gold_black));
            }else {
                holder.getView(R.id.root_layout).setBackground(mContext.getResources().getDrawable(R.drawable.bg_read_sginin_e8e8e8));
                ((TextView) holder.getView(R.id.text_coins)).setTextColor(mContext.getResources().getColor(R.color.gray_99));
                ((ImageView) holder.getView(R.id.icon_coins)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gold_gray));
            }
        }else {
            // For every other position a checked day always gets the grey scheme, whatever isToday
            // returns.
            if (item.isHasCheck()){
                holder.getView(R.id.root_layout).setBackground(mContext.getResources().getDrawable(R.drawable.bg_read_sginin_e8e8e8));
                ((TextView) holder.getView(R.id.text_coins)).setTextColor(mContext.getResources().getColor(R.color.gray_99));
                ((ImageView) holder.getView(R.id.icon_coins)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gold_gray));
            }else {
                // In this branch isHasCheck is already false, so only isToday chooses between the
                // yellow highlight and the default look.
                if (item.isToday() && !item.isHasCheck()){
                    holder.getView(R.id.root_layout).setBackground(mContext.getResources().getDrawable(R.drawable.bg_read_sginin_545454));
                    ((TextView) holder.getView(R.id.text_coins)).setTextColor(mContext.getResources().getColor(R.color.black_1a));
                    ((ImageView) holder.getView(R.id.icon_coins)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gold_yellow));
                }else {
                    holder.getView(R.id.root_layout).setBackground(mContext.getResources().getDrawable(R.drawable.bg_read_sginin_f1f0ea));
                    ((TextView) holder.getView(R.id.text_coins)).setTextColor(mContext.getResources().getColor(R.color.read_menu_text_color));
                    ((ImageView) holder.getView(R.id.icon_coins)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gold_def));
                }
            }
        }
        // Example: a gift count of 5 shows "+5". The day label is built from the
        // libray_sign_in_date format string with getDayCount as its argument.
        holder.setText(R.id.text_coins,"+"+item.getGiftCount())
              .setText(R.id.text_date, String.format(mContext.getResources().getString(R.string.libray_sign_in_date), item.getDayCount()));
        // This is a plain OnClickListener, so each tap goes straight to the listener, whatever the
        // day's state.
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });

        // Every branch sets the badge visibility explicitly. Rows are reused, so without this a
        // badge set for one bind would carry over to the next. VIP users see a finished badge on
        // checked days and a clock badge on unchecked ones.
        if (UserManager.getInstance().isVip()) {
            holder.getView(R.id.icon_sign_premium).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) holder.getView(R.id.icon_sign_premium);
            if (item.isHasCheck()){
                holder.getView(R.id.icon_sign_premium).setVisibility(View.VISIBLE);
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.bg_sinin_premium));
            }else {
                holder.getView(R.id.icon_sign_premium).setVisibility(View.VISIBLE);
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.bg_sinin_premium_clock));
            }
        } else {
            // Non-VIP users never see the badge, whatever the check state.
            holder.getView(R.id.icon_sign_premium).setVisibility(View.GONE);
        }
    }
}
