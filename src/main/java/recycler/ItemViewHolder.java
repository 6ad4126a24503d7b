/*
 * Extends EasyRVHolder's view cache with chainable fillers. Each filler looks up a view by id,
 * sets it, and returns this. The image fillers use Glide, bound to the row view.
 */
package recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

/**
 * Row holder of {@link ListAdapterBase}: the view cache and fillers of {@link EasyRVHolder}, plus its own.
 */
public class ItemViewHolder extends EasyRVHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    // The fillers below return this type so that callers can chain this holder's own ones.
    @Override
    public ItemViewHolder setText(int viewId, CharSequence text) {
        super.setText(viewId, text);
        return this;
    }

    @Override
    public ItemViewHolder setVisible(int viewId, boolean visible) {
        super.setVisible(viewId, visible);
        return this;
    }

    @Override
    public ItemViewHolder setImageResource(int viewId, int resId) {
        super.setImageResource(viewId, resId);
        return this;
    }

    /**
     * The view must be a TextView; any other view makes the cast throw a ClassCastException.
     */
    public ItemViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ItemViewHolder setImageUrl(int viewId, String url) {
        // Glide.with(itemView) binds the request to the host of the row view, so the request is
        // cleared when that host is destroyed.
        Glide.with(itemView).load(url).into((ImageView) getView(viewId));
        return this;
    }

    /** Loads the image with corners rounded by radius dp; the placeholder shows meanwhile or on failure. */
    public ItemViewHolder setRoundedImage(int viewId, String url, int placeholder, int radius) {
        // Converts dp to px: radius 4 at density 2.75 gives 11. The floor of 1 is there because
        // Glide's RoundedCorners rejects a radius of 0, so radius 0 still rounds by 1 px.
        int px = Math.max(1, Math.round(radius * itemView.getResources().getDisplayMetrics().density));
        Glide.with(itemView).load(url).placeholder(placeholder).error(placeholder)
                .transform(new RoundedCorners(px)).into((ImageView) getView(viewId));
        return this;
    }

    public ItemViewHolder setCircleImage(int viewId, String url, int placeholder) {
        Glide.with(itemView).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CircleCrop()).into((ImageView) getView(viewId));
        return this;
    }

    /** Click on the whole row. */
    public ItemViewHolder setClickListener(View.OnClickListener listener) {
        // This replaces any click listener already on the row, including one set by an adapter.
        itemView.setOnClickListener(listener);
        return this;
    }
}
