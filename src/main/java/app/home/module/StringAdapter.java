/*
 * Shows each string as a category name in a list-view adapter built on EasyLVAdapter. No click
 * handling is set here.
 */
package app.home.module;

import android.content.Context;

import com.pelrolor.reader.R;

import java.util.List;

import com.pelrolor.reader.view.easyadapter.abslistview.EasyLVAdapter;
import com.pelrolor.reader.view.easyadapter.abslistview.EasyLVHolder;

public class StringAdapter extends EasyLVAdapter<String> {

    public StringAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_category_book);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, String item) {
        holder.setText(R.id.tv_category_name, item);
    }
}
