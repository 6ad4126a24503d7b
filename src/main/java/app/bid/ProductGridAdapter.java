/*
 * Binds each Product into a grid cell showing its bid count with a localized label, its price
 * text, an optional gifts line with a gift-to-bid percentage, a cover overlay on the cell whose id
 * matches the selection, and a badge chosen by bid-count tier. The selected id is fixed at
 * construction and has no setter, so a changed selection needs a new adapter; ProductListAdapter
 * builds a fresh one on each bind. Clicks go straight to the supplied listener.
 */
package app.bid;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrolor.reader.common.OnRvItemClickListener;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Product;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class ProductGridAdapter extends ListAdapterBase<Product> {

    private final OnRvItemClickListener<Product> listener;
    private String selectedId;
    public ProductGridAdapter(Context context, List<Product> products, String selectedId, OnRvItemClickListener<Product> listener) {
        super(context, products, R.layout.layout_item_bid_product_grid);
        this.listener = listener;
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, Product product) {
        // The lambda captures this bind's position and product, so a rebind of the recycled holder
        // replaces them.
        holder.setClickListener(view -> onProductClick(holder, position, product, view));

        TextView giftTextView = (TextView) holder.getView(R.id.gifts_text_view);
        ImageView badgeImageView = (ImageView) holder.getView(R.id.bid_icon_image_view);
        TextView rateTextView = (TextView) holder.getView(R.id.rate_text_view);

        int bidCount = product.getBidCount();
        holder.setText(R.id.bid_count_text_view, String.format(Locale.getDefault(), "%d %s", bidCount, context.getResources().getString(R.string.text_bids))
                        )
                .setText(R.id.gp_price_text_view, product.getPriceGP());
        if (product.getTotalGifts() > 0) {
            giftTextView.setText(String.format(context.getResources().getString(R.string.discription_included_gifts), product.getTotalGifts()));
            giftTextView.setVisibility(View.VISIBLE);
            // Gifts are divided by bids as a float, so 50 gifts on 200 bids give 0.25, which the
            // percent formatter with no fraction digits shows as 25%, with symbols following the
            // default locale.
            float rate = product.getTotalGifts() / (float) bidCount;
            NumberFormat rateFormatter = NumberFormat.getPercentInstance();
            rateFormatter.setMaximumFractionDigits(0);
            rateTextView.setText(rateFormatter.format(rate));
            rateTextView.setVisibility(View.VISIBLE);
        } else {
            // The gifts text goes INVISIBLE and keeps its space in the cell, while the rate view
            // goes GONE and frees its space.
            giftTextView.setVisibility(View.INVISIBLE);
            rateTextView.setVisibility(View.GONE);
        }

        RelativeLayout coverLayer = (RelativeLayout) holder.getView(R.id.cover_layer);

        // The match ignores case, and a null selection leaves every cover hidden; both branches
        // set visibility so a recycled cell never keeps the previous product's overlay.
        if (selectedId != null && selectedId.equalsIgnoreCase(product.getId())) {
            coverLayer.setVisibility(View.VISIBLE);
        } else {
            coverLayer.setVisibility(View.GONE);
        }

        // Under 5000 bids gives level 1, 5000 to 9999 gives level 2, and 10000 or more gives level
        // 3; for example, 7500 bids shows the level 2 badge.
        if (bidCount < 5000) {
            badgeImageView.setImageResource(R.drawable.ic_bid_level_1);
        } else if (bidCount < 10000){
            badgeImageView.setImageResource(R.drawable.ic_bid_level_2);
        } else {
            badgeImageView.setImageResource(R.drawable.ic_bid_level_3);
        }

    }

    /**
     * The clicked view is ignored, and the holder's item view is forwarded with the position
     * captured at bind time.
     */
    private void onProductClick(ItemViewHolder holder, int position, Product product, View view) {
        listener.onItemClick(holder.getItemView(), position, product);
    }
}
