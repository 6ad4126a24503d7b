/*
 * Binds map items into compact book cards that show only the name and a rounded cover, read by the
 * "bookName", "cover" and "bookId" keys. A tap logs an event named from the source field and opens
 * BookDetailActivity with the bookId as a string.
 */
package app.home.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.billing.ImageLoader;
import app.util2.EventTracker;

import com.pelrolor.reader.R;
import com.pelrolor.reader.ui.activity.BookDetailActivity;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeListAdapter extends ListAdapterBase<Map<String, Object>> {

    public HomeListAdapter(Context context, List<Map<String, Object>> datas, int... layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    protected void convert(ItemViewHolder holder, int position, Map<String, Object> item) {

        holder.setText(R.id.tv_home_name, (String) item.get("bookName"));
        String cover = (String) item.get("cover");
        ImageView iv = holder.getView(R.id.iv_home_module_book);
        // The cover loads only when both the URL and the image view exist, whereas HomeGridAdapter
        // loads even a null cover.
        if (cover != null && iv != null) {
            ImageLoader.loadRoundedImage(context, cover, R.drawable.default_book_cover, 4, RoundedCornersTransformation.CornerType.ALL, iv);
        }
        Long bookId = HomeModuleAdapter.getLongValue(item, "bookId");
        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logEvent("Card_" + source + "_Click");
                BookDetailActivity.start(context, bookId.toString());
            }
        });
    }

    /**
     * Read at tap time, not bind time, so a later setSource call changes the event name for rows
     * that are already bound.
     */
    String source;

    public void setSource(String source) {
        this.source = source;
    }
}
