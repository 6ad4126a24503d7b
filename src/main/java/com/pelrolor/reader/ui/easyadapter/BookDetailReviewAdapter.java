/*
 * Binds each hot review into a row of the book detail review list. The adapter holds the Reviews
 * items, and every holder made by OnCreateViewHolder fills its row from one item: avatar, author
 * name and level, post time as a description string, title, content, helpful count and rating. The
 * avatar is loaded from its URL only while the cover setting allows images; otherwise the default
 * avatar drawable is shown.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.HotReview;
import com.pelrolor.reader.manager.SettingManager;
import com.pelrolor.reader.utils.FormatUtils;
import com.pelrolor.reader.view.XLHRatingBar;
import com.pelrolor.reader.view.recyclerview.adapter.BaseViewHolder;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class BookDetailReviewAdapter extends RecyclerArrayAdapter<HotReview.Reviews> {

    public BookDetailReviewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<HotReview.Reviews>(parent, R.layout.item_book_detail_review_list) {
            @Override
            public void setData(HotReview.Reviews data) {
                // When isNoneCover is true no image URL is requested, and the stock avatar is set
                // directly.
                if (!SettingManager.getInstance().isNoneCover()) {
                    holder.setCircleImageUrl(R.id.item_book_detail_review_list_iv_head, data.author.avatar, R.drawable.avatar_default);
                } else {
                    holder.setImageResource(R.id.item_book_detail_review_list_iv_head, R.drawable.avatar_default);
                }
                holder.setText(R.id.item_book_detail_review_list_tv_name, data.author.nickname);
                // The level text comes from a format resource with the author's lv filled into its
                // placeholder.
                holder.setText(R.id.item_book_detail_review_list_tv_lv, String.format(mContext.getString(R.string.item_book_comment_lv),data.author.lv));
                holder.setText(R.id.item_book_detail_review_list_tv_state, FormatUtils.getDescriptionTimeFromDateString(data.created));
                holder.setText(R.id.item_book_detail_review_list_tv_booktitle, data.title);
                holder.setText(R.id.item_book_detail_review_list_tv_content, String.valueOf(data.content));
                holder.setText(R.id.item_book_detail_review_list_tv_count_approve, String.valueOf(data.helpful.yes));

                // The state view is set visible on every bind, so a reused row shows the time
                // whatever state it held before.
                holder.setVisible(R.id.item_book_detail_review_list_tv_state, true);
                XLHRatingBar xlhRatingBar = holder.getView(R.id.book_detail_rv_xlhRatingBar);
                // The review's rating number is passed straight to the rating bar as its selected
                // count.
                xlhRatingBar.setCountSelected(data.rating);
            }
        };
    }

}
