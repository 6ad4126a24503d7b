/*
 * Binds untyped map items into book cards. Each string field is read by key, passed through
 * StringUtils.toTraditional and set only on views the inflated layout actually contains, so one
 * adapter can serve any of the layouts passed to the constructor. Tags go into a nested horizontal
 * list of at most three TagAdapter entries. Tapping a card logs an event named from the source set
 * by setSource and opens BookDetailActivity for the card's bookId.
 */
package app.home.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ImageLoader;
import app.billing.UserManager;
import app.util2.EventTracker;
import app.util2.StringUtils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.ui.activity.BookDetailActivity;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeGridAdapter extends ListAdapterBase<Map<String, Object>> {


    public HomeGridAdapter(Context context, List<Map<String, Object>> datas, int... layoutId) {
        super(context, datas, layoutId);

    }

    /**
     * A null RecyclerView is skipped. When tags are switched off the row is hidden, even if tags
     * exist. An empty or null list also hides the row.
     */
    private void bindTags(List<String> tags, RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (!UserManager.getInstance().isTagEnabled()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        if (tags == null || tags.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        // A fresh layout manager and TagAdapter are built on every bind, replacing whatever a
        // recycled row held before.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        int size = tags.size();
        // 最多显示3个标签
        if (size > 3) {
            size = 3;
        }

        List<String> tempTags = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            tempTags.add(StringUtils.toTraditional(tags.get(i)));
        }

        recyclerView.setLayoutManager(linearLayoutManager);
        TagAdapter tagAdapter = new TagAdapter(context, tempTags);
        recyclerView.setAdapter(tagAdapter);
        recyclerView.setHasFixedSize(true);
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, Map<String, Object> item) {
        String bookName = StringUtils.toTraditional((String) item.get("bookName"));
        String cateName = StringUtils.toTraditional((String) item.get("cateName"));
        // The value stored under the "author" key is what ends up in the author view, trimmed.
        String state = StringUtils.toTraditional((String) item.get("author"));
        String cover = StringUtils.toTraditional((String) item.get("cover"));
        String intro = StringUtils.toTraditional((String) item.get("intro"));
        // Unchecked cast: the map value must be a List of strings or null, and null hides the tag
        // row in bindTags.
        List<String> bookTags = (List<String>) item.get("bookTags");

        bindTags(bookTags, holder.getView(R.id.home_books_tag_rv));

        TextView booksType = holder.getView(R.id.home_books_tab);
        if (booksType != null) {
            booksType.setText(cateName);
        }
        TextView author = holder.getView(R.id.tv_home_author);
        // These null checks let layouts without a given view skip that field. A null value leaves
        // the view's previous text in place.
        if (state != null && author != null) {
            author.setText(state.trim());
        }
        TextView booksName = holder.getView(R.id.tv_home_name);
        if (bookName != null && booksName != null) {
            booksName.setText(bookName);
        }
        TextView booksIntroduction = holder.getView(R.id.tv_home_intro);
        if (intro != null && booksIntroduction != null) {
            booksIntroduction.setText(intro);
        }
        ImageView iv = holder.getView(R.id.iv_home_module_book);
        if (iv != null) {
            ImageLoader.loadRoundedImage(context, cover, R.drawable.default_book_cover, 4, RoundedCornersTransformation.CornerType.ALL, iv);
        }
        // bookId is read once here and captured by the click handler. It is turned into a string
        // only when the card is tapped.
        Long bookId = HomeModuleAdapter.getLongValue(item, "bookId");
        holder.getItemView().setOnClickListener(view -> onCardClick(bookId, view));
    }

    /**
     * Read only when a card is tapped. If setSource was never called, string concatenation yields
     * the event name Card_null_Click.
     */
    String source;

    public void setSource(String source) {
        this.source = source;
    }

    private void onCardClick(Long bookId, View view) {
        EventTracker.logEvent("Card_" + source + "_Click");
        BookDetailActivity.start(context, bookId.toString());
    }

}
