package recycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Row holder of {@link ListAdapterBase}: finds the row's views by id (cached) and fills them.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ItemViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ItemViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ItemViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public ItemViewHolder setImageUrl(int viewId, String url) {
        Glide.with(itemView).load(url).into((ImageView) getView(viewId));
        return this;
    }

    /** Loads the image with corners rounded by radius dp; the placeholder shows meanwhile or on failure. */
    public ItemViewHolder setRoundedImage(int viewId, String url, int placeholder, int radius) {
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
        itemView.setOnClickListener(listener);
        return this;
    }
}
