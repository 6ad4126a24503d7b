/*
 * Lists reading-history entries (ReadHistory) with book title, chapter title, a time line and a
 * rounded cover in item_book_ls. Holders are built in OnCreateViewHolder, and dates go through
 * com.pelrolor.reader.utils.StringUtils rather than the app.util2 helper used by the order lists.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookshelf.ReadHistory;
import com.pelrolor.reader.utils.StringUtils;
import com.pelrolor.reader.view.recyclerview.adapter.BaseViewHolder;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 历史记录
 */
public class HistoryAdapter extends RecyclerArrayAdapter<ReadHistory> {
    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ReadHistory>(parent, R.layout.item_book_ls) {
            @Override
            public void setData(ReadHistory item, int position) {
                super.setData(item, position);
                String timeStr = "";
                try {
                    // The timestamp is first formatted to a minute-precision string, then passed
                    // with the same pattern and the context to a second dateConvert that yields
                    // the shown text. If either step throws, the stack trace is printed and
                    // timeStr stays empty, so the row shows no time but is still bound.
                    timeStr = StringUtils.dateConvert(StringUtils.dateConvert(item.getCreateTs(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm", getContext());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.setText(R.id.item_book_ls_tv_book_name, item.getBookTitle())
                        .setText(R.id.item_book_ls_tv_chapter, item.getChapterTitle())
                        .setText(R.id.item_book_ls_tv_time, timeStr);
                holder.setRoundImageUrl(R.id.item_book_ls_bookcover, item.getBookCover(), R.drawable.default_book_cover);
            }
        };
    }
}
