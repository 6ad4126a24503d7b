package app.home.module;

import android.content.Context;

import com.pelrolor.reader.R;

import java.util.List;

import listview.SimpleAdapter;
import listview.SimpleViewHolder;

/**
 * Binds plain strings into the category-name text. This adapter sets no click handling.
 */
public class StringAdapter extends SimpleAdapter<String> {

    public StringAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_category_book);
    }

    @Override
    public void convert(SimpleViewHolder holder, int position, String item) {
        holder.setText(R.id.tv_category_name, item);
    }
}
