/*
 * Binds a list of Product entries into rows of the pay_iap_item layout. Each bind fills in the
 * bid-count label, the price text, an optional gift total with a bonus percentage, and a pending
 * marker. Row clicks go to the supplied listener with the row's position and product. The pending
 * id is fixed at construction, so a new pending product only shows after a new adapter is built,
 * which PayUIQuickAdapter does on every bind of its grid row.
 */
package com.pelrolor.reader.ui.payment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.text.NumberFormat;
import java.util.List;

public class IAPAdapter extends EasyRVAdapter<Product> {
    private final OnRvItemClickListener itemClickListener;
    /**
     * Product id whose row shows the pending marker; null leaves the marker's visibility as the
     * layout or an earlier bind left it.
     */
    private String strPendingId = null;

    public IAPAdapter(Context context, List<Product> mDatas, String mPendingId, OnRvItemClickListener itemClickListener) {
        super(context, mDatas, R.layout.pay_iap_item);
        this.itemClickListener = itemClickListener;
        strPendingId = mPendingId;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final Product item) {

        // The listener is set again on each bind, so a recycled holder reports the position and
        // item it currently shows.
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });

        TextView itemTotal = holder.getView(R.id.itemTotal);
        TextView itemProductName = holder.getView(R.id.itemProductName);
        TextView tvExtra_Percentage = holder.getView(R.id.tvExtra_Percentage);

        holder.setText(R.id.itemDiamond, item.getBidCount() + " " + mContext.getResources().getString(R.string.bid_count));
        itemProductName.setText(item.getPriceGP());

        if(item.getTotalGifts()>0){
            itemTotal.setText(String.format(mContext.getResources().getString(R.string.pay_diamond), item.getTotalGifts()));
            // The ratio is gifts over bid count, cast to float first so the division keeps its
            // fraction; e.g. 20 gifts over 100 bids gives 0.2. A zero bid count gives Infinity
            // here instead of throwing.
            float per = (float) item.getTotalGifts()/item.getBidCount();

            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            // Rounds to a whole percent, so 0.256 is shown as "26%".
            percentFormat.setMaximumFractionDigits(0);
            String percentString = percentFormat.format(per);

            tvExtra_Percentage.setText(percentString);
            tvExtra_Percentage.setVisibility(View.VISIBLE);
        }else{
            // Without gifts, both the total and the percentage views are hidden.
            itemTotal.setVisibility(View.GONE);
            tvExtra_Percentage.setVisibility(View.GONE);
        }

        RelativeLayout mPaySignRlyt = holder.getView(R.id.itemRlayoutSign);
        // Ids are matched without regard to case.
        if(strPendingId!=null){
            if(strPendingId.equalsIgnoreCase(item.getId())){
                mPaySignRlyt.setVisibility(View.VISIBLE);
            }else{
                mPaySignRlyt.setVisibility(View.GONE);
            }
        }
    }
}
