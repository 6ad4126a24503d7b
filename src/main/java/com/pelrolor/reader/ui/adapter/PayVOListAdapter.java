/*
 * Lists payment options, each with a name, a remote icon and an optional count badge taken from
 * one shared Product. The Product is set in the constructor and can be swapped with updateData.
 * Each bind reads it to choose between the coupon total and the gift total. The badge is hidden
 * when there is no Product or when the count is not positive.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.OtherItemVO;
import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class PayVOListAdapter extends EasyRVAdapter<OtherItemVO.OtherItem> {

    private final OnRvItemClickListener itemClickListener;
    /**
     * Shared by every row; when it is null, no row shows a count.
     */
    Product mPayItem;

    public PayVOListAdapter(Context context, List<OtherItemVO.OtherItem> topRankList, Product item, OnRvItemClickListener onRvItemClickListener) {
        super(context, topRankList, R.layout.adapter_item_payvo);
        this.itemClickListener = onRvItemClickListener;
        mPayItem = item;
    }

    /**
     * Only replaces the reference, so rows already on screen keep their old count until the caller
     * triggers a rebind, for example with notifyDataSetChanged.
     */
    public void updateData(Product item) {
        mPayItem = item;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final OtherItemVO.OtherItem item) {
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
        TextView tvName = holder.getView(R.id.tv_payvo_name);
        TextView tvCount = holder.getView(R.id.tv_payvo_value);
        ImageView image = holder.getView(R.id.iv_payvo_icon);
        //赋值
        tvName.setText(item.name);
        // The icon loads before the null check, so rows still get their image when there is no
        // Product.
        display(mContext, item.iconUrl, image);
        if (mPayItem == null) {
            tvCount.setVisibility(View.GONE);
            return;
        }
        //根据id判断数量
        int count = mPayItem.getTotalCouponCount();
        // The id match ignores case, so "gp" and "GP" both read the gift total. For example, with
        // 3 coupons and 0 gifts, this row gets 0 and hides its badge while the other rows show 3.
        if (item.getID().equalsIgnoreCase("GP")) {
            count = mPayItem.getTotalGifts();
        }
        if (count > 0) {
            // The count is formatted into a localized pattern string.
            tvCount.setText(String.format(mContext.getResources().getString(R.string.smh_meminfo_memtype_slick), count));
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图片
     */
    public static void display(Context context, String url, ImageView imageView) {
        // Builds a 300 ms cross-fade so the loaded image fades in over what the view showed
        // before.
        final DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300)
                .setCrossFadeEnabled(true)
                .build();
        Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.with(factory))
                .into(imageView);
    }
}
