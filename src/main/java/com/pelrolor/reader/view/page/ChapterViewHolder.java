/*
 * Binds one chapter row: the title, an icon whose visibility depends on payState, a downloaded
 * icon, and day or night colours chosen from ReadSettingManager. bind resets the title's selected
 * state and colour every time, because ListView reuses rows. highlightCurrent, which
 * ChapterListAdapter calls after bind, then recolours and selects the current chapter's title.
 */
package com.pelrolor.reader.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;

import com.pelrolor.reader.manager.ReadSettingManager;

public class ChapterViewHolder extends LayoutItemHolder<ChaptersBean> {
    private View bgView;
    private ImageView downloadIcon;
    private ImageView payIcon;
    private TextView titleView;

    @Override // com.pelrolor.reader.view.page.ItemViewDelegate
    public void onCreated() {
        this.titleView = (TextView) findView(R.id.chapter_list_title);
        this.payIcon = (ImageView) findView(R.id.chapter_list_pay_icon);
        this.bgView = findView(R.id.chapter_right_bg_view);
        this.downloadIcon = (ImageView) findView(R.id.chapter_list_downloaded_icon);
    }

    @Override // com.pelrolor.reader.view.page.LayoutItemHolder
    protected int getLayoutResId() {
        return R.layout.listview_item_chapter;
    }

    @Override // com.pelrolor.reader.view.page.ItemViewDelegate
    public void bind(ChaptersBean item, int position) {
        this.titleView.setSelected(false);
        this.titleView.setText(item.getTitle());
        // 0 and 8 are View.VISIBLE and View.GONE, so the pay icon shows only when payState is -1.
        int payIconVis = item.getPayState() == -1 ? 0 : 8;
        this.payIcon.setVisibility(payIconVis);
        // Both branches set every colour and icon, so a reused row never keeps the other mode's
        // look.
        if (ReadSettingManager.getInstance().isNightMode()) {
            this.titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.ycode_white_3a352d));
            this.bgView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ycoolor_000000));
            this.downloadIcon.setImageResource(R.drawable.bookshelf_menu_topbar_more_edit_delete_pre);
            this.payIcon.setImageResource(R.drawable.selector_buy_chapter_night);
        } else {
            this.titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.ycode_3a352d));
            this.bgView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ycoolor_ffffff));
            this.downloadIcon.setImageResource(R.drawable.bookshelf_menu_topbar_more_edit_delete_nor);
            this.payIcon.setImageResource(R.drawable.selector_buy_chapter_day);
        }
        // The downloaded icon shows only when isDownload is true and the pay icon is hidden. For
        // example, a downloaded chapter with payState -1 shows the pay icon and no downloaded
        // icon.
        if (item.isDownload) {
            if (payIconVis == 8) {
                this.downloadIcon.setVisibility(0);
            } else {
                this.downloadIcon.setVisibility(8);
            }
        } else {
            this.downloadIcon.setVisibility(8);
        }
    }

    /**
     * Must run after bind, which would otherwise overwrite this colour and selection.
     */
    public void highlightCurrent() {
        this.titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.ycode_yellow_ed6841));
        this.titleView.setSelected(true);
    }
}
