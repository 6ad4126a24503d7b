/*
 * Draws one check-in day per row: the gift amount, the day label, a gift icon, and backgrounds
 * that single out today and the last item. The today test runs before the last-position test. So
 * if today is the last row, it gets today's styling and the ticket stays hidden.
 */
package app.home.module;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.checkin.CheckInBean;

import java.util.List;
import java.util.Locale;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class CheckInAdapter extends ListAdapterBase<CheckInBean> {

    public CheckInAdapter(Context context, List<CheckInBean> data) {
        super(context, data, R.layout.item_sign_in);
    }


    @Override
    protected void convert(ItemViewHolder holder, int position, CheckInBean item) {
        int gift = item.getGiftCount();
        // For a gift count of 15 the label reads "+15". The same text goes to both the top and
        // bottom gift labels, and the branches below choose which one is visible.
        String giftStr = String.format(Locale.getDefault(), "+%d", gift);
        holder.setText(R.id.tv_gift_top, giftStr)
                .setText(R.id.tv_gift_bottom, giftStr)
                .setText(R.id.day_count,
                        String.format(context.getResources().getString(R.string.days), item.getDayCount()));
        // Hidden on every bind, so only the last-day branch can reveal it, and only for a day not
        // yet checked.
        holder.getView(R.id.ticket).setVisibility(View.INVISIBLE);
        //今天
        if (item.isToday()) {
            holder.getView(R.id.tv_gift_top).setVisibility(View.INVISIBLE);
            holder.getView(R.id.layout_gift_bottom).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout_low_icon_bottom).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_top_90));
            holder.getView(R.id.layout_high_icon_top).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_bottom_white));
            //最后一天
        } else if (position == getItemCount() - 1) {
            holder.getView(R.id.tv_gift_top).setVisibility(View.INVISIBLE);
            holder.getView(R.id.layout_gift_bottom).setVisibility(View.VISIBLE);
            if (!item.isHasCheck()) {
                holder.getView(R.id.ticket).setVisibility(View.VISIBLE);
            }
            holder.getView(R.id.layout_low_icon_bottom).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_top_95));
            holder.getView(R.id.layout_high_icon_top).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_bottom_90));
        } else {
            //其他天显示上方文案
            holder.getView(R.id.layout_gift_bottom).setVisibility(View.INVISIBLE);
            holder.getView(R.id.tv_gift_top).setVisibility(View.VISIBLE);
            // Ordinary days show no background behind the icons, unlike today and the last day.
            holder.getView(R.id.layout_low_icon_bottom).setBackground(null);
            holder.getView(R.id.layout_high_icon_top).setBackground(null);
        }
        //已签到
        if (item.isHasCheck()) {
            // A checked day always shows the checked icon, whatever its amount.
            holder.setImageResource(R.id.iv_gift, R.drawable.ic_gift_checked);
        } else {
            // Unchecked gift icons scale with the amount: below 20 uses ic_gift_3, 20 to 34 uses
            // ic_gift_4, and 35 or more uses ic_gift_5. For example, a gift of 25 gets ic_gift_4.
            if (gift < 20) {
                holder.setImageResource(R.id.iv_gift, R.drawable.ic_gift_3);
            } else if (gift < 35) {
                holder.setImageResource(R.id.iv_gift, R.drawable.ic_gift_4);
            } else {
                holder.setImageResource(R.id.iv_gift, R.drawable.ic_gift_5);
            }
        }
    }

}
