/*
 * Shows a shared item list plus at most one footer row. The footer's content follows a small state
 * machine: setMore enters "more", pauseMore and stopMore switch to "error" and "no more", and any
 * add returns to "more" if a more row was set. Every change goes through notifyDataSetChanged,
 * which rebinds the footer. Each bind swaps the view for the current state into the footer's
 * container. Binding the "more" row asks the Refreshable for the next page at most once per entry
 * into that state, guarded by moreAsked.
 */
package com.pelrolor.reader.view.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.adapter.Refreshable;

/**
 * Adapter over a list of items with one footer row that shows the paging state: "more" (loading the next
 * page; its listener is asked for the page when the row comes into view), "no more", or "error" (paused).
 * The footer shows only while the list has items.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * This value must differ from every value getViewType returns, because getItemViewType and the
     * grid span lookup both treat it as the footer.
     */
    private static final int TYPE_FOOTER = -1000;
    private static final int STATE_NONE = 0, STATE_MORE = 1, STATE_NO_MORE = 2, STATE_ERROR = 3;

    private final Context context;
    private final List<T> items;
    private OnItemClickListener itemClickListener;
    private Refreshable moreListener;
    private View moreView, noMoreView, errorView;
    /**
     * The state starts as none, so no footer shows until setMore, pauseMore or stopMore is called.
     */
    private int state = STATE_NONE;
    /** The "more" row asks its listener once each time paging resumes. */
    private boolean moreAsked;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        this.context = context;
        // The given list is stored as is, not copied, so the caller and the adapter share it.
        this.items = objects;
    }

    public Context getContext() {
        return context;
    }

    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMore(int layoutRes, Refreshable listener) {
        // The row is inflated against a throwaway FrameLayout so its root gets layout params
        // without being attached anywhere.
        moreView = inflate(layoutRes);
        moreListener = listener;
        state = STATE_MORE;
        // Clearing moreAsked lets the first bind of the new more row ask the listener.
        moreAsked = false;
    }

    public void setNoMore(int layoutRes) {
        noMoreView = inflate(layoutRes);
    }

    public View setError(int layoutRes) {
        errorView = inflate(layoutRes);
        return errorView;
    }

    /** Back to "more" after an error; the listener is asked for the page again. */
    public void resumeMore() {
        setState(STATE_MORE);
    }

    /** Paging failed: the footer shows the error row. */
    public void pauseMore() {
        setState(STATE_ERROR);
    }

    /** All pages are loaded: the footer shows the no-more row. */
    public void stopMore() {
        setState(STATE_NO_MORE);
    }

    public void add(T object) {
        items.add(object);
        dataAdded();
    }

    public void addAll(Collection<? extends T> collection) {
        // A null collection adds nothing but still runs dataAdded, which resets the footer to
        // "more".
        if (collection != null) items.addAll(collection);
        dataAdded();
    }

    public void insert(T object, int index) {
        items.add(index, object);
        dataAdded();
    }

    public void remove(T object) {
        items.remove(object);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        // Callers get a snapshot, so changing it does not touch the adapter's rows.
        return new ArrayList<>(items);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getPosition(T item) {
        return items.indexOf(item);
    }

    public int getCount() {
        return items.size();
    }

    private void dataAdded() {
        // Any addition returns to "more" when a more row exists, even after stopMore or pauseMore.
        // For example, after stopMore, add(x) shows the more row again and asks the listener
        // again.
        if (moreView != null) {
            state = STATE_MORE;
            moreAsked = false;
        }
        notifyDataSetChanged();
    }

    private void setState(int newState) {
        state = newState;
        // Clearing the flag on every change means a return to "more", for instance through
        // resumeMore, asks for the page once more.
        moreAsked = false;
        notifyDataSetChanged();
    }

    private View inflate(int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
    }

    private View footerView() {
        // An empty list never shows a footer, whatever the state, so the footer never asks for a
        // page before the first items arrive.
        if (items.isEmpty()) return null;
        switch (state) {
            case STATE_MORE: return moreView;
            case STATE_NO_MORE: return noMoreView;
            case STATE_ERROR: return errorView;
            default: return null;
        }
    }

    @Override
    public final int getItemCount() {
        // With 10 items in state more and a more row set, the count is 11. In state no more with
        // no no-more row inflated, footerView is null and the count stays 10.
        return items.size() + (footerView() != null ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position from items.size() upward is the footer; with 10 items, position 10 is the
        // footer.
        return position >= items.size() ? TYPE_FOOTER : getViewType(position);
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer holder is only an empty container, and bindFooter puts the current
            // state's view into it, so one holder type serves all three states.
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(box);
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (position >= items.size()) {
            bindFooter((ViewGroup) holder.itemView);
            return;
        }
        if (itemClickListener != null) {
            // The position is read when the click happens, not captured at bind time.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition()));
        }
        // Casting is unchecked because the holder type is raw; subclasses must return holders
        // whose M matches T.
        holder.bind(items.get(position), position);
    }

    private void bindFooter(ViewGroup box) {
        View footer = footerView();
        // The old footer is removed first so a state change replaces it rather than stacking
        // views.
        box.removeAllViews();
        if (footer == null) return;
        // A view can have only one parent, and the same footer view may still sit in another
        // holder's container. Without detaching it first, addView would throw.
        if (footer.getParent() != null) ((ViewGroup) footer.getParent()).removeView(footer);
        box.addView(footer);
        // notifyDataSetChanged rebinds the footer on every change, so moreAsked keeps repeated
        // binds in the same state from asking the listener again.
        if (state == STATE_MORE && !moreAsked && moreListener != null) {
            moreAsked = true;
            // asked after the layout pass, since the listener may change the list at once
            box.post(moreListener::refresh);
        }
    }

    /** In a grid the footer row spans all columns. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a GridLayoutManager, and it replaces any lookup
        // set on that manager before.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, the footer takes 3 columns and every item takes 1.
                    return getItemViewType(position) == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
