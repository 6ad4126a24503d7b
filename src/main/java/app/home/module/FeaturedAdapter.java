/*
 * Binds each FeaturedBean into a featured-book row with a rounded cover, the title and intro, and
 * one tag line that joins completion state, category and formatted word count with " · ". Taps go
 * through onItemClick to the listener given at construction, which receives the row's item view,
 * the position and the bean.
 */
package app.home.module;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.fetured.FeaturedBean;

import app.util2.StringUtils;

import com.pelrolor.reader.common.OnRvItemClickListener;
import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

import java.util.List;

public class FeaturedAdapter extends ListAdapterBase<FeaturedBean> {

    private final OnRvItemClickListener listener;

    public FeaturedAdapter(Context context, List<FeaturedBean> datas, OnRvItemClickListener listener) {
        super(context, datas, R.layout.rv_item_featured_layout);
        this.listener = listener;
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, FeaturedBean featuredBean) {

        holder.setRoundedImage(R.id.item_home_billboard_iv_recommend_cover,
                featuredBean.getCover(), R.drawable.default_book_cover, 2);

        // 书籍名称
        holder.setText(R.id.tv_item_home_billboard_recommend_title, featuredBean.getBookName())
                // 书籍介绍
                .setText(R.id.tv_item_home_billboard_content, featuredBean.getIntro());

        // Tag line example: state 1 and category "Fantasy" give the complete label · Fantasy ·
        // formatted count. A state other than 0 or 1 adds no label, so the line then begins with
        // the separator.
        StringBuilder builder = new StringBuilder();
        int bookCompleteState = featuredBean.getBookCompleteState();
        if (bookCompleteState == 0 || bookCompleteState == 1) {
            // 完结状态
            String completeState = bookCompleteState == 0 ?
                    context.getResources().getString(R.string.bookstore_item_serial) :
                    context.getResources().getString(R.string.bookstore_item_complete);
            builder.append(completeState);
        }

        String cateName = featuredBean.getCateName();
        // 标签
        if (!TextUtils.isEmpty(cateName)) {
            builder.append(" · ");
            builder.append(cateName);
        }
        // 字数信息
        long wordCount = featuredBean.getWordCount();

        // The word count is appended on every bind, even when both the state and category parts
        // are absent.
        builder.append(" · ");
        builder.append(StringUtils.formatCount(wordCount, context));

        holder.setText(R.id.tv_item_home_billboard_recommend_tag, builder.toString());

        // The lambda captures this bind's position and bean, so a recycled holder reports whatever
        // it was last bound to.
        holder.setClickListener(v -> onItemClick(holder, position, featuredBean, v));
    }

    private void onItemClick(ItemViewHolder holder, int position, FeaturedBean featuredBean, View v) {
        listener.onItemClick(holder.getItemView(), position, featuredBean);

    }

}
