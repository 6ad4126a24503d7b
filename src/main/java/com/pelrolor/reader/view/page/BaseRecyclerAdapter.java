/*
 * Base RecyclerView adapter that stores items in a list and wraps each ItemViewDelegate in a
 * BaseViewHolder. onCreateViewHolder builds the delegate and its view. onBindViewHolder binds the
 * item and sets the click and long-click handlers. A click runs the external listener, then the
 * delegate's onClick, then the onItemClicked hook that subclasses override.
 */
package com.pelrolor.reader.view.page;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected OnItemClickListener itemClickListener;
    protected final List<T> items = new ArrayList();

    protected abstract ItemViewDelegate<T> createItemHolder(int viewType);

    public T getItem(int i) {
        return this.items.get(i);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Receives the clicked position in itemCount; empty here, for subclasses to override.
     */
    protected void onItemClicked(View view, int itemCount) {
    }

    protected void onItemLongClicked(View view, int itemCount) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only holders built by onCreateViewHolder are BaseViewHolder instances; any other holder
        // is rejected because its delegate could not be reached.
        if (!(holder instanceof BaseViewHolder)) {
            throw new IllegalArgumentException("The ViewHolder item must extend BaseViewHolder");
        }
        final ItemViewDelegate itemHolder = ((BaseViewHolder) holder).itemHolder;
        itemHolder.bind(getItem(position), position);
        // Both handlers capture the position passed to this bind, so they report that position
        // until the holder is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                BaseRecyclerAdapter.this.handleItemClick(position, itemHolder, view);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override // android.view.View.OnLongClickListener
            public final boolean onLongClick(View view) {
                return BaseRecyclerAdapter.this.handleItemLongClick(position, view);
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> itemHolder = createItemHolder(viewType);
        View itemView = itemHolder.createView(parent);
        return new BaseViewHolder(itemView, itemHolder);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The listener is optional; when it is null, only the delegate and the onItemClicked hook run.
     */
    private void handleItemClick(int position, ItemViewDelegate delegate, View v) {
        OnItemClickListener onItemClickListener = this.itemClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
        delegate.onClick();
        onItemClicked(v, position);
    }

    private boolean handleItemLongClick(int position, View v) {
        onItemLongClicked(v, position);
        // Returning false tells the view that the long press was not consumed.
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }
}
