/*
 * Binds home-page book entries, each a string-keyed map, into rows of a horizontal list, showing
 * name and cover and opening the book's detail screen on tap. Each tap also logs an event whose
 * name includes the card type stored by putData, so putData has to run before any tap for that tag
 * to be set.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.pelrolor.reader.R;
import com.pelrolor.reader.manager.PictureManager;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;
import java.util.Map;

public class HomeScrollAdapter extends EasyRVAdapter<Map<String, Object>> {

    /**
     * Card type placed between "Card_" and "_Click" in the logged event name; it stays null until
     * putData is called, and string concatenation then writes "null".
     */
    String cardType;

    /**
     * The layout IDs are passed straight to the base adapter, so the caller chooses which row
     * layout is used.
     */
    public HomeScrollAdapter(Context mContext, List<Map<String, Object>> mList, @LayoutRes int... layoutId) {
        super(mContext, mList, layoutId);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, Map<String, Object> item) {
        holder.setText(R.id.tv_hot_book_name, (String) item.get("bookName"));

        String cover = (String) item.get("cover");
        ImageView bookCover = holder.getView(R.id.iv_hot_book_cover);
        // The cover is loaded only when the entry has one and the chosen layout holds the cover
        // view; otherwise the view keeps whatever it showed before.
        if (cover != null && bookCover != null) {
            PictureManager.display(mContext, cover, R.drawable.hot_book_cover_default, bookCover);
        }
        // A missing or non-Double bookId becomes 0, so the tap then opens the detail screen with
        // id "0".
        final Long bookId = MultipleItemQuickAdapter.ObjectToLong(item, "bookId");
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AsEventUtils.logEvent("Card_" + cardType + "_Click");
                BookDetailActivity.start(mContext, bookId.toString());
            }
        });
    }

    public void putData(String type) {
        cardType = type;
    }
}
