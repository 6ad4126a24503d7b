/*
 * Binds books held as untyped string-keyed maps into a RecyclerView. It converts each title with
 * StringUtils.S2T, loads the cover through PictureManager and opens BookDetailActivity on tap. The
 * row layouts are whatever ids the caller passes in.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.manager.PictureManager;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import app.util2.StringUtils;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;
import java.util.Map;

public class BookScrollAdapter extends EasyRVAdapter<Map<String, Object>> {

    public BookScrollAdapter(Context context, List<Map<String, Object>> datas, int... layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, Map<String, Object> item) {
        // The bookName value is cast to String, so a value of another type throws
        // ClassCastException.
        holder.setText(R.id.tv_title, StringUtils.S2T((String) item.get("bookName"),ReaderApplication.getContext()));
        String cover = (String) item.get("cover");
        ImageView imageView = holder.getView(R.id.iv_cover);
        // Loading is skipped when the map has no cover or the layout has no iv_cover, so nothing
        // resets the image on that row.
        if (cover != null && imageView != null) {
            PictureManager.display(mContext, cover, R.drawable.default_book_cover, imageView);
        }
        // The id is read once at bind time and captured by the click handler, which calls toString
        // on it only when tapped.
        Long bookId = MultipleItemQuickAdapter.ObjectToLong(item, "bookId");
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.start(mContext, bookId.toString());
            }
        });
    }

    public void putData(String cardType) {

    }
}
