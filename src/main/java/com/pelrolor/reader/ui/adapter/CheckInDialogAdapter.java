/*
 * Renders sign-in days the same way as CheckInAdapter, but with bg_readmenu_sginin_* backgrounds
 * and row layouts supplied by the caller. getLayoutIndex gives position 6 the second supplied
 * layout and every other position the first. The styling branches, gift text, click forwarding and
 * VIP badge follow the same rules as in the list adapter.
 */
package com.pelrolor.reader.ui.adapter;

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

public class CheckInDialogAdapter extends EasyRVAdapter<CheckInBean> {

    private final OnRvItemClickListener itemClickListener;

    public CheckInDialogAdapter(Context context, List<CheckInBean> datas, OnRvItemClickListener itemClickListener, int... layoutId) {
        super(context, datas, layoutId);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, CheckInBean item) {
        // Position 6 has its own scheme. An unchecked non-today day uses the "no" background with
        // a dark coin, an unchecked today uses "ing" with a black coin, and a checked day uses
        // "finish" with grey.
        if (position == 6){
            if (!item.isHasCheck() && !item.isToday()){
                holder.getView(R.id.root_layout).setBackground(mContext.getResources().getDrawable(R.drawable.bg_readmenu_sginin_no));
                ((TextView) holder.getView(R.id.text_coins)).setTextColor(mContext.getResources().getColor(R.color.app_main_color_2));
                ((ImageView) holder.getView(R.id.icon_coins)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gold_dark));
            }else if (!item.isHasCheck() && item.isToday()){
                holder.getView(R.id.root_layout).setBackground(mContext.getResources().getDrawable(R.drawable.bg_readmenu_sginin_ing));
                ((TextView) holder.getView(R.id.text_coins)).setTextColor(mContext.getResources().getColor(R.color.black_1a));
                ((ImageView) holder.getView(R.id.icon_coins)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gold_black));
            }else {
                holder.getView(R.id.root_layout).setBackground(mContext.getResources().getDrawable(R.drawable.bg_readmenu_sginin_finish));
                ((TextView) holder.getView(R.id.text_coins)).setTextColor(mContext.getResources().getColor(R.color.gray_99));
                ((ImageView) holder.getView(R.id.icon_coins)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gold_gray));
            }
        }else {
            // Elsewhere a checked day always takes the "finish" background and grey coin, whether
            // or not it is today.
            if (item.isHasCheck()){
                holder.getView(R.id.root_layout).setBackground(mContext.getResources().getDrawable(R.drawable.bg_readmenu_sginin_finish));
                ((TextView) holder.getView(R.id.text_coins)).setTextColor(mContext.getResources().getColor(R.color.gray_99));
                ((ImageView) holder.getView(R.id.icon_coins)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gold_gray));
            }else {
                // isHasCheck is already false here, so isToday alone decides between the
                // highlighted "ing" style and the default "no" style.
                if (item.isToday() && !item.isHasCheck()){
                    holder.getView(R.id.root_layout).setBackground(mContext.getResources().getDrawable(R.drawable.bg_readmenu_sginin_ing));
                    ((TextView) holder.getView(R.id.text_coins)).setTextColor(mContext.getResources().getColor(R.color.black_1a));
                    ((ImageView) holder.getView(R.id.icon_coins)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gold_yellow));
                }else {
                    holder.getView(R.id.root_layout).setBackground(mContext.getResources().getDrawable(R.drawable.bg_readmenu_sginin_no));
                    ((TextView) holder.getView(R.id.text_coins)).setTextColor(mContext.getResources().getColor(R.color.read_menu_text_color));
                    ((ImageView) holder.getView(R.id.icon_coins)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gold_def));
                }
            }
        }
        // Example: giftCount 10 shows "+10". The date text comes from the libray_sign_in_date
        // format applied to getDayCount.
        holder.setText(R.id.text_coins,"+"+item.getGiftCount())
              .setText(R.id.text_date, String.format(mContext.getResources().getString(R.string.libray_sign_in_date), item.getDayCount()));
        // The position and item are captured at bind time and passed unchanged to the listener on
        // every tap.
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });

        // Visibility is set in both branches so that reused rows never keep a stale badge. Checked
        // days get the finished badge and unchecked days the clock badge.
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
            // Hidden entirely for non-VIP users.
            holder.getView(R.id.icon_sign_premium).setVisibility(View.GONE);
        }
    }

    /**
     * Maps position 6 to layout index 1 and all other positions to 0. For a seven-day list, rows 0
     * to 5 share the first layout and row 6 uses the second.
     */
    @Override
    public int getLayoutIndex(int position, CheckInBean item) {
        int index = 0;
        if (position == 6) {
            index = 1;
        }
        return index;
    }
}
