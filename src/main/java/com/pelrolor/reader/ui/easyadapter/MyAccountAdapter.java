/*
 * Shows account records, one row each, with an amount, a source, a timestamp and a type icon. A
 * single adapter-wide direction value, set through setDirection, decides the amount's sign and the
 * icon for every row. The amount text depends on the record's resource type.
 */
package com.pelrolor.reader.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseViewHolder;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.consume_list.ConsumeListBean;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

import app.util2.StringUtils;

public class MyAccountAdapter extends RecyclerArrayAdapter<ConsumeListBean> {

    /**
     * Direction 0 gives a "+" sign and the buy icon, 1 gives "-" and the consume icon, and any
     * other value gives "-" and the expire icon. The value is only read during bind, so rows
     * already shown keep their old look until they are bound again.
     */
    public void setDirection(int dir) {
        this.direction = dir;
    }

    private int direction = 0;

    public MyAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<ConsumeListBean> createItemViewHolder(ViewGroup parent, int viewType) {

        return new BaseViewHolder<ConsumeListBean>(parent, R.layout.item_my_account) {

            @Override
            public void bind(ConsumeListBean item, int current_position) {
                super.bind(item, current_position);
                String dir = direction == 0 ? "+" : "-";
                TextView countTv = (TextView) self.findView(R.id.tv_account_count);
                // Type 1 shows the count with the coins unit and type 2 with the gifts unit; with
                // direction 0 and count 30 the text is "+30" followed by a space and the coins
                // unit.
                if (item.getResourceType() == 1) {
                    countTv.setText(String.format(Locale.getDefault(), "%s%d %s", dir, item.getCount(), context.getResources().getString(R.string.money_unit_coins)));
                } else if (item.getResourceType() == 2) {
                    countTv.setText(String.format(Locale.getDefault(), "%s%d %s", dir, item.getCount(), context.getResources().getString(R.string.money_unit_gifts)));
                } else {
                    // Any other type uses the count string and puts one part per line, each part
                    // prefixed by the sign. For example, "10+5" with direction 1 shows "-10" on
                    // one line and "-5" on the next.
                    String cs = item.getCountString();
                    String[] sa = cs.split("\\+");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < sa.length; i++) {
                        sb.append(dir).append(sa[i]);
                        if (i != sa.length - 1)
                            sb.append("\n");
                    }
                    // When the string holds only '+' characters, split returns an empty array and
                    // nothing is appended, so the sign is put in front of the raw string instead.
                    if (TextUtils.isEmpty(sb)) {
                        sb.append(String.format("%s%s", dir, cs));
                    }
                    countTv.setText(sb);

                }
                String updateTime = StringUtils.formatDate(item.getCreateTs(), "yyyy-MM-dd HH:mm:ss");

                self.setText2(R.id.tv_search_title, item.getFrom()).
                        setText2(R.id.tv_account_time, updateTime);
                ImageView mImageView = (ImageView) self.findView(R.id.iv_account_type);
                if (direction == 0) {
                    mImageView.setImageResource(R.drawable.ic_account_buy);
                } else if (direction == 1) {
                    mImageView.setImageResource(R.drawable.ic_account_consume);
                } else {
                    mImageView.setImageResource(R.drawable.ic_account_expire);
                }
            }
        };
    }
}
