/*
 * Lists spending records (ConsumeListBean) in the item_order_consumption layout. setData colours
 * the amount red and shows the bean's preformatted count string as is, so any sign or unit must
 * already be part of it. It then fills the source, the goods title and the creation time.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.consume_list.ConsumeListBean;
import app.util2.StringUtils;
import com.pelrolor.reader.view.recyclerview.adapter.BaseViewHolder;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 消费记录
 */
public class GoldOrderAdapter extends RecyclerArrayAdapter<ConsumeListBean> {

    public GoldOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ConsumeListBean>(parent, R.layout.item_order_consumption) {
            @Override
            public void setData(ConsumeListBean consumeListBean, int position) {
                super.setData(consumeListBean, position);
                TextView tv = this.holder.getView(R.id.item_order_gold_recharge_tv);
                // The colour is set on every bind, so each reused row shows red whatever it
                // displayed before.
                tv.setTextColor(getContext().getResources().getColor(R.color.red));
                tv.setText(consumeListBean.getCountString());
                // Unlike the recharge rows, this layout has a goods slot, which receives the
                // record title.
                holder.setText(R.id.item_order_gold_order_tv, consumeListBean.getFrom())
                      .setText(R.id.item_order_gold_goods_tv, consumeListBean.getTitle())
                      .setText(R.id.item_order_gold_time_tv, StringUtils.dateConvert(consumeListBean.getCreateTs(),"yyyy-MM-dd HH:mm:ss") + "");
            }
        };
    }
}
