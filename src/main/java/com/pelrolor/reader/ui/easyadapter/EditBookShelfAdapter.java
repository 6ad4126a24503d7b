/*
 * Shows the book-shelf editing list, one row per recommended book with its title, rounded cover
 * and a checkbox. The selection lives in each item's isSeleted flag, so the row reads it when
 * bound and writes it when tapped.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.adapter.BaseViewHolder;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class EditBookShelfAdapter extends RecyclerArrayAdapter<Reco$RecommendBooks> {

    public EditBookShelfAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Reco$RecommendBooks> createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Reco$RecommendBooks>(parent, R.layout.item_edit_bookshelf) {

            @Override
            public void bind(Reco$RecommendBooks item, int current_position) {
                super.bind(item, current_position);
                self.setText2(R.id.tv_edit_book_title, item.title);
                self.loadRoundedImage(R.id.iv_edit_book_cover, item.cover, R.drawable.book_cover_placeholder, 2);
                CheckBox mCheckBox = (CheckBox) self.findView(R.id.cb_edit_book);
                // Rows are reused, so the checkbox is reset from the item on every bind; otherwise
                // a recycled row would keep the previous book's tick.
                mCheckBox.setChecked(item.isSeleted);
                // Tapping the row toggles the selection
                self.getItemView().setOnClickListener(V -> {
                    // The flag is flipped on the bean before the checkbox is updated, so the
                    // choice survives when the row is rebound later.
                    item.isSeleted = !item.isSeleted;
                    mCheckBox.setChecked(item.isSeleted);
                });
            }
        };
    }

}
