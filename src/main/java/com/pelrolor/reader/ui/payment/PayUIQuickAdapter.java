/*
 * Multi-type adapter for the payment screen. Each entry's item type picks one of four layouts
 * registered in the constructor, and convert hands the entry to a binder that casts it to
 * IRecPayItem for types 1 and 3, or to IPayErrorItem for type 4. A type 2 entry becomes a nested
 * grid backed by a fresh IAPAdapter over the entry's product list. Every clickable row reports to
 * the one listener passed in, either directly or through IPayClickListener. setPendingState stores
 * a product id and rebinds all rows, so the matching row, whether top-level or nested, shows its
 * pending marker.
 */
package com.pelrolor.reader.ui.payment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.bean.RecProduct;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.view.countdownview.CountdownView;
import com.pelrolor.reader.view.recyclerview.madapter.BaseMultiItemQuickAdapter;
import com.pelrolor.reader.view.recyclerview.madapter.BaseViewHolder;

import java.text.NumberFormat;
import java.util.List;

public class PayUIQuickAdapter extends BaseMultiItemQuickAdapter<IMultiPayItem, BaseViewHolder> {

    private OnRvItemClickListener itemClickListener=null;
    /**
     * Id of the product awaiting payment. It is compared with product ids without regard to case
     * at bind time, and null leaves the markers unchanged.
     */
    private String strPendingId = null;

    public PayUIQuickAdapter(Context context,@Nullable List<IMultiPayItem> data, OnRvItemClickListener itemClickListener) {
        super(data);
        this.itemClickListener = itemClickListener;
        // These four type numbers are exactly the ones convert handles; they must match the values
        // that the entries return from getItemType.
        addItemType(2, R.layout.pay_ui_multi_iapcoin);
        addItemType(1, R.layout.pay_ui_multi_text);
        addItemType(3, R.layout.pay_ui_multi_img_text);
        addItemType(4, R.layout.pay_ui_multi_error);
    }


    /**
     * Rebinds every row, not just one, because nested grids only pick up the new id when
     * itemUIPayC2 builds their IAPAdapter again.
     */
    public void setPendingState(String ptSign){
        strPendingId = ptSign;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, IMultiPayItem item) {
        // Each cast assumes the entry's class agrees with its type; a type 1, 3 or 4 entry of the
        // wrong class throws ClassCastException. Types outside 1 to 4 bind nothing.
        switch (helper.getItemViewType()) {
            case 1: {
                itemUIPayC1(helper, (IRecPayItem) item);
            }
            break;

            case 3: {
                itemUIPayC1_B(helper, (IRecPayItem) item);
            }
            break;
            case 4: {
                itemPayError(helper, (IPayErrorItem) item);
            }
            break;
            case 2: {
                // The grid's column count is fixed at 2 here; it does not come from the entry's
                // spanSize.
                itemUIPayC2(helper, item,2);
            }
            break;
        }

    }

    /**
     * Binds a type 3 row. It shows the same counts, price and offer text as itemUIPayC1, but no
     * bonus percentage, and adds a countdown that disables the row body when it ends.
     */
    private void itemUIPayC1_B(BaseViewHolder helper, IRecPayItem item){
        RecProduct pProduct = item.getProductValue();
        TextView itemTotal = helper.getView(R.id.itemTotal);
        TextView itemProductName = helper.getView(R.id.itemProductName);
        TextView itemOffer = helper.getView(R.id.itemOffer);

        RelativeLayout rlayoutCmmd = helper.getView(R.id.itemBody);
        CountdownView mCv = helper.getView(R.id.pay_cv_countdownView);

        helper.setText(R.id.itemDiamond, pProduct.getBidCount() + " " + mContext.getResources().getString(R.string.bid_count));
        itemProductName.setText(pProduct.getPriceGP());

        // This row reads getTotalGifts2 for both the check and the displayed total.
        if (pProduct.getTotalGifts2() > 0) {
            itemTotal.setText(String.format(mContext.getResources().getString(R.string.pay_diamond), pProduct.getTotalGifts2()));
        }else{
            itemTotal.setVisibility(View.GONE);
        }

        if(pProduct.getMoreCouponCount()>0){
            itemOffer.setText(String.format(mContext.getResources().getString(R.string.pay_offer), pProduct.getMoreCouponCount()));
        }else{
            itemOffer.setVisibility(View.GONE);
        }


       // A disabled row body no longer fires the click listener set below, so the offer stops
       // being selectable once the countdown ends.
       mCv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
           @Override
           public void onEnd(CountdownView cv) {
               rlayoutCmmd.setEnabled(false);
           }
       });

        RelativeLayout mPaySignRlyt = helper.getView(R.id.itemRlayoutSign);
        // With no pending id the marker is left as it was.
        if(strPendingId!=null){
            if(strPendingId.equalsIgnoreCase(item.getProductValue().getId())){
                mPaySignRlyt.setVisibility(View.VISIBLE);
            }else{
                mPaySignRlyt.setVisibility(View.GONE);
            }
        }

        // Any error from reading the countdown value or starting the view is only printed, and the
        // rest of the row stays bound. A value of zero or less hides the countdown.
        try{
            long cdTime = pProduct.getCountDownSeconds();
            if(cdTime>0) {
                mCv.start(cdTime);
                mCv.setVisibility(View.VISIBLE);
            }else{
                mCv.setVisibility(View.GONE);
            }

        }catch (Throwable t){
            t.printStackTrace();
        }

        // Position 0 is always reported for these rows, so the listener has to identify the
        // product from the data argument.
        rlayoutCmmd.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(rlayoutCmmd, 0, pProduct);
            }
        });

    }

    /**
     * Binds a type 1 row: bid count, price, gift total with bonus percentage, coupon offer,
     * pending marker and a click on the row body.
     */
    private void  itemUIPayC1(BaseViewHolder helper, IRecPayItem item){
        RecProduct pProduct = item.getProductValue();
        TextView itemTotal = helper.getView(R.id.itemTotal);
        TextView itemProductName = helper.getView(R.id.itemProductName);
        TextView itemOffer = helper.getView(R.id.itemOffer);
        TextView tvExtra_Percentage = helper.getView(R.id.tvExtra_Percentage);
        RelativeLayout rlayoutCmmd = helper.getView(R.id.itemBody);
        helper.setText(R.id.itemDiamond, pProduct.getBidCount() + " " + mContext.getResources().getString(R.string.bid_count));
        itemProductName.setText(pProduct.getPriceGP());

        if (pProduct.getTotalGifts2() > 0) {
            itemTotal.setText(String.format(mContext.getResources().getString(R.string.pay_diamond), pProduct.getTotalGifts2()));

            // The ratio divides getTotalGifts, not the getTotalGifts2 checked above, by the bid
            // count as a float; e.g. 30 over 150 gives 0.2, which is shown as "20%".
            float per = (float) pProduct.getTotalGifts()/pProduct.getBidCount();

            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMaximumFractionDigits(0);
            String percentString = percentFormat.format(per);

            tvExtra_Percentage.setText(percentString);
            tvExtra_Percentage.setVisibility(View.VISIBLE);
        }else{
            itemTotal.setVisibility(View.GONE);
            tvExtra_Percentage.setVisibility(View.GONE);
        }

        // A coupon count of zero or less hides the offer text.
        if(pProduct.getMoreCouponCount()>0){
            itemOffer.setText(String.format(mContext.getResources().getString(R.string.pay_offer), pProduct.getMoreCouponCount()));
        }else{
            itemOffer.setVisibility(View.GONE);
        }

        RelativeLayout mPaySignRlyt = helper.getView(R.id.itemRlayoutSign);
        if(strPendingId!=null){
            if(strPendingId.equalsIgnoreCase(item.getProductValue().getId())){
                mPaySignRlyt.setVisibility(View.VISIBLE);
            }else{
                mPaySignRlyt.setVisibility(View.GONE);
            }
        }

        rlayoutCmmd.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(rlayoutCmmd, 0, pProduct);
            }
        });
    }


    /**
     * Builds a new layout manager and IAPAdapter on every bind, which is how the current
     * strPendingId reaches the nested rows. span is the number of grid columns.
     */
    private void itemUIPayC2(BaseViewHolder helper, IMultiPayItem item,int span) {
        RecyclerView mGridView = helper.getView(R.id.pay_rv_provider);
        mGridView.setLayoutManager(new GridLayoutManager(mContext, span));
        IAPAdapter mAdapter = new IAPAdapter(mContext, item.getValueData(), strPendingId, new IPayClickListener());
        mGridView.setAdapter(mAdapter);
        mGridView.setHasFixedSize(true);
    }

    private void itemPayError(BaseViewHolder helper, IPayErrorItem item) {
        RelativeLayout itemBody = helper.getView(R.id.itemBody);
        itemBody.setOnClickListener(v -> {
            if (itemClickListener != null) {
                Product mProduct = new Product();
                // An error-row click reports position -2 with a newly built Product, which sets it
                // apart from product clicks.
                itemClickListener.onItemClick(itemBody, -2, mProduct);
            }
        });
        TextView itemError = helper.getView(R.id.itemTotal);
        // The text comes from the entry's PayDataBean, which must be set before the row is bound.
        itemError.setText(item.getPaySignBean().getPayDes());
    }


    /**
     * Passes nested-grid clicks on with the grid's own position and product, and drops them if no
     * outer listener was given.
     */
    class IPayClickListener implements OnRvItemClickListener<Product> {
        @Override
        public void onItemClick(View view, int position, Product data) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position, data);
            }
        }
    }

}
