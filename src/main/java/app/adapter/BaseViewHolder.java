/*
 * Generic RecyclerView holder base that either inflates a layout into the parent or wraps a given
 * view, caches child views by id, and offers chainable setters for text, images, clicks and
 * visibility. Subclasses do one-time setup in onViewCreated and fill views per item in bind. Every
 * setter goes through findView, so repeated binds reuse the cached references. Image setters hand
 * the holder's context and target view to ImageLoader.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public abstract class BaseViewHolder<M> extends com.pelrolor.reader.view.recyclerview.adapter.BaseViewHolder<M> {
    private final View itemView;
    protected Context context;
    @LayoutRes
    private int layoutResId;

    /**
     * Cache from view id to child view, filled lazily by findView and kept for the holder's
     * lifetime, so each found id is searched in the layout only once.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Both fields point at this same holder and give subclasses two extra names for it.
     */
    protected BaseViewHolder<M> self = this, viewHelper = this;
    /**
     * Inflates layoutResId against parent without attaching it, because the RecyclerView attaches
     * item views itself. onViewCreated is then called from inside this constructor, before any
     * subclass constructor body or subclass field initializer has run.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        itemView = super.itemView;
        this.layoutResId = layoutResId;
        context = itemView.getContext();
        onViewCreated(itemView);
    }

    protected Context getContext() {
        if (context == null) {
            context = itemView.getContext();
        }
        return context;
    }

    /**
     * Wraps an already inflated view. Unlike the inflating constructor, it leaves layoutResId at
     * zero and never calls onViewCreated.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.context = itemView.getContext();
    }

    protected void onViewCreated(View rootView) {
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * On a miss it searches itemView and stores the result. The return type is whatever the caller
     * assigns it to, so a type mismatch only shows up as a ClassCastException at the call site.
     */
    public <V extends View> V findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public <V extends View> V getView(int id) { return findView(id); }
    public View getRootView() { return itemView; }
    /**
     * These short names forward to the numbered variants, so overriding a numbered method changes
     * both entry points.
     */
    public BaseViewHolder setText(int viewId, String text) { return setText2(viewId, text); }
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener l) { return setOnClickListener2(viewId, l); }
    public BaseViewHolder setImageResource(int viewId, int resId) { return setImageResource2(viewId, resId); }

    public BaseViewHolder setText2(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url, int placeHolder) {
        ImageView img = findView(viewId);

        // Passes url, placeHolder and the target view to ImageLoader.loadCircleImage together with
        // the holder's context.
        ImageLoader.loadCircleImage(context, url, placeHolder, img);
        return this;
    }

public BaseViewHolder setImageResource2(int viewId, int resId) {
    ((ImageView) findView(viewId)).setImageResource(resId);
    return this;
}

public BaseViewHolder loadImage(int viewId, String url, int defaultPlaceHolder) {
    ImageView targetView = findView(viewId);
    ImageLoader.loadImage(context, url, defaultPlaceHolder, targetView);
    return this;
}

public BaseViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
    View targetView = findView(viewId);
    targetView.setOnClickListener(listener);
    return this;
}

public BaseViewHolder setItemClickListener(View.OnClickListener listener) {
    itemView.setOnClickListener(listener);
    return this;
}

public BaseViewHolder setVisible(int viewId, boolean visible) {
    View targetView = findView(viewId);
    // A false value maps to GONE rather than INVISIBLE, so the hidden view also gives up its
    // layout space.
    targetView.setVisibility(visible ? View.VISIBLE : View.GONE);
    return this;
}

public BaseViewHolder loadRoundedImage(int viewId, String url, int defaultPlaceholder, int corner) {
    ImageView imageView = findView(viewId);
    // The corner value is applied to all four corners through CornerType.ALL.
    ImageLoader.loadRoundedImage(context, url, defaultPlaceholder, corner, RoundedCornersTransformation.CornerType.ALL, imageView);

    return this;
}

/**
 * Empty by default. Subclasses override it to fill the cached views for item at position.
 */
public void bind(M item, int position) {

}
}
