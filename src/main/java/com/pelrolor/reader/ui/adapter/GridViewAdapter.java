/*
 * Supplies book cells for an AdapterView from a list of maps. It inflates one of several layouts
 * chosen by layoutType and fills in whichever views that layout contains. putData must run first,
 * because books is only set there and getCount and getView read it directly. A cell can show up to
 * three tags in a horizontal HomeTagsAdapter list, a status tag from bookCompleteState, text
 * fields and a cover. A tap on ll_parent logs a card event and opens the book detail screen.
 */
package com.pelrolor.reader.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.manager.PictureManager;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.utils.AsEventUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GridViewAdapter extends BaseAdapter {

    /**
     * Set only by putData and null until then.
     */
    List<Map<String, Object>> books;
    Context mContext;
    /**
     * Selects the layout in getView. Values 0, 1, 2, 4, 5, 6 and 7 each map to a layout.
     */
    int layoutType;
    /**
     * Used only to build the event name logged on click.
     */
    String cardType;
    public GridViewAdapter(Context context) {
        this.mContext = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater infalter = LayoutInflater.from(mContext);
        View v = convertView;
        Map<String, Object> map = books.get(position);
        // A new view and holder are built only when no view is supplied to reuse. The holder is
        // kept as the view's tag so that reused views skip the lookups.
        if (v == null) {
            viewHolder = new ViewHolder();
            // The layout is chosen only when a view is first created. A reused view keeps the
            // layout it was inflated with, even if putData later changes layoutType.
            if (layoutType == 0){
                v = infalter.inflate(R.layout.item_grid_book, null);
            }else if (layoutType == 1){
                v = infalter.inflate(R.layout.item_grid_book_detail, null);
            }else if (layoutType == 4){
                v = infalter.inflate(R.layout.item_grid_vertical_book, null);
            }else if (layoutType == 5){
                v = infalter.inflate(R.layout.item_read_history_other, null);
            } else if (layoutType == 2){
                v = infalter.inflate(R.layout.item_grid_book_detail_critic, null);
            }else if (layoutType == 6){
                v = infalter.inflate(R.layout.item_grid_ellipse_book, null);
            }else if (layoutType == 7){
                v = infalter.inflate(R.layout.item_grid_book_detail_destory, null);
            }
            // A lookup returns null when the chosen layout lacks that id, which is why most of the
            // binding below checks the view before using it.
            viewHolder.tvMajorCate = (TextView) v.findViewById(R.id.tv_cate);
            viewHolder.tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
            viewHolder.tv_des = (TextView) v.findViewById(R.id.tv_des);
            viewHolder.textView = (TextView) v.findViewById(R.id.tv_title);
            viewHolder.ll_parent = (LinearLayout) v.findViewById(R.id.ll_parent);
            viewHolder.imageView = (ImageView) v.findViewById(R.id.iv_cover);
            viewHolder.tv_tag_status = (TextView) v.findViewById(R.id.tv_tag_status);
            viewHolder.rvTags = (RecyclerView) v.findViewById(R.id.lv_tags);
            v.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        String bookName = (String) (map.get("bookName"));
        String cateName = (String) (map.get("cateName"));
        String author = (String) (map.get("author"));
        String cover = (String) (map.get("cover"));
        String intro = (String) (map.get("intro"));
        // An unchecked cast: the map value must be a List of Strings.
        List<String> bookTags = (List<String>) map.get("bookTags");
        long tagIntroductory = MultipleItemQuickAdapter.ObjectToLong(map, "bookCompleteState");

        // rvTags is tested first, so bookTags is dereferenced only for layouts that contain
        // lv_tags.
        if (viewHolder.rvTags != null && bookTags.size()>0) {
            viewHolder.rvTags.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager;
            linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // At most three tags are shown. With five tags, maxSize is capped from 5 to 3 and only
            // the first three are copied.
            int maxSize = bookTags.size();
            if (maxSize>3) maxSize = 3;
            List<String> datas = new ArrayList<>();
            for (int i = 0; i < maxSize; i++) {
                datas.add(bookTags.get(i));
            }
            viewHolder.rvTags.setLayoutManager(linearLayoutManager);
            // A fresh HomeTagsAdapter and layout manager are attached on every bind, replacing any
            // left on a reused view.
            HomeTagsAdapter homeTagsAdapter = new HomeTagsAdapter(mContext, datas);
            viewHolder.rvTags.setAdapter(homeTagsAdapter);
            viewHolder.rvTags.setHasFixedSize(true);
            homeTagsAdapter.notifyDataSetChanged();
        } else if (viewHolder.rvTags != null) {
            viewHolder.rvTags.setVisibility(View.GONE);
        }
        if (viewHolder.tv_tag_status != null) {
            // bookCompleteState 0 shows the introductory label and 1 shows the finished label. Any
            // other value hides the tag.
            if (tagIntroductory == 0){
                viewHolder.tv_tag_status.setVisibility(View.VISIBLE);
                viewHolder.tv_tag_status.setText(mContext.getResources().getString(R.string.nb_home_introductory_book));
                viewHolder.tv_tag_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_tag_two));
                viewHolder.tv_tag_status.setTextColor(mContext.getResources().getColor(R.color.black_1c));
            }else if (tagIntroductory == 1) {
                viewHolder.tv_tag_status.setVisibility(View.VISIBLE);
                viewHolder.tv_tag_status.setText(mContext.getResources().getString(R.string.nb_home_finished_book));
                viewHolder.tv_tag_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_tag_one));
                viewHolder.tv_tag_status.setTextColor(mContext.getResources().getColor(R.color.black_1c));
            }else {
                viewHolder.tv_tag_status.setVisibility(View.GONE);
            }
        }

        // Text is set only when both the value and its view exist. A null value leaves a reused
        // view's previous text in place.
        if (cateName != null && viewHolder.tvMajorCate != null)
            viewHolder.tvMajorCate.setText(cateName.trim());
        if (author != null && viewHolder.tv_user_name != null)
            viewHolder.tv_user_name.setText(author.trim());
        if (bookName != null && viewHolder.textView != null)
            viewHolder.textView.setText(bookName);
        if (intro != null && viewHolder.tv_des != null)
            viewHolder.tv_des.setText(intro);
        if (cover != null && viewHolder.imageView != null) {
            PictureManager.display(mContext, cover, R.drawable.default_book_cover, viewHolder.imageView);
        }

        // ll_parent is used without a null check, so every layout must contain it.
        Long bookId = MultipleItemQuickAdapter.ObjectToLong(map, "bookId");
        viewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a cardType of "rank" logs "Card_rank_Click" before the detail screen
                // opens.
                AsEventUtils.logEvent("Card_" +cardType+ "_Click");
                BookDetailActivity.start(mContext, bookId.toString());
            }
        });

        return v;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the book map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Reads books directly, so it throws if putData has not run.
        return books.size();
    }

    /**
     * Stores all three values for later getView calls. It does not notify observers itself.
     */
    public void putData(List<Map<String, Object>> books, int layoutType, String cardType) {
        this.books = books;
        this.layoutType = layoutType;
        this.cardType = cardType;
    }

    /**
     * Caches view lookups per inflated view. Fields stay null for ids absent from the chosen
     * layout.
     */
    static class ViewHolder {
        TextView tvMajorCate;
        LinearLayout ll_parent;
        TextView tv_des;
        TextView textView;
        TextView tv_user_name;
        ImageView imageView;
        TextView tv_tag_status;
        RecyclerView rvTags;

    }
}
