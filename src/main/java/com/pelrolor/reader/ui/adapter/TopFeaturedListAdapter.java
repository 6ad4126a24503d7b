/*
 * Binds a list of FeaturedBean records into rows of the item_book_detail_like layout for a
 * RecyclerView built on EasyRVAdapter. For each row, onBindData loads the rounded cover and fills
 * name, category, word count formatted through FormatUtils, and intro. It also attaches a click
 * handler that forwards the row to the listener given at construction, then sets a
 * serial-or-finished badge from the book's completion code.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.fetured.FeaturedBean;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.utils.FormatUtils;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 精品列表
 */
public class TopFeaturedListAdapter extends EasyRVAdapter<FeaturedBean> {
    //点击事件
    private final OnRvItemClickListener itemClickListener;

    /**
     * The listener is kept as given and is called on every row tap, so it has to be non-null by
     * the time a row is clicked.
     */
    public TopFeaturedListAdapter(Context context, List<FeaturedBean> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_book_detail_like);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final FeaturedBean item) {
        //加载图片 自定义圆角
        holder.setRoundImageUrl(R.id.item_book_detail_like_iv, item.getCover(), R.drawable.default_book_cover);
        holder.setText(R.id.item_book_detail_like_name_tv, item.getBookName())
                .setText(R.id.item_book_detail_like_cate_tv, item.getCateName())
                .setText(R.id.item_book_detail_like_count_tv, FormatUtils.formatWordCount(item.getWordCount(), mContext))
                .setText(R.id.item_book_detail_like_desc_tv, item.getIntro());
        //点击事件
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and item are the values captured when the row was bound, and the
                // whole row view is passed as the clicked view.
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
        //连载/完结状态
        TextView stateTv = holder.getView(R.id.item_book_detail_like_book_state);
        // Every branch sets visibility explicitly because a reused row may still show the badge of
        // the book it held before. Code 0 shows the serial label on its background with white
        // text, code 1 shows the finished label with blue text, and any other value hides the
        // badge.
        if(item.getBookCompleteState() == 0){
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText(mContext.getResources().getString(R.string.continues_completed));
            stateTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_continues_coomplete));
            stateTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if(item.getBookCompleteState() == 1){
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText(mContext.getResources().getString(R.string.complete));
            stateTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_complete));
            stateTv.setText(mContext.getResources().getString(R.string.complete));
            stateTv.setTextColor(mContext.getResources().getColor(R.color.blue));
        }else {
            stateTv.setVisibility(View.GONE);
        }
    }
}
