/*
 * Binds table-of-contents chapters in a plain list, showing the title and a lock icon for chapters
 * whose pay state is -1. A downloaded mark appears only on downloaded chapters that are not
 * locked.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import com.pelrolor.reader.view.easyadapter.abslistview.EasyLVAdapter;
import com.pelrolor.reader.view.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class TocListAdapter extends EasyLVAdapter<ChaptersBean> {

    public TocListAdapter(Context context, List<ChaptersBean> list, String bookId) {
        super(context, list, R.layout.toc_list_item);
    }

    @Override
    public void convert(final EasyLVHolder holder, final int position, final ChaptersBean itemData) {
        TextView chapterName = holder.getView(R.id.tv_chapter_name);
        TextView tvIsDown = holder.getView(R.id.tv_is_down);
        chapterName.setText(itemData.getTitle());
        boolean isLock = false;
        // Only a pay state of exactly -1 counts as locked; any other value, such as 0 or 1, shows
        // the chapter as open.
        if (itemData.getPayState() == -1) {
            isLock = true;
        }
        //是否需要购买
        holder.setVisible(R.id.iv_chapter_vip, isLock);
        // A downloaded, open chapter gets the mark and the highlight colour; a locked or
        // not-downloaded chapter gets the plain colour and no mark. Every branch sets both,
        // because list rows are reused.
        if (itemData.isDownload) {
            //是否下载显示
            if (!isLock) {
                tvIsDown.setVisibility(View.VISIBLE);
                chapterName.setTextColor(mContext.getResources().getColor(R.color.color_sub_main));
            } else {
                chapterName.setTextColor(mContext.getResources().getColor(R.color.color_menu));
                tvIsDown.setVisibility(View.GONE);
            }
        } else {
            chapterName.setTextColor(mContext.getResources().getColor(R.color.color_menu));
            tvIsDown.setVisibility(View.GONE);
        }
    }
}
