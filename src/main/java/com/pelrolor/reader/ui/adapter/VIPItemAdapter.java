/*
 * Shows VIPBean plans as selectable tiles in the item_buy_top layout, with one tile highlighted at
 * a time. The selected index lives in currentChecked. A click updates it, rebinds every row so
 * only that tile keeps the checked background, and then reports the tap to the listener.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.balance.VIPBean;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * VIP 项目
 */
public class VIPItemAdapter extends EasyRVAdapter<VIPBean> {
    //点击事件
    private final OnRvItemClickListener itemClickListener;

    /**
     * Index of the highlighted tile; it starts at 1, so the second plan is drawn as checked before
     * any click.
     */
    private int currentChecked = 1;

    public VIPItemAdapter(Context context, List<VIPBean> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_buy_top);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final VIPBean item) {
        //点击事件
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position captured at bind time. notifyDataSetChanged then rebinds
                // every row, so the previously checked tile switches back to the unchecked
                // background.
                currentChecked = position;
                notifyDataSetChanged();
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });

        //数据绑定
        holder.setText(R.id.item_buy_top_tv, item.getName())
              .setText(R.id.item_buy_bot_tv, item.getPriceGP());

        if(currentChecked == position){
            ((RelativeLayout)holder.getView(R.id.item_buy_rl)).setBackgroundResource(R.drawable.vip_bk_check);
        }else {
            ((RelativeLayout)holder.getView(R.id.item_buy_rl)).setBackgroundResource(R.drawable.vip_bk_uncheck);
        }

        //只在第二项显示标签
        if(position == 1){
            holder.getView(R.id.item_vip_tv_save).setVisibility(View.VISIBLE);
        }else { holder.getView(R.id.item_vip_tv_save).setVisibility(View.GONE);}

    }
}
