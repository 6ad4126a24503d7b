/*
 * Shows message-center entries in three row layouts chosen from each item's layout string: book,
 * banner, or a plain message for anything else. All three holders share BaseMessageViewHolder.bind
 * for the time, title, subtitle and read state. The book and banner holders call it first and then
 * fill their image from the same layout data. When layout data is missing, the texts are blanked
 * and the image is cleared or set to a default.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.BaseViewHolder;
import app.billing.ImageLoader;
import app.util2.ScreenUtil;
import app.util2.StringUtils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.messageCenter.LayoutDataBean;
import com.pelrolor.reader.bean.messageCenter.MessageListItemBean;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LMessageCenterAdapter extends RecyclerArrayAdapter<MessageListItemBean> {
    /**
     * View type ids; getViewType and createItemViewHolder must agree on these values.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_BOOK = 1;
    private final int TYPE_BANNER = 2;

    public LMessageCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        MessageListItemBean bean = getItem(position);
        String layoutName = bean.getLayout();
        // Matching is exact and case-sensitive, so "Book" falls to the normal type, and a null
        // layout string throws in the switch.
        switch (layoutName) {
            case "book":
                return TYPE_BOOK;
            case "banner":
                return TYPE_BANNER;
            default:
                return TYPE_NORMAL;
        }
    }

    @Override
    public BaseViewHolder<MessageListItemBean> createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BOOK:
                return new BookViewHolder(parent);
            case TYPE_BANNER:
                return new BannerViewHolder(parent);
            // Unknown types also get the plain layout, matching the default branch of getViewType.
            case TYPE_NORMAL:
            default:
                return new BaseMessageViewHolder(parent);
        }
    }

    private static class BaseMessageViewHolder extends BaseViewHolder<MessageListItemBean> {

        public BaseMessageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message_center_normal);
        }

        /**
         * Lets subclasses reuse this bind logic with their own layout.
         */
        public BaseMessageViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bind(MessageListItemBean item, int pos) {
            viewHelper.setText2(R.id.txt_time, StringUtils.formatDate(item.getCreateTs(), "dd/MM/yyyy HH:mm"));

            TextView title = (TextView) viewHelper.findView(R.id.txt_title);
            LayoutDataBean dataBean = item.getLayoutData();
            if (null == dataBean) {
                title.setText("");
                viewHelper.setText2(R.id.txt_subtitle, "");
            } else {
                title.setText(dataBean.getTitle());
                viewHelper.setText2(R.id.txt_subtitle, dataBean.getSubtitle());
            }

            // Unread items get a dot before the title and the unread background, and read ones
            // clear both; this matters because rows are reused.
            if (item.getRead()) {
                title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                getItemView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_dot),null,null,null);
                getItemView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_message_center_item_unread));
            }
        }
    }

    private static class BannerViewHolder extends BaseMessageViewHolder {
        public BannerViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message_center_banner);
            ImageView image = (ImageView) viewHelper.findView(R.id.banner_image);
            // 宽为屏幕宽减 32dp，高为宽的一半
            int minWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(32);
            // E.g. a 1080 px screen at 3x density gives 1080 − 96 = 984 px wide and 492 px tall.
            // The size is set once per holder, and LinearLayout params need the image's parent to
            // be a LinearLayout.
            image.setLayoutParams(new LinearLayout.LayoutParams(minWidth, minWidth / 2));
        }

        @Override
        public void bind(MessageListItemBean item, int pos) {
            super.bind(item, pos);
            LayoutDataBean dataBean = item.getLayoutData();
            ImageView image = (ImageView) viewHelper.findView(R.id.banner_image);
            if (null == dataBean) {
                // Cleared so a reused row does not keep showing the previous banner.
                image.setImageDrawable(null);
            } else {
                ImageLoader.loadRoundedImage(getContext(), dataBean.getImageUrl(), R.drawable.loading, 8, RoundedCornersTransformation.CornerType.TOP, image);
            }
        }
    }

    private static class BookViewHolder extends BaseMessageViewHolder {

        public BookViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message_center_book);
        }

        @Override
        public void bind(MessageListItemBean item, int pos) {
            super.bind(item, pos);
            ImageView image = (ImageView) viewHelper.findView(R.id.image);
            LayoutDataBean dataBean = item.getLayoutData();
            if (null == dataBean) {
                image.setImageResource(R.drawable.cover_default);
            } else {
                // Book covers round all corners by 4, whereas banners round only the top corners
                // by 8.
                ImageLoader.loadRoundedImage(getContext(), dataBean.getCover(), R.drawable.loading, 4, RoundedCornersTransformation.CornerType.ALL, image);
            }
        }
    }
}
