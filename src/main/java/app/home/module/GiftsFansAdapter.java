/*
 * Shows gift-giving fans as ranked avatars, with crown medals for the first three places. Entries
 * with no presents get an empty-slot style.
 */
package app.home.module;

import android.content.Context;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.BookBean;

import java.util.List;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class GiftsFansAdapter extends ListAdapterBase<BookBean.GiftsFansItem> {

    public GiftsFansAdapter(Context context, List<BookBean.GiftsFansItem> data) {
        super(context, data, R.layout.item_gifts);
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, BookBean.GiftsFansItem item) {
        // An entry with zero presents is drawn as an empty slot: no avatar, the placeholder medal,
        // a blank rank and the plain bg_no_medal badge.
        if (item.getPresentCount() == 0) {
            holder.setImageUrl(R.id.iv_head, null);
            holder.setImageResource(R.id.iv_medal, R.drawable.placeholder);
            holder.setText(R.id.tv_rank, "");
            holder.getView(R.id.tv_rank).setBackgroundResource(R.drawable.bg_no_medal);
        } else {
            holder.setCircleImage(R.id.iv_head, item.getAvatar(), R.drawable.placeholder);
            // The rank is the position plus one. So position 1 shows "2" with the silver crown and
            // the bg_no_medal_2 badge. Positions past 2 set only the rank text and the avatar.
            holder.setText(R.id.tv_rank, String.valueOf(position + 1));
            if (position == 0) {
                holder.setImageResource(R.id.iv_medal, R.drawable.ic_crowns_gold);
                holder.getView(R.id.tv_rank).setBackgroundResource(R.drawable.bg_no_medal_1);
            } else if (position == 1) {
                holder.setImageResource(R.id.iv_medal, R.drawable.ic_crowns_silver);
                holder.getView(R.id.tv_rank).setBackgroundResource(R.drawable.bg_no_medal_2);
            } else if (position == 2) {
                holder.setImageResource(R.id.iv_medal, R.drawable.ic_crowns_copper);
                holder.getView(R.id.tv_rank).setBackgroundResource(R.drawable.bg_no_medal_3);
            }
        }
    }
}
