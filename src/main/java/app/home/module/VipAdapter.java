/*
 * Shows VIPBean plans as selectable price cards with one highlighted position at a time. A tap
 * records the new selection, redraws every row so the old highlight clears, and then tells the
 * listener.
 */
package app.home.module;

import android.content.Context;
import android.view.View;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.balance.VIPBean;

import com.pelrolor.reader.common.OnRvItemClickListener;
import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

import java.util.List;

public class VipAdapter extends ListAdapterBase<VIPBean> {

    /**
     * Starts at 1, so the second plan is preselected before any tap, and a one-item list shows
     * none selected.
     */
    private int selectedPosition = 1;

    private final OnRvItemClickListener<VIPBean> listener;

    public VipAdapter(Context context, List<VIPBean> datas, OnRvItemClickListener<VIPBean> listener) {
        super(context, datas, R.layout.item_bookinfo_vip_layout);
        this.listener = listener;
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, VIPBean vipBean) {
        holder.setClickListener(v -> onSelect(position, holder, vipBean, v));
        holder.setText(R.id.tv_consume_record_month, vipBean.getName())
                .setText(R.id.tv_consume_record_price, vipBean.getPriceGP());
        if (selectedPosition == position) {
            holder.getView(R.id.ll_bookinfo_vip_view).setBackgroundResource(R.drawable.btn_selected_bg);
        } else {
            holder.getView(R.id.ll_bookinfo_vip_view).setBackgroundResource(R.drawable.btn_default_bg);
        }

        // The badge follows the fixed position 1, not the current selection, so it stays on the
        // second card after another plan is chosen.
        if (position == 1) {
            holder.getView(R.id.tv_bookinfo_tj).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_bookinfo_tj).setVisibility(View.GONE);
        }
    }

    private void onSelect(int position, ItemViewHolder holder, VIPBean vipBean, View v) {
        selectedPosition = position;
        notifyDataSetChanged();
        listener.onItemClick(holder.getItemView(), position, vipBean);
    }
}
