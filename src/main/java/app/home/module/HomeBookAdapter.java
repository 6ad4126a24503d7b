/*
 * Binds home-screen books into a cover, title, intro and an info line built from category, word
 * count and completion state, and opens the book detail screen on click. Spacing in the info line
 * depends on whether the user reads traditional Chinese. On narrower screens the intro is capped
 * at two lines after the base binding runs.
 */
package app.home.module;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.billing.UserManager;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;
import app.util2.StringUtils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.ui.activity.BookDetailActivity;

import java.util.List;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class HomeBookAdapter extends ListAdapterBase<HomeBook> {

    public HomeBookAdapter(Context context, List<HomeBook> data) {
        super(context, data, R.layout.item_home_book);
    }

    /**
     * One builder is shared by every bind. It is cleared at the start of each convert and handed
     * to the info TextView at the end.
     */
    private StringBuilder infoBuilder = new StringBuilder();

    @Override
    protected void onBindItem(ItemViewHolder holder, int position) {
        super.onBindItem(holder, position);
        // Screens narrower than 720, as reported by ScreenUtil.getScreenWidth, get a two-line
        // intro limit. Wider screens keep the layout's own limit.
        if (ScreenUtil.getScreenWidth() < 720) {
            TextView tvBookIntro = (TextView) holder.getView(R.id.tv_book_intro);
            tvBookIntro.setMaxLines(2);
        }
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, HomeBook book) {
        holder.setRoundedImage(R.id.iv_book_img, book.getCover(), R.drawable.cover_default, 2);
        holder.setText(R.id.tv_title, book.getBookName());
        holder.setText(R.id.tv_book_intro, book.getIntro());

        infoBuilder.setLength(0);
        infoBuilder.append(book.getCateName());
        boolean tw = UserManager.getInstance().isTraditionalChinese();
        // Traditional mode pads the dot with two spaces and drops the space before the word-count
        // label. Otherwise single spaces are used on both sides of the dot and before the label.
        String space = tw ? "  " : " ";
        infoBuilder.append(space)
                .append("·")
                .append(space)
                .append(StringUtils.formatCount(book.getWordCount(), context))
                .append(tw ? "" : space)
                .append(context.getResources().getString(R.string.books_word_count));
        // State 0 appends the serialize label and state 1 the completed label. Any other value
        // adds nothing to the line.
        if (book.getBookCompleteState() == 0) {
            infoBuilder.append(space)
                    .append("·")
                    .append(space)
                    .append(context.getResources().getString(R.string.serialize));
        } else if (book.getBookCompleteState() == 1) {
            infoBuilder.append(space)
                    .append("·")
                    .append(space)
                    .append(context.getResources().getString(R.string.completed));
        }
        TextView tvBookInfo = (TextView) holder.getView(R.id.tv_book_info);
        tvBookInfo.setText(infoBuilder);
        holder.setClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The numeric id is turned into a string by concatenating it with "".
                BookDetailActivity.start(context, book.getBookId() + "");
            }
        });
    }
}
