/*
 * Lists extra menu entries with a name, an icon loaded through Glide, and an optional ticket
 * badge. The badge depends on the Product set at construction or through setProduct. Clicks go to
 * the listener with the row's root view, position and item. The badge count is the product's total
 * coupons, or its total gifts for the entry whose id is GP.
 */
package app.home.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelrolor.reader.common.OnRvItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.OtherItemVO;
import com.pelrolor.reader.bean.Product;

import java.util.List;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class OtherItemAdapter extends ListAdapterBase<OtherItemVO.OtherItem> {

    private final OnRvItemClickListener listener;

    public OtherItemAdapter(Context context, List<OtherItemVO.OtherItem> data, Product p, OnRvItemClickListener listener) {
        super(context, data, R.layout.item_ad_mine);
        this.listener = listener;
        this.product = p;
    }

    /**
     * May be null, in which case every badge is hidden.
     */
    Product product;


    public static void loadIcon(Context context, String url, @NonNull ImageView iconIv) {
        // Fades the icon in over 300 milliseconds. With cross fade enabled, the previous drawable
        // fades out while the new one fades in.
        DrawableCrossFadeFactory imageOption = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        Glide.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade(imageOption))
                .into(iconIv);
    }

    /**
     * Only stores the reference. Rows already on screen keep their old badge until they are bound
     * again.
     */
    public void setProduct(Product product) {
        this.product = product;
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, OtherItemVO.OtherItem item) {
        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getItemView(), position, item);
            }
        });
        TextView tv = (TextView) holder.getView(R.id.tv);
        TextView ticketsTv = (TextView) holder.getView(R.id.tickets_tv);
        ImageView iconIv = (ImageView) holder.getView(R.id.iv_icon);
        tv.setText(item.name);
        loadIcon(context, item.iconUrl, iconIv);
        if (product == null) {
            ticketsTv.setVisibility(View.GONE);
        } else {
            int gifts = product.getTotalCouponCount();
            // the gift item shows the gift count instead of the coupon count
            if (item.getID().equalsIgnoreCase("GP")) {
                gifts = product.getTotalGifts();
            }
            // Counts of zero or below hide the badge. A count of 3 shows the available_tickets
            // text filled with 3.
            if (gifts > 0) {
                ticketsTv.setText(String.format(context.getResources().getString(R.string.available_tickets), gifts));
                ticketsTv.setVisibility(View.VISIBLE);
            } else {
                ticketsTv.setVisibility(View.GONE);
            }
        }
    }
}
