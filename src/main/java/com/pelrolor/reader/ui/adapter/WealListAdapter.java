/*
 * Renders WealBean reward tasks in the item_wal layout: title, detail and a gold amount, an
 * optional progress line and a state button. Progress for the reading-time tasks comes from a
 * per-day total read from ReadTimeSPUtil under today's DateKeys key. Those tasks split that total
 * into consecutive 15, 30, 45 and 60 minute stages, and each shows how much of its own stage is
 * done. Both the state button and the whole row forward taps to the listener with the state view
 * as the clicked view.
 */
package com.pelrolor.reader.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.checkin.WealBean;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.ui.profile.CheckInFragment;
import com.pelrolor.reader.utils.ReadTimeSPUtil;
import app.util2.DateKeys;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.text.NumberFormat;
import java.util.List;

public class WealListAdapter extends EasyRVAdapter<WealBean> {
    //点击事件
    private final OnRvItemClickListener itemClickListener;

    public WealListAdapter(Context context, List<WealBean> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_wal);
        this.itemClickListener = itemClickListener;
    }

    /**
     * @param holder   条目
     * @param position 位置
     * @param item     条目数据
     *
     */
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    protected void onBindData(final EasyRVHolder holder, final int position, final WealBean item) {

        //数据绑定
        holder.setText(R.id.item_wal_title, item.getTitle())
                .setText(R.id.item_wal_tv1, item.getDetail())
                .setText(R.id.item_wal_num_tv, item.getGiftCount() + " " + mContext.getResources().getString(R.string.unit_gold));


        // The day key is turned into text to serve as the lookup key for the day's reading time.
        // When there is no entry, the default 0 makes every stage show 0%.
        String todyZero = DateKeys.getTodayKey()+"";
        long timeLong = (long) ReadTimeSPUtil.getInstance().getLong(todyZero,0);

        //判断阅读时间福利的显示
        if(item.getCode() == 1000 && item.getCompleteStateCode() !=3){ //阅读时间为15min
            holder.getView(R.id.item_wal_progress_tv).setVisibility(View.VISIBLE);
            float progress =  ((float) timeLong) / (15 * 60 * 1000);
            if(progress > 1){
                progress = 1;
            }
            // A percent formatter with no fraction digits turns the fraction into a whole
            // percentage, so 0.1667 becomes 17%.
            NumberFormat nt = NumberFormat.getPercentInstance();
            nt.setMaximumFractionDigits(0);
            String pStr = nt.format(progress);
            String finalStr = "";
            // Both branches build the same markup; API 24 and later use the flags overload of
            // Html.fromHtml. toString() keeps only the parsed text, so the TextView receives the
            // label, a space and the percentage.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                finalStr = mContext.getResources().getString(R.string.finalStr) + " "+ "<font color=\"#009AF3\">"+ pStr +"</font> ";
                holder.setText(R.id.item_wal_progress_tv, Html.fromHtml(finalStr,Html.FROM_HTML_MODE_LEGACY).toString());
            } else {
                finalStr = mContext.getResources().getString(R.string.finalStr) + " "+ "<font color=\"#009AF3\">"+ pStr +"</font> ";
                holder.setText(R.id.item_wal_progress_tv, Html.fromHtml(finalStr).toString());
            }
        }else if(item.getCode() == 1001 && item.getCompleteStateCode() !=3){
            holder.getView(R.id.item_wal_progress_tv).setVisibility(View.VISIBLE);
            // Stage two counts only time beyond the first 15 minutes, floored at 0, over a 30
            // minute span. At 20 minutes read it is 5 / 30 = 0.167, shown as 17%, and it is full
            // from 45 minutes on.
            float progress =  ((float) (timeLong - (15 * 60 * 1000)<=0?0:(timeLong - (15 * 60 * 1000)))) / (30 * 60 * 1000);
            if(progress > 1){
                progress = 1;
            }
            NumberFormat nt = NumberFormat.getPercentInstance();
            nt.setMaximumFractionDigits(0);
            String pStr = nt.format(progress);
            String finalStr = "";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                finalStr = mContext.getResources().getString(R.string.finalStr) + " "+ "<font color=\"#009AF3\">"+ pStr +"</font> ";
                holder.setText(R.id.item_wal_progress_tv, Html.fromHtml(finalStr,Html.FROM_HTML_MODE_LEGACY).toString());
            } else {
                finalStr = mContext.getResources().getString(R.string.finalStr) + " "+ "<font color=\"#009AF3\">"+ pStr +"</font> ";
                holder.setText(R.id.item_wal_progress_tv, Html.fromHtml(finalStr).toString());
            }
        }else if(item.getCode() == 1005 && item.getCompleteStateCode() !=3){
            holder.getView(R.id.item_wal_progress_tv).setVisibility(View.VISIBLE);
            // Stage three subtracts the first two stages (45 minutes in all) and divides by 45
            // minutes, so it fills between 45 and 90 minutes of reading. At 60 minutes it is 15 /
            // 45, shown as 33%.
            float progress =  ((float) (timeLong - (15 * 60 * 1000)-(30 * 60 * 1000)<=0?0:(timeLong - (15 * 60 * 1000)-(30 * 60 * 1000)))) / (45 * 60 * 1000);
            if(progress > 1){
                progress = 1;
            }
            NumberFormat nt = NumberFormat.getPercentInstance();
            nt.setMaximumFractionDigits(0);
            String pStr = nt.format(progress);
            String finalStr = "";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                finalStr = mContext.getResources().getString(R.string.finalStr) + " "+ "<font color=\"#009AF3\">"+ pStr +"</font> ";
                holder.setText(R.id.item_wal_progress_tv, Html.fromHtml(finalStr,Html.FROM_HTML_MODE_LEGACY).toString());
            } else {
                finalStr = mContext.getResources().getString(R.string.finalStr) + " "+ "<font color=\"#009AF3\">"+ pStr +"</font> ";
                holder.setText(R.id.item_wal_progress_tv, Html.fromHtml(finalStr).toString());
            }
        }else if(item.getCode() == 1002 && item.getCompleteStateCode() !=3){
            holder.getView(R.id.item_wal_progress_tv).setVisibility(View.VISIBLE);
            // Stage four starts after 90 minutes and spans 60 more, reaching 100% at 150 minutes.
            // Any total below 90 minutes is floored to 0%.
            float progress =  ((float) (timeLong - (15 * 60 * 1000)-(30 * 60 * 1000)-(45 * 60 * 1000)<=0?0:(timeLong - (15 * 60 * 1000)-(30 * 60 * 1000)-(45 * 60 * 1000)))) / (60 * 60 * 1000);
            if(progress > 1){
                progress = 1;
            }
            NumberFormat nt = NumberFormat.getPercentInstance();
            nt.setMaximumFractionDigits(0);
            String pStr = nt.format(progress);
            String finalStr = "";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                finalStr = mContext.getResources().getString(R.string.finalStr) + " "+ "<font color=\"#009AF3\">"+ pStr +"</font> ";
                holder.setText(R.id.item_wal_progress_tv, Html.fromHtml(finalStr,Html.FROM_HTML_MODE_LEGACY).toString());
            } else {
                finalStr = mContext.getResources().getString(R.string.finalStr) + " "+ "<font color=\"#009AF3\">"+ pStr +"</font> ";
                holder.setText(R.id.item_wal_progress_tv, Html.fromHtml(finalStr).toString());
            }
        }else if(item.getCode() == 1006 && item.getCompleteStateCode() !=3){
            holder.getView(R.id.item_wal_progress_tv).setVisibility(View.VISIBLE);
            // The ad row shows a count of views from CheckInFragment instead of a percentage.
            String pStr = CheckInFragment.getAdsCount() + mContext.getResources().getString(R.string.times);
            String finalStr = "";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                finalStr = mContext.getResources().getString(R.string.finalStr) + " "+ "<font color=\"#009AF3\">"+ pStr +"</font> ";
                holder.setText(R.id.item_wal_progress_tv, Html.fromHtml(finalStr,Html.FROM_HTML_MODE_LEGACY).toString());
            } else {
                finalStr = mContext.getResources().getString(R.string.finalStr) + " "+ "<font color=\"#009AF3\">"+ pStr +"</font> ";
                holder.setText(R.id.item_wal_progress_tv, Html.fromHtml(finalStr).toString());
            }
        }
        else {holder.getView(R.id.item_wal_progress_tv).setVisibility(View.GONE);}


        TextView stateTv = holder.getView(R.id.item_wal_state);
        // State 1 uses the read-time background and is not clickable, showing the watch-ad label
        // for the ad task (code 1006) and the claim label for all others. State 2 shows the
        // not-available label and is clickable, and state 3 shows the done label. Any other code
        // leaves the background, text and clickable flag as the reused view last had them.
        if(item.getCompleteStateCode()  == 1){
            stateTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_read_time));
            /**
             * 如果是ad
             */
            if(item.getCode() == 1006){
                stateTv.setText(mContext.getResources().getString(R.string.watch_ad));
            }else {
                stateTv.setText(mContext.getResources().getString(R.string.claim));
            }

            stateTv.setClickable(false);
        }else if(item.getCompleteStateCode() == 2){
            stateTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_claim));
            stateTv.setText(mContext.getResources().getString(R.string.not_avaliable));
            stateTv.setClickable(true);
        } else if(item.getCompleteStateCode() == 3){
            stateTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_claim2));
            stateTv.setText(mContext.getResources().getString(R.string.done));
            stateTv.setClickable(false);
        }

        //点击事件
        stateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getView(R.id.item_wal_state), position, item);
            }
        });

        //点击事件
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getView(R.id.item_wal_state), position, item);
            }
        });
    }
}
