/*
 * Binds each ranking entry, held as a map of string keys, into a row of the rank list layout. The
 * row shows the cover image, the name and intro passed through StringUtils.toTraditional, and an
 * optional score. The score view is hidden when "bookScore" is null or empty; otherwise it shows
 * half of the parsed score, rounded half-up to one decimal.
 */
package com.pelrolor.reader.ui.ranking;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.adapter.BaseViewHolder;
import app.util2.StringUtils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public class RankItemAdapter extends RecyclerArrayAdapter<Map<String, Object>> {

    public RankItemAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder<Map<String, Object>> createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Map<String, Object>>(parent, R.layout.item_rank_list) {
            @Override
            public void bind(Map<String, Object> item, int pos) {
                super.bind(item,pos);
                // Each map value read here is cast to String, so the server data must carry these
                // keys as strings or null.
                String cover = (String) item.get("cover");
                self.loadRoundedImage(R.id.ivCover,cover,R.drawable.default_book_cover, 2);
                String bookName = StringUtils.toTraditional((String) item.get("bookName"));
                String intro = StringUtils.toTraditional((String) item.get("intro"));
                self.setText2(R.id.tvName,bookName).setText2(R.id.tvSummary,intro);

                // Example: "8.5" parses to 8.5, halves to 4.25, and HALF_UP at scale 1 gives
                // "4.3". A non-empty value must parse as a float.
                String bookScore = (String) item.get("bookScore");
                boolean visible = !TextUtils.isEmpty(bookScore);
                self.setVisible(R.id.tv_score,visible);
                if (visible) {
                    // half the score, rounded to one decimal place
                    self.setText2(R.id.tv_score, BigDecimal.valueOf(Float.parseFloat(bookScore) / 2f).setScale(1, RoundingMode.HALF_UP).toString() );
                }
            }
        };
    }


}
