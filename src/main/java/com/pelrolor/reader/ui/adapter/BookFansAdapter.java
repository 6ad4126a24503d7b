/*
 * Binds fan rows in one of two modes chosen by listMode: 1 shows a timestamp and hides the rank,
 * and any other value shows a colored rank number and highlights the viewer's own row. rankOffset
 * shifts the displayed rank so that a later page continues the numbering. Name, present count and
 * avatar are bound in both modes, with a default string for an empty name and author_default as
 * the avatar fallback image.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.gifts.ItemFansRankBean;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.adapter.BaseViewHolder;
import app.util2.StringUtils;

public class BookFansAdapter extends RecyclerArrayAdapter<ItemFansRankBean> {
    /**
     * 1 selects the date layout; every other value, including the default 0, selects the rank
     * layout.
     */
    private int listMode;
    /**
     * Number of rows before this list. It is added to each displayed rank, and any non-zero value
     * turns off the top-three colors.
     */
    private int rankOffset = 0;

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public void setRankOffset(int rankOffset) {
        this.rankOffset = rankOffset;
    }

    public BookFansAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder<ItemFansRankBean> createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ItemFansRankBean>(parent, R.layout.item_book_fan) {
            @Override
            protected void onViewCreated(View view) {
                super.onViewCreated(view);
            }

            @Override
            public void bind(ItemFansRankBean bean, int position) {
                TextView tvRank = (TextView) self.findView(R.id.tv_rank);
                if (listMode == 1) {
                    tvRank.setVisibility(View.GONE);
                    self.setVisible(R.id.item_fan_date, true);
                    // createTs is formatted as day, month and four-digit year, followed by hours
                    // and minutes in 24-hour form.
                    String createTimeString = StringUtils.formatDate(bean.getCreateTs(), "dd/MM/yyyy HH:mm");
                    self.setText(R.id.item_fan_date, createTimeString);
                } else {
                    tvRank.setVisibility(View.VISIBLE);
                    self.setVisible(R.id.item_fan_date, false);
                    setRankColor(position, bean.isMe(), tvRank);
                    setRowBackground(bean);
                }


                // Falls back to the read_vote_user_default string when the name is null or empty.
                String nameStr=TextUtils.isEmpty(bean.getName())
                        ?context.getResources().getString(R.string.read_vote_user_default):bean.getName();
                self.setText(R.id.tv_name, nameStr);
                self.setText(R.id.tv_coin_num, String.valueOf(bean.getPresentCount()));
                self.setImageUrl(R.id.img_fan, bean.getAvatar(), R.drawable.author_default);
            }

            private void setRowBackground(ItemFansRankBean bean) {
                if (bean.isMe()) {
                    // The viewer's own row gets vote_row_is_me_bg, and every other row is reset to
                    // white, so recycled views don't keep the highlight.
                    self.getRootView().setBackgroundResource(R.color.vote_row_is_me_bg);
                } else {
                    self.getRootView().setBackgroundResource(R.color.white);
                }
            }

            /**
             * 设置排名颜色及排名序号，首页前三名使用专属颜色
             */
            private void setRankColor(int position, boolean isMe, TextView tvRank) {
                // Gold, silver and copper apply only on the first page, meaning rankOffset 0, to
                // positions 0 to 2. From position 3 on, and on any page with an offset, isMe picks
                // between vote_rank_me and black.
                if (rankOffset == 0) {
                    switch (position) {
                        case 0:
                            tvRank.setTextColor(getContext().getResources().getColor(R.color.vote_color_gold));
                            break;
                        case 1:
                            tvRank.setTextColor(getContext().getResources().getColor(R.color.vote_color_silver));
                            break;
                        case 2:
                            tvRank.setTextColor(getContext().getResources().getColor(R.color.vote_color_copper));
                            break;
                        default:
                            if (isMe) {
                                tvRank.setTextColor(getContext().getResources().getColor(R.color.vote_rank_me));
                            } else {
                                tvRank.setTextColor(getContext().getResources().getColor(R.color.black));
                            }
                            break;
                    }
                } else {
                    if (isMe) {
                        tvRank.setTextColor(getContext().getResources().getColor(R.color.vote_rank_me));
                    } else {
                        tvRank.setTextColor(getContext().getResources().getColor(R.color.black));
                    }
                }
                // The displayed rank is 1-based and includes the offset: offset 0 at position 0
                // shows 1, and offset 20 at position 4 shows 25.
                tvRank.setText(String.valueOf(rankOffset + position + 1));
            }
        };
    }
}
