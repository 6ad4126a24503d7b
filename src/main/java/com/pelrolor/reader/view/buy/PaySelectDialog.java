/*
 * Dialog that lists payment options in a RecyclerView through an OtherItemAdapter. setData stores
 * the product id, passes the product to the adapter and replaces the rows. A row tap dismisses the
 * dialog and reports the position, the item and the stored product id, so setData has to run
 * before the dialog is shown for the id to belong to the listed rows.
 */
package com.pelrolor.reader.view.buy;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.OtherItemVO;
import com.pelrolor.reader.bean.Product;
import com.pelrolor.reader.common.OnRvItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.home.module.OtherItemAdapter;

/**
 * Pay-method choice for one product: one row per other item; a tap closes the dialog and hands the
 * row's index, item and the product id to the listener.
 */
public class PaySelectDialog extends Dialog {
    private final OtherItemAdapter adapter;
    /**
     * Kept only so it can be passed back with a tap; it is null until setData is first called.
     */
    private String productId;

    public PaySelectDialog(Activity activity, OnPayItemListener listener) {
        super(activity);
        setContentView(R.layout.dialog_pay_select);
        // Starts with an empty list; rows appear only after setData.
        adapter = new OtherItemAdapter(activity, new ArrayList<>(), null, new OnRvItemClickListener<OtherItemVO.OtherItem>() {
            @Override
            public void onItemClick(View view, int position, OtherItemVO.OtherItem item) {
                // Dismisses first, so the dialog is already closing when the listener runs.
                dismiss();
                listener.onOtherItemAction(position, item, productId);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_pay_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<OtherItemVO.OtherItem> items, String productId, Product product) {
        this.productId = productId;
        adapter.setProduct(product);
        adapter.setData(items);
    }

    public interface OnPayItemListener {
        void onOtherItemAction(int index, OtherItemVO.OtherItem item, String productId);
    }
}
