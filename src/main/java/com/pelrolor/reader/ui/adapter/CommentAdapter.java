/*
 * Shows book comments in a RecyclerView. Each row has the user name with a fallback, the content,
 * a yyyy-MM-dd date, a star rating, a circular Glide avatar and a like toggle. Tapping the like
 * icon always notifies the listener. For logged-in users it also flips the item's like flag and
 * count in place and repaints through updateLikeState, the same method used at bind time.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.BookComment;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.manager.UsersManager;
import com.pelrolor.reader.utils.StringUtils;
import com.pelrolor.reader.view.easyadapter.glide.GlideCircleTransform;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.math.BigDecimal;
import java.util.List;

public class CommentAdapter extends EasyRVAdapter<BookComment> {

    private final OnRvItemClickListener itemClickListener;

    public CommentAdapter(Context context, List<BookComment> datas, OnRvItemClickListener itemClickListener) {
        super(context, datas, R.layout.item_comment);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, BookComment item) {

        String tv_name = item.getUserName();//用户的昵称
        // A null or empty nickname falls back to the nb_book_comment_nick_tip string.
        if (null == tv_name || tv_name.length() == 0)
            tv_name = mContext.getResources().getString(R.string.nb_book_comment_nick_tip);
        holder.setText(R.id.tv_user_name, tv_name);
        ImageView avatar = holder.getView(R.id.iv_avatar);
        ImageView iv_like = holder.getView(R.id.iv_like);
        TextView tv_like_count = holder.getView(R.id.tv_like_count);
        RatingBar ratingBar = holder.getView(R.id.ratingBar);
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_date, StringUtils.dateConvert(item.getCommentTimestamp(), "yyyy-MM-dd"));
        // The score is halved for the rating bar. Example: a book score of 8 gives 4.0 stars, and
        // 7 gives 3.5.
        double score = new BigDecimal(item.getBookScore()).floatValue();
        ratingBar.setRating((float) ((score) / 2.0));

        // GlideCircleTransform crops the avatar to a circle, and the placeholder drawable shows
        // until the image loads.
        RequestOptions options = new RequestOptions().transform(new GlideCircleTransform());
         Glide.with(mContext).load(item.getAvatar())
                .placeholder(mContext.getResources().getDrawable(R.mipmap.default_book_detail_comment_avatar))
                .apply(options)
                .into(avatar);

        updateLikeState(item, iv_like, tv_like_count);
        // The listener runs before the login check, so guests still trigger it. Only logged-in
        // users get the local toggle.
        iv_like.setOnClickListener(v -> {  //刷新界面
            itemClickListener.onItemClick(holder.getItemView(), position, item);
            if (!UsersManager.getInstance().isLogin()){

                return;
            }
                // The count moves against the current flag. Not liked with 3 likes becomes 4;
                // liked with 3 becomes 2. The flag is flipped only after the count is stored.
                int likeCount = item.getLikeCount();
                if (item.getILike() == false)
                    likeCount++;
                else
                    likeCount--;
                item.setLikeCount(likeCount);
                if (likeCount > 0) {
                    tv_like_count.setText(likeCount + "");
                }else{
                    tv_like_count.setText("");
                }
                item.setILike(!item.getILike());
                // Repaints the icon, colour and count from the updated item.
                updateLikeState(item, iv_like, tv_like_count);

          });
    }

    /**
     * The icon and count colour follow getILike. A count of zero or below shows as empty text
     * rather than "0".
     */
    private void updateLikeState(BookComment item,  ImageView iv_like, TextView tv_like_count) {
        if (item.getILike() == false)
        {
            iv_like.setImageResource(R.mipmap.book_comment_item_like_normal);
            tv_like_count.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        else
        {
            iv_like.setImageResource(R.mipmap.book_comment_item_like_select);
            tv_like_count.setTextColor(mContext.getResources().getColor(R.color.selected_color_bg));
        }
        int count = item.getLikeCount();
        if (count > 0) {
            tv_like_count.setText(count + "");
        }else{
            tv_like_count.setText("");
        }
    }
}
