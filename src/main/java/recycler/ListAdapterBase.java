/*
 * Creates each row from the layout at index getItemViewType2 in the layout ids given to the
 * constructor, and hands each bind to convert through the onBindItem hook. The list is shared with
 * the caller and changed in place. Every change calls notifyDataSetChanged.
 */
package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list with one row layout, or several chosen per item by {@link #getItemViewType2}
 * (the index into the layouts given).
 */
public abstract class ListAdapterBase<T> extends RecyclerView.Adapter<ItemViewHolder> {
    protected final Context context;
    protected final List<T> list;
    /**
     * View types are indexes into this array, so getItemViewType2 must return 0 to length-1; an
     * index outside it throws when the row is created.
     */
    private final int[] layoutIds;

    public ListAdapterBase(Context context, List<T> list, int... layoutIds) {
        this.context = context;
        this.list = list;
        this.layoutIds = layoutIds;
    }

    protected abstract void convert(ItemViewHolder holder, int position, T item);

    /** Index of the layout for this item; the first one by default. */
    public int getItemViewType2(int position, T item) {
        return 0;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /** Replaces the items with the given ones. */
    public void setData(List<T> items) {
        // The items are copied first because the caller may pass this same list object, which
        // list.clear() would empty before addAll reads it.
        List<T> copy = new ArrayList<>(items);
        list.clear();
        addAll(copy);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        // A null collection throws here, since it goes straight to List.addAll.
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType2(position, list.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the adapter's context, not the parent's, and with attachToRoot
        // false.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(layoutIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    /**
     * This is a protected hook, so a subclass can wrap or replace the binding while
     * onBindViewHolder stays the same.
     */
    protected void onBindItem(ItemViewHolder holder, int position) {
        convert(holder, position, list.get(position));
    }
}
