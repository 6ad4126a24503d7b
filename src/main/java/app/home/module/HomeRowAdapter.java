/*
 * Binds rows held as untyped maps into a title, a rounded cover and a click that opens the book
 * detail screen. It reads the bookName, cover and bookId keys. Any layout ids given to the
 * constructor are handed unchanged to the base adapter.
 */
package app.home.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.billing.ImageLoader;
import app.util2.StringUtils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.ui.activity.BookDetailActivity;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class HomeRowAdapter extends ListAdapterBase<Map<String, Object>> {

    public HomeRowAdapter(Context context, List<Map<String, Object>> data, int... layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, Map<String, Object> item) {
        // The cast means bookName must be a String or absent.
        holder.setText(R.id.tv_title, StringUtils.toTraditional((String) item.get("bookName")));
        String cover = (String) item.get("cover");
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
        // Cover loading is skipped when the map has no cover or the current layout has no iv_cover
        // view.
        if (cover != null && ivCover != null) {
            ImageLoader.loadRoundedImage(context, cover, R.drawable.cover_default, 4, RoundedCornersTransformation.CornerType.ALL,ivCover);
        }
        // The id is read once per bind and captured for the click.
        Long bookId = HomeModuleAdapter.getLongValue(item, "bookId");
        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.start(context, bookId.toString());
            }
        });
    }

}
