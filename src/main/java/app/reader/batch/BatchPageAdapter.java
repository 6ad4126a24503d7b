/*
 * Shows batch options as a row of selectable text labels. Each row shows a fixed "all" string when
 * its code is "all", and otherwise its size. The row at selectedPosition, which starts at 0, gets
 * white text on the order background, while other rows use the unlock color. A click records the
 * position and rebinds every row, and clearSelection resets to the first row without redrawing.
 */
package app.reader.batch;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.chapter_order.BatchConfigBean;
import com.pelrolor.reader.view.page.BaseRecyclerAdapter;
import com.pelrolor.reader.view.page.ItemViewDelegate;
import com.pelrolor.reader.view.page.LayoutItemHolder;

public class BatchPageAdapter extends BaseRecyclerAdapter<BatchConfigBean> {

    private int selectedPosition = 0;

    @Override
    protected ItemViewDelegate<BatchConfigBean> createItemHolder(int viewType) {
        return new BatchViewHolder();
    }

    private class BatchViewHolder extends LayoutItemHolder<BatchConfigBean> {

        private TextView countView;

        @Override
        public void onCreated() {
            // The layout's root view must itself be a TextView, or this cast fails.
            countView = (TextView) getRootView();
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.anc_adapter_chapter_batch;
        }

        @Override
        public void bind(BatchConfigBean item, int position) {
            // TextUtils.equals treats null codes safely: a null code just shows the size.
            if (TextUtils.equals(item.getCode(), "all")) {
                countView.setText(getContext().getString(R.string.anc_decode_all));
            } else {
                countView.setText(String.valueOf(item.getSize()));
            }
            if (selectedPosition == position) {
                countView.setTextColor(getContext().getResources().getColor(R.color.white));
                countView.setBackgroundResource(R.drawable.bg_read_btn_order);
            } else {
                countView.setBackgroundResource(R.drawable.btn_list_order);
                countView.setTextColor(getContext().getResources().getColor(R.color.anc_chapter_unlock_color));
            }
        }
    }

    @Override
    protected void onItemClicked(View view, int position) {
        super.onItemClicked(view, position);
        selectedPosition = position;
        // Rebinding every row clears the highlight on the previously selected row as well as
        // setting the new one.
        notifyDataSetChanged();

    }

    /**
     * Does not notify the adapter, so the caller must refresh for the change to show.
     */
    public void clearSelection() {
        selectedPosition = 0;
    }
}
