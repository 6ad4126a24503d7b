/*
 * Renders book comments with the author name, avatar, halved score, content and a like control.
 * The content text is indented by the width of the score view once that view is laid out. Like and
 * reply taps are first reported to the OnItemActionListener, as action 0 for a like and 1 for a
 * reply. A like then toggles the flag and count locally, but only when a user is logged in. After
 * that, updateLikeView redraws the icon, color and count from the item.
 */
package app.home.module;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.billing.UserManager;
import app.util2.ScreenUtil;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.BookComment;

import java.math.BigDecimal;
import java.util.List;

import listener.OnItemActionListener;
import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

public class CommentAdapter extends ListAdapterBase<BookComment> {

    private final OnItemActionListener<BookComment> listener;

    public CommentAdapter(Context context, List<BookComment> data, OnItemActionListener<BookComment> listener) {
        super(context, data, R.layout.item_comment);
        this.listener = listener;
    }

    /**
     * The listener hears about the tap even when nobody is logged in, and the local toggle then
     * stops. Example: a comment at 3 likes, not yet liked, becomes 4 and liked. A second tap
     * brings it back to 3 and unliked.
     */
    private void onLikeClick(ItemViewHolder holder, int position, BookComment item, TextView tvLike, View v) {
        listener.onItemAction(holder.getItemView(), position, 0, item);
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        int count = item.getLikeCount();
        if (!item.getILike()) {
            count += 1;
        } else {
            count -= 1;
        }
        item.setLikeCount(count);
        if (count > 0) {
            tvLike.setText(String.valueOf(count));
        } else {
            tvLike.setText("");
        }
        // The flag is flipped after the count is adjusted, because the count step reads the old
        // flag to pick the direction.
        item.setILike(!item.getILike());
        updateLikeView(item, tvLike);
    }

    // indents the first line of textView2 by the width of textView once it is laid out
    public static void bindLeadingText(TextView textView, TextView textView2, String content) {
        // The score view's width is only known after layout, so the margin is computed in a
        // pre-draw callback that removes itself after its first run.
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                SpannableString spannableString = new SpannableString(content);
                LeadingMarginSpan span = new LeadingMarginSpan.Standard(textView.getWidth() + ScreenUtil.dpToPx(4), 0);
                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                textView2.setText(spannableString);
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels the current drawing pass, so the view draws again with
                // the indented text.
                return false;
            }
        });

    }

    /**
     * Liked comments use ic_click_like and text_primary, and others use ic_like and
     * textColorConfirm. A count of zero or below shows an empty label.
     */
    private void updateLikeView(BookComment item, TextView tvLike) {
        if (!item.getILike()) {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    AppCompatResources.getDrawable(context, R.drawable.ic_like), null);
            tvLike.setTextColor(context.getResources().getColor(R.color.textColorConfirm));
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    AppCompatResources.getDrawable(context, R.drawable.ic_click_like), null);
            tvLike.setTextColor(context.getResources().getColor(R.color.text_primary));
        }
        int count = item.getLikeCount();
        if (count > 0) {
            tvLike.setText(String.valueOf(count));
        } else {
            tvLike.setText("");
        }
    }

    private void onReplyClick(ItemViewHolder holder, BookComment item, View v) {
        // Reply actions always report position 0, not the row's position.
        listener.onItemAction(holder.getItemView(), 0, 1, item);
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, BookComment item) {
        String name = item.getUserName();
        // A null or empty user name falls back to the mr_hidden string.
        holder.setText(R.id.tv_name, TextUtils.isEmpty(name) ? context.getResources().getString(R.string.mr_hidden) : name);
        TextView tvLike = (TextView) holder.getView(R.id.tv_like);
        TextView tvScore = (TextView) holder.getView(R.id.tv_score);

        TextView tvContent = (TextView) holder.getView(R.id.content);
        bindLeadingText(tvScore, tvContent, item.getContent());

        // The score is halved for display, so a stored 9 shows as "4.5" and 8 shows as "4.0".
        tvScore.setText(String.valueOf(new BigDecimal(item.getBookScore()).floatValue() / 2.0));
        holder.setCircleImage(R.id.avatar, item.getAvatar(), R.drawable.placeholder);
        holder.getView(R.id.ll_reply).setOnClickListener(v -> onReplyClick(holder, item, v));

        updateLikeView(item, tvLike);
        tvLike.setOnClickListener(v -> onLikeClick(holder, position, item, tvLike, v));
    }

}
