/*
 * Shows a topic page as one list of ZhuanTiBean items. Position 0 is drawn as a header that shows
 * only a cover image, and every later position uses the shared list-book row. getViewType picks
 * the layout, and createItemViewHolder builds the matching holder.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.adapter.BaseViewHolder;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.zhuanti.ZhuanTiBean;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.util2.StringUtils;

public class ZhuanTiAdapter extends RecyclerArrayAdapter<ZhuanTiBean> {

    public ZhuanTiAdapter(Context context) {
        super(context);
    }

    // The first item is the topic header, the rest are books
    @Override
    public int getViewType(int position) {
        if (position == 0)
            return 0;
        else {
            return 1;
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // A viewType of 0 can only come from position 0, so exactly one header holder is bound. It
        // takes its cover from the first item in the list.
        if (viewType == 0) {
            return new BaseViewHolder<ZhuanTiBean>(parent, R.layout.item_zhuanti_header) {
                @Override
                public void bind(ZhuanTiBean item, int current_position) {
                    super.bind(item, current_position);
                    // Unlike the book rows, the header cover is loaded without rounding and uses a
                    // mipmap placeholder.
                    self.loadImage(R.id.iv_zhuanti_cover, item.getCover(), R.mipmap.zhuanti_cover_placeholder);
                }
            };
        } else {
            return new BaseViewHolder<ZhuanTiBean>(parent, R.layout.item_list_book) {

                @Override
                public void bind(ZhuanTiBean item, int current_position) {
                    super.bind(item, current_position);
                    self.loadRoundedImage(R.id.iv_list_book_cover, item.getCover(), R.drawable.book_cover_placeholder, 2);
                    self.setText2(R.id.tv_list_book_name, item.getBookName())
                            .setText2(R.id.tv_list_book_intro, item.getIntro());
                    StringBuilder sb = new StringBuilder();
                    int action = item.getBookCompleteState();
                    // In book rows, states 0 and 1 add the serial or complete label, and other
                    // states add none.
                    if (action == 0 || action == 1) {
                        String status = action == 0 ? context.getResources().getString(R.string.book_state_serial) : context.getResources().getString(R.string.book_state_complete);
                        sb.append(status);
                    }
                    String category = item.getCateName();
                    if (!TextUtils.isEmpty(category)) {
                        sb.append(" · ");
                        sb.append(category);
                    }
                    long wordCount = item.getWordCount();

                    // The word count is always appended after " · ". For example, state 1,
                    // category "History" and a count give the complete label, then " · History",
                    // then " · " and the formatted count.
                    sb.append(" · ").append(StringUtils.formatWordCount(wordCount, context));
                    self.setText2(R.id.tv_list_book_info, sb.toString());
                }
            };
        }
    }
}
