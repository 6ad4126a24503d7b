/*
 * Drives a mixed list of ProductItem rows: convert reads each holder's view type and dispatches to
 * a binder. Types 1 and 3 cast the item to RecProductItem and fill a single-product card; type 2
 * fills a nested two-column grid through a fresh ProductGridAdapter. One selectedId, set through
 * setSelectedProductId, drives the cover overlay in every row type and is handed to each nested
 * grid. Card clicks, and grid-cell clicks through ClickForwarder, all reach one
 * OnRvItemClickListener that may be null.
 */
package app.bid;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.reader.common.OnRvItemClickListener;
import decoration.GridSpacingDecoration;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.bean.RecProduct;
import com.pelrolor.reader.view.countdownview.CountdownView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import com.pelrolor.reader.view.recyclerview.madapter.BaseViewHolder;
import com.pelrolor.reader.view.recyclerview.madapter.BaseMultiItemQuickAdapter;
import app.util2.Logger;
import app.util2.ScreenUtil;

public class ProductListAdapter extends BaseMultiItemQuickAdapter<ProductItem, BaseViewHolder> {

    /**
     * May be null; every forwarding path checks it before calling.
     */
    private OnRvItemClickListener<Product> listener;
    /**
     * One decoration instance is shared by every nested grid, so bindGridProducts removes it
     * before adding it; otherwise a rebound RecyclerView would stack the same spacing twice.
     */
    private final GridSpacingDecoration decoration;
    /**
     * Compared with the row's product id ignoring case; null means no row shows its cover.
     */
    private String selectedId = null;

    public ProductListAdapter(List<ProductItem> data, OnRvItemClickListener<Product> listener) {
        super(data);
        this.listener = listener;


        // item types: 2 = product grid, 1 = recommended product, 3 = countdown product
        addItemType(2, R.layout.layout_item_grid_bid_product);
        addItemType(1, R.layout.layout_item_rec_bid_product);
        addItemType(3, R.layout.layout_item_rec_bid_product2);


        // The spacing values are given in dp and converted to pixels once here rather than on each
        // bind.
        decoration = new GridSpacingDecoration(ScreenUtil.dpToPx(16),
                ScreenUtil.dpToPx(24), 0);
    }

    /**
     * Used by type 1 cards: it always reports position 0 because a card holds one product, and it
     * passes the view that was clicked.
     */
    private void onProductClick(RecProduct product, View view) {
        if (listener != null)
            listener.onItemClick(view, 0, product);
    }

    /**
     * Lets grid cells report through this adapter's listener with the same null check, keeping the
     * cell position supplied by the nested grid.
     */
    class ClickForwarder implements OnRvItemClickListener<Product> {

        @Override
        public void onItemClick(View view, int i, Product product) {
            if (listener != null)
                listener.onItemClick(view, i, product);
        }
    }

    /**
     * Binds a type 3 card with the same bid, price, rate, badge and cover logic as the other card.
     * Gifts and coupons get separate views here, and a countdown can disable the card when it
     * ends.
     */
    private void bindCountdownProduct(BaseViewHolder holder, RecProductItem item) {
        RecProduct product = item.getRecProduct();
        TextView giftTextView = (TextView) holder.getView(R.id.gift_text_view2);
        TextView gpTextView = ((TextView) holder.getView(R.id.gp_price_text_view));
        TextView couponTextView = (TextView) holder.getView(R.id.coupon_text_view2);
        TextView discountTextView = (TextView) holder.getView(R.id.rate_text_view);
        ImageView bidIconImageView = (ImageView) holder.getView(R.id.bid_icon_image_view);
        CountdownView countdownView = (CountdownView) holder.getView(R.id.count_down_view);

        int bidCount = product.getBidCount();

        holder.setText(R.id.bid_count_text_view, String.format(Locale.getDefault(), "%d %s", bidCount, mContext.getResources().getString(R.string.text_bids)));
        gpTextView.setText(product.getPriceGP());

        if (product.getTotalGifts2() > 0) {
            giftTextView.setVisibility(View.VISIBLE);
            giftTextView.setText(String.format(mContext.getResources().getString(R.string.discription_included_gifts), product.getTotalGifts2()));
        } else {
            giftTextView.setVisibility(View.GONE);
        }
        if (product.getMoreCouponCount() > 0) {
            couponTextView.setVisibility(View.VISIBLE);
            couponTextView.setText(String.format(mContext.getResources().getString(R.string.discription_included_coupons), product.getMoreCouponCount()));
        } else {
            couponTextView.setVisibility(View.GONE);
        }

        RelativeLayout coverLayer = (RelativeLayout) holder.getView(R.id.cover_layer);

        if (selectedId != null && selectedId.equalsIgnoreCase(item.getRecProduct().getId())) {
            coverLayer.setVisibility(View.VISIBLE);
        } else {
            coverLayer.setVisibility(View.GONE);
        }

        // With no gifts the rate view turns INVISIBLE rather than GONE, so the card keeps its
        // layout space.
        if (product.getTotalGifts() > 0) {
            float rate = product.getTotalGifts() / (float) bidCount;
            NumberFormat rateFormatter = NumberFormat.getPercentInstance();
            rateFormatter.setMaximumFractionDigits(0);
            discountTextView.setText(rateFormatter.format(rate));
            discountTextView.setVisibility(View.VISIBLE);
        } else {
            discountTextView.setVisibility(View.INVISIBLE);
        }

        if (bidCount < 5000) {
            bidIconImageView.setImageResource(R.drawable.ic_bid_level_1);
        } else if (bidCount < 10000){
            bidIconImageView.setImageResource(R.drawable.ic_bid_level_2);
        } else {
            bidIconImageView.setImageResource(R.drawable.ic_bid_level_3);
        }

        // Re-enables the item first because a recycled holder may still be disabled from an
        // earlier row whose countdown ended.
        holder.itemView.setEnabled(true);
        try {
            // A non-positive value hides the countdown, and a positive one starts it and shows it.
            // Anything thrown here is only logged, so the end listener and click handler below are
            // still attached.
            long countDownMS = product.getCountDownSeconds();
            if (countDownMS > 0) {
                countdownView.start(countDownMS);
                countdownView.setVisibility(View.VISIBLE);
            } else {
                countdownView.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            Logger.logDebug(t.toString());
        }

        // Set on every bind outside the try, so an ended countdown disables the item view even for
        // a row whose start call threw.
        countdownView.setOnCountdownEndListener(dv -> disableItem(holder,dv));
        holder.itemView.setOnClickListener(view -> onItemClick(holder, product, view));
    }

    /**
     * Unlike onProductClick, this forwards the holder's item view rather than the clicked view,
     * still always with position 0.
     */
    private void onItemClick(BaseViewHolder holder, RecProduct product, View view) {
        if (listener != null)
            listener.onItemClick(holder.itemView, 0, product);
    }

    /**
     * Only the item view's enabled flag changes, and the countdown argument is not used.
     */
    private static void disableItem(BaseViewHolder holder,CountdownView countdownView) {

        holder.itemView.setEnabled(false);

    }

    /**
     * Binds a type 1 card where gifts and coupons share one text view. With both present, it shows
     * the gifts line, a space, and then the coupons line with its own leading space.
     */
    private void bindRecProduct(BaseViewHolder holder, RecProductItem item) {
        RecProduct product = item.getRecProduct();
        TextView giftTextView = ((TextView) holder.getView(R.id.gift_text_view));
        TextView rateTextView = ((TextView) holder.getView(R.id.rate_text_view));

        int bidCount = product.getBidCount();

        holder.setText(R.id.bid_count_text_view, String.format(Locale.getDefault(), "%d %s", bidCount,  mContext.getResources().getString(R.string.text_bids)))
                .setText(R.id.gp_price_text_view, product.getPriceGP());

        if (product.getTotalGifts2() > 0) {
            giftTextView.setVisibility(View.VISIBLE);
            giftTextView.setText(String.format(mContext.getResources().getString(R.string.discription_included_gifts), product.getTotalGifts2()));
        } else {
            // Cleared before hiding so that text appended below does not follow a previous row's
            // gift line in a recycled holder.
            giftTextView.setText("");
            giftTextView.setVisibility(View.GONE);
        }
        if (product.getMoreCouponCount() > 0) {
            String couponCountText = String.format(
                    " %s", String.format(mContext.getResources().getString(R.string.discription_included_coupons), product.getMoreCouponCount())
            );
            // Appends rather than sets, so the coupon text follows whatever the gifts branch left
            // in the view.
            giftTextView.append(" ");
            giftTextView.append(couponCountText);
        }

        if (product.getTotalGifts() > 0) {
            float rate = product.getTotalGifts() / (float) bidCount;
            NumberFormat rateFormatter = NumberFormat.getPercentInstance();
            rateFormatter.setMaximumFractionDigits(0);
            rateTextView.setText(rateFormatter.format(rate));
            rateTextView.setVisibility(View.VISIBLE);
        } else {
            rateTextView.setVisibility(View.INVISIBLE);
        }

        RelativeLayout coverLayer = (RelativeLayout) holder.getView(R.id.cover_layer);

        if (selectedId != null && selectedId.equalsIgnoreCase(item.getRecProduct().getId())) {
            coverLayer.setVisibility(View.VISIBLE);
        } else {
            coverLayer.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> onProductClick(product, view));
    }

    /**
     * Rebuilds the nested grid on every bind: a two-column layout, the shared decoration attached
     * exactly once, and a new ProductGridAdapter carrying the current selectedId, which is how
     * selection changes reach grid cells.
     */
    private void bindGridProducts(BaseViewHolder holder, ProductItem item) {

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.grid_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.removeItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(new ProductGridAdapter(mContext, item.getProducts(), selectedId, new ClickForwarder()));
        recyclerView.setHasFixedSize(true);

    }

    @Override
    protected void convert(BaseViewHolder holder, ProductItem item) {
        // For types 1 and 3 the item must be a RecProductItem, or the cast throws
        // ClassCastException; any other type binds nothing.
        int type = holder.getItemViewType();

        switch (type) {
            case 1:
                bindRecProduct(holder, (RecProductItem) item);
                break;
            case 2:
                bindGridProducts(holder, item);
                break;
            case 3:
                bindCountdownProduct(holder, (RecProductItem) item);
                break;
            default:
                break;
        }
    }

    /**
     * Rebinds every row through notifyDataSetChanged, which also rebuilds each nested grid adapter
     * with the new id; null clears the selection.
     */
    public void setSelectedProductId(String selectedProductId) {
        this.selectedId = selectedProductId;
        notifyDataSetChanged();
    }
}
