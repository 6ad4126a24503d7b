/*
 * Lists expired balance entries from RechargeListBean in the item_order_gold_expire layout. It
 * mirrors the recharge list but signs each amount with a minus. setData picks the diamond or gold
 * unit by resource type, then writes the source text and the formatted creation time.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.recharge_list.RechargeListBean;
import app.util2.StringUtils;
import com.pelrolor.reader.view.recyclerview.adapter.BaseViewHolder;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * expire
 */
public class ExpireAdapter extends RecyclerArrayAdapter<RechargeListBean> {
    public ExpireAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RechargeListBean>(parent, R.layout.item_order_gold_expire) {

            @Override
            public void setData(RechargeListBean rechargeListBean, int position) {
                super.setData(rechargeListBean, position);

                TextView tv = this.holder.getView(R.id.item_order_gold_recharge_tv);
                // Type 1 gets the diamond unit, type 2 the gold unit, and anything else only the
                // signed count. A type 2 record of 30 reads -30 followed by the gold unit text.
                if(rechargeListBean.getResourceType() == 1){
                    tv.setText("-" + rechargeListBean.getCount() + " " + getContext().getResources().getString(R.string.unit_diamond));
                }else if(rechargeListBean.getResourceType() == 2){
                    tv.setText("-" + rechargeListBean.getCount() + " " + getContext().getResources().getString(R.string.unit_gold));
                }else {
                    tv.setText("-" + rechargeListBean.getCount());
                }

                // The source and time slots use the same view ids as the recharge layout, so both
                // adapters fill matching fields.
                holder.setText(R.id.item_order_gold_order_tv, rechargeListBean.getFrom())
                        .setText(R.id.item_order_gold_time_tv, StringUtils.dateConvert(rechargeListBean.getCreateTs(),"yyyy-MM-dd HH:mm:ss") + "");

            }
        };
    }


}
