/*
 * Binds book comments to list rows: each row shows the author (or the localized empty-name label),
 * the formatted time, the avatar, a halved score and the comment text, whose first line is
 * indented past the score view. Reply and like taps are passed to the listener given through
 * setItemClickListener, which must be set before any tap. A like tap from a signed-in user also
 * flips the item's like flag and count in place, and bindLikeState then redraws the icon, color
 * and count from that same item.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.adapter.BaseViewHolder;
import app.billing.UserManager;
import app.util2.ScreenUtil;
import app.util2.StringUtils;

import listener.OnItemActionListener;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.BookComment;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.math.BigDecimal;

public class CommentListAdapter extends RecyclerArrayAdapter<BookComment> {
    /**
     * Receives reply and like taps: a reply passes 0 and 1 as its two int arguments, while a like
     * passes the row position and 0, so a listener tells them apart by those values.
     */
    private OnItemActionListener<BookComment> itemClickListener;
    protected Context context;
    public void setItemClickListener(OnItemActionListener<BookComment> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public CommentListAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public BaseViewHolder<BookComment> createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookComment>(parent, R.layout.item_comment_fragment) {
            @Override
            protected void onViewCreated(View itemView) {
                super.onViewCreated(itemView);
            }

            @Override
            public void bind(BookComment item, int pos) {
                super.bind(item, pos);
                String userName=item.getUserName();
                // TextUtils.isEmpty covers both null and "", so either falls back to the label.
                if (TextUtils.isEmpty(userName)) {
                    userName = context.getResources().getString(R.string.label_empty_name);
                }
                final String name = userName;

                viewHelper.setText2(R.id.user_name, name)
                      .setText2(R.id.create_time, StringUtils.formatDate(item.getCommentTimestamp(), "dd/MM/yyyy HH:mm"));

                TextView itemLike=(TextView)viewHelper.findView(R.id.item_like);
                TextView tv_stars_bar = (TextView) viewHelper.findView(R.id.tv_stars_bar);
                TextView content=(TextView) viewHelper.findView(R.id.content);

                // The score is halved for display and printed as a double, so a stored 9 shows as
                // "4.5" and a stored 8 as "4.0".
                float score = new BigDecimal(item.getBookScore()).floatValue();
                String formattedScore=String.valueOf(score/2.0);
                tv_stars_bar.setText(formattedScore);
                // Posted so it runs after layout, when the score view has a measured width; read
                // any earlier, that width would be 0 and the text would not be indented.
                tv_stars_bar.post(() -> {
                    applyLeadingMargin(tv_stars_bar, item, content);
                });

                viewHelper.setImageUrl(R.id.avatar, item.getAvatar(), R.drawable.comment_avatar_default);
                //回复
                viewHelper.findView(R.id.reply_content).setOnClickListener(v->onReplyClicked(item,v));

                //likes
                bindLikeState(item, itemLike);
                itemLike.setOnClickListener(v -> onLikeClicked(pos, item, itemLike, v));

            }

            private void onReplyClicked(BookComment item, View itemView) {
                CommentListAdapter.this.itemClickListener.onItemAction(viewHelper.getItemView(),0,1,item);
            }
            // The listener hears every like tap, also from signed-out users, but only a signed-in
            // tap changes the item: count 3 and not liked becomes 4 and liked, and a second tap
            // returns it to 3 and not liked.
            private void onLikeClicked(int pos, BookComment item, TextView itemLike, View v) {
                CommentListAdapter.this.itemClickListener.onItemAction(viewHelper.getItemView(),pos,0,item);
                if(!UserManager.getInstance().isLogin())
                    return;
                // 更新点赞状态
                int likeCount = item.getLikeCount();
                // 切换点赞状态
                if (!item.getILike()) {
                    likeCount++;
                } else {
                    likeCount--;
                }
                item.setLikeCount(likeCount);
                if(likeCount>0){
                    itemLike.setText(String.valueOf(likeCount));
                }else{
                    itemLike.setText("");
                }
                item.setILike(!item.getILike());
                // bindLikeState sets the icon and color for the new flag and writes the count
                // again, as "0" when it is not positive.
                bindLikeState(item, itemLike);
            }

            // The first line is indented by the score view's width plus 4 dp and the other lines
            // by 0; e.g. a 60 px wide score at 2x density gives a first-line margin of 68 px.
            private void applyLeadingMargin(TextView tvStarsBar, BookComment item, TextView content) {
                int rightMargin=ScreenUtil.dpToPx(4);
                int width=tvStarsBar.getMeasuredWidth();
                // 设置 LeadingMarginSpan 让第一行左侧为空
                LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(width+rightMargin, 0);
                SpannableString spannableString = new SpannableString(item.getContent());
                spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                content.setText(spannableString);
            }

        };
    }
    /**
     * Uses the outline icon and the description color when the item is not liked, and the filled
     * icon and the green color when it is; the count text is always rewritten, with "0" for zero
     * or negative counts.
     */
    private void bindLikeState(BookComment item, TextView view) {
        if(!item.getILike()){
            Drawable drawable= AppCompatResources.getDrawable(this.context, R.drawable.ic_like);
            view.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            view.setTextColor(context.getResources().getColor(R.color.book_detail_like_desc_color));
        }else {
            Drawable drawable=AppCompatResources.getDrawable(this.context, R.drawable.ic_liked);
            view.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            view.setTextColor(context.getResources().getColor(R.color.like_green_txt_color));
        }
        int likeCnt = item.getLikeCount();
        if(likeCnt>0)
            view.setText(String.valueOf(likeCnt));
        else
            view.setText("0");
    }

}
