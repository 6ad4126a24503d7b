/*
 * Lists recharge records (RechargeListBean) as rows of item_order_gold for the
 * RecyclerArrayAdapter. Each holder's setData writes a plus-signed amount whose unit is chosen by
 * resource type. It then fills the source text and the creation time, formatted by
 * app.util2.StringUtils.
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
 * 充值记录
 */
public class BuyOrderAdapter extends RecyclerArrayAdapter<RechargeListBean> {
    /**
     * Rows are built in createItemViewHolder, and setData binds each record as it is shown.
     */
    public BuyOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RechargeListBean>(parent, R.layout.item_order_gold) {

            @Override
            public void setData(RechargeListBean rechargeListBean, int position) {
                super.setData(rechargeListBean, position);

                TextView tv = this.holder.getView(R.id.item_order_gold_recharge_tv);
                // Resource type 1 appends the diamond unit and type 2 the gold unit. Any other
                // type shows the bare count, so a type 3 record with count 50 reads +50.
                if(rechargeListBean.getResourceType() == 1){
                    tv.setText("+" + rechargeListBean.getCount() + " " + getContext().getResources().getString(R.string.unit_diamond));
                }else if(rechargeListBean.getResourceType() == 2){
                    tv.setText("+" + rechargeListBean.getCount() + " " + getContext().getResources().getString(R.string.unit_gold));
                }else {
                    tv.setText("+" + rechargeListBean.getCount());
                }

                // createTs is rendered with a fixed 24-hour pattern: year-month-day followed by
                // hours:minutes:seconds.
                String time  =  StringUtils.dateConvert(rechargeListBean.getCreateTs(),"yyyy-MM-dd HH:mm:ss");
                holder.setText(R.id.item_order_gold_order_tv, rechargeListBean.getFrom())
                      .setText(R.id.item_order_gold_time_tv, time);

            }
        };
    }


}
