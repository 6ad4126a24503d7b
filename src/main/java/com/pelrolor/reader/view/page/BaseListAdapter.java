/*
 * Base for ListView adapters that keep items in an internal list and pass view creation and
 * binding to an ItemViewDelegate. getView creates a new delegate only when no recycled view is
 * given and stores it in the view's tag. On reuse it reads the delegate back from that tag before
 * binding.
 */
package com.pelrolor.reader.view.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final List<T> items = new ArrayList();

    protected abstract ItemViewDelegate<T> createItemHolder(int viewType);

    /**
     * Returns the adapter's own list, not a copy; changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<T> getItems() {
        return this.items;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewDelegate<T> holder;
        View view;
        if (convertView == null) {
            ItemViewDelegate<T> holder2 = createItemHolder(getItemViewType(position));
            View view2 = holder2.createView(parent);
            // The tag is how a recycled convertView finds its delegate later; onCreated runs after
            // createView so the delegate's views already exist.
            view2.setTag(holder2);
            holder2.onCreated();
            holder = holder2;
            view = view2;
        } else {
            holder = (ItemViewDelegate) convertView.getTag();
            view = convertView;
        }
        holder.bind(getItem(position), position);
        return view;
    }
}
