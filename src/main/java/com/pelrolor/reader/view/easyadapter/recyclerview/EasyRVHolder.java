/*
 * View holder that looks up each child view by id once and caches it in a SparseArray. It offers
 * chainable setters for text, visibility, resource images, Glide-loaded images and row clicks,
 * each returning the holder.
 */
package com.pelrolor.reader.view.easyadapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Row holder of {@link EasyRVAdapter}: finds the row's views by id (cached) and fills them.
 */
public class EasyRVHolder extends RecyclerView.ViewHolder {
    /**
     * Cache from view id to view. An id with no matching view is stored as null, and since null
     * reads as not cached, it is searched for again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public EasyRVHolder(View itemView) {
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

    public EasyRVHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public EasyRVHolder setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the view also gives up its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public EasyRVHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public EasyRVHolder setImageUrl(int viewId, String url, int placeholder) {
        // Glide ties the request to the row view, and the same placeholder also serves as the
        // error image.
        Glide.with(itemView).load(url).placeholder(placeholder).error(placeholder).into((ImageView) getView(viewId));
        return this;
    }

    /** Loads a cover with slightly rounded corners; the placeholder shows meanwhile or on failure. */
    public EasyRVHolder setRoundImageUrl(int viewId, String url, int placeholder) {
        // Converts 4 dp to pixels. Example: at density 2.75, 4 * 2.75 = 11 px.
        int px = Math.round(4 * itemView.getResources().getDisplayMetrics().density);
        Glide.with(itemView).load(url).placeholder(placeholder).error(placeholder)
                .transform(new RoundedCorners(px)).into((ImageView) getView(viewId));
        return this;
    }

    /** Click on the whole row. */
    public EasyRVHolder setOnItemViewClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
