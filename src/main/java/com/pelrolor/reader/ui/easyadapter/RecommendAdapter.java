/*
 * Shows recommended books (Reco$RecommendBooks) as item_home_book tiles with cover, title,
 * last-read chapter and an update mark. Taps go through a NoDoubleClickListener subclass, whose
 * onNoDoubleClick hook forwards the row, position and item to the listener given at construction.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.view.View;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.utils.NoDoubleClickListener;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 推荐列表
 */
public class RecommendAdapter extends EasyRVAdapter<Reco$RecommendBooks> {
    //点击事件
    private final OnRvItemClickListener itemClickListener;

    public RecommendAdapter(Context context, List<Reco$RecommendBooks> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_home_book);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is null, so a null list passed to the constructor gives an
        // empty list instead of failing here.
        return mList == null ? 0 : mList.size();
    }

    /**
     * @param holder   条目
     * @param position 位置
     * @param item     条目数据
     */
    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final Reco$RecommendBooks item) {
        //点击事件
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });

        //数据绑定 加载图片
        final String text = mContext.getResources().getString(R.string.no_chapter);
        // The chapter is shown only if it is non-null, non-empty and does not contain the
        // localized no-chapter text. Otherwise that text is shown and the tips view appears, so a
        // chapter string that already holds the placeholder also takes the second branch.
        if(item.lastReadChapter != null && !item.lastReadChapter.isEmpty() && !item.lastReadChapter.contains(text) ){
            holder.setText(R.id.item_home_book_tv_chapter, item.lastReadChapter);
            holder.getView(R.id.item_home_book_tv_chapter_tips).setVisibility(View.GONE);
        }else {
            holder.setText(R.id.item_home_book_tv_chapter, text);
            holder.getView(R.id.item_home_book_tv_chapter_tips).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.item_home_book_tv_book_name, item.title);
        holder.setRoundImageUrl(R.id.item_home_book_bookcover, item.cover, R.drawable.default_book_cover);

        //更新标志
        if(item.showRefresh){
            holder.getView(R.id.item_home_ic).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.item_home_ic).setVisibility(View.GONE);
        }
    }
}
