/*
 * Binds HomeBook items into a numbered ranking list. The number is position plus one, the first
 * three ranks each get their own colour and all later ranks share one. Each row then shows cover,
 * title, category with completion state, and an optional score. Taps pass through
 * OnSafeClickListener before reaching the listener.
 */
package app.home.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.home.HomeBook;

import com.pelrolor.reader.common.OnRvItemClickListener;
import app.util2.OnSafeClickListener;
import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

public class RankAdapter extends ListAdapterBase<HomeBook> {

    private final OnRvItemClickListener listener;

    public RankAdapter(Context context, List<HomeBook> datas, OnRvItemClickListener listener) {
        super(context, datas, R.layout.item_home_module_rank);
        this.listener = listener;
    }

    /**
     * Returns 0 rather than failing when the backing list is null.
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, HomeBook book) {

        holder.setText(R.id.tv_home_module_rank_num, String.valueOf(position + 1));
        switch (position) {
            case 0:
                holder.setTextColor(R.id.tv_home_module_rank_num, context.getResources().getColor(R.color.color_ecd592));
                break;
            case 1:
                holder.setTextColor(R.id.tv_home_module_rank_num, context.getResources().getColor(R.color.color_e80));
                break;
            case 2:
                holder.setTextColor(R.id.tv_home_module_rank_num, context.getResources().getColor(R.color.color_d08c2f));
                break;
            default:
                holder.setTextColor(R.id.tv_home_module_rank_num, context.getResources().getColor(R.color.color_999999));
                break;
        }
        holder.setRoundedImage(R.id.iv_home_module_book, book.getCover(), R.drawable.default_book_cover, 3);
        holder.setText(R.id.tv_home_name, book.getBookName());
        // 0:连载中，1:已完结
        String completeState = book.getBookCompleteState() == 0 ?
                context.getResources().getString(R.string.bookstore_item_serial) :
                context.getResources().getString(R.string.bookstore_item_complete);
        holder.setText(R.id.tv_home_author, String.format(Locale.getDefault(), "%s · %s",
                book.getCateName(), completeState));
        if (TextUtils.isEmpty(book.getBookScore())) {
            holder.setVisible(R.id.tv_home_module_rank_score, false);
        } else {
            holder.setVisible(R.id.tv_home_module_rank_score, true);
            // The stored score is halved and rounded to one decimal with HALF_UP, so "9" shows
            // "4.5" and "8" shows "4.0". The string must parse as a float, since only the empty
            // case is handled above.
            float score = Float.parseFloat(book.getBookScore()) / 2;
            holder.setText(R.id.tv_home_module_rank_score, BigDecimal.valueOf(score).
                    setScale(1, RoundingMode.HALF_UP).toString());
        }
        holder.setClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Uses the position captured at bind time, so the rank passed out matches the
                // number shown in this row.
                listener.onItemClick(holder.getItemView(), position, book);
            }
        });
    }


}
