/*
 * Fills a grid of entry tiles from a list of string-keyed maps, each giving a title, an icon path,
 * a jump type and an optional code. putData must supply the list before the grid asks for its
 * count, because getCount reads the list directly. A tap reads the map again and opens the screen
 * chosen by the jump value: cate, chart, normal_list, wanben or xianmian. Any other jump value
 * does nothing.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.manager.PictureManager;
import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.TopCategoryListActivity;
import com.pelrolor.reader.ui.activity.TopRankActivity;
import com.pelrolor.reader.ui.activity.TopXianMianListActivity;
import com.pelrolor.reader.ui.activity.WanBenListActivity;

import java.util.List;
import java.util.Map;

public class PergmentGridViewAdapter extends BaseAdapter {

    Context mContext;

    public PergmentGridViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the map, so callers get an Integer.
        return position;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder viewHolder;
        // Rows are inflated once and then reused; the holder kept in the view's tag saves repeated
        // lookups of the title and root views.
        if (convertView == null) {
            // Inflating with a null parent means the grid does not apply the root layout params
            // from the XML.
            convertView = inflater.inflate(R.layout.item_pergment, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(
                    R.id.tv_name);
            viewHolder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_item_root);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = books.get(position);
        String book = (String) map.get("title");
        String imgPath = (String) map.get("icon");
        // A missing title leaves whatever text a reused view already had.
        if (book != null && viewHolder.textView != null) {
            viewHolder.textView.setText(book);
        }
        // The icon view is looked up on every bind rather than once at creation.
        viewHolder.imageView = convertView.findViewById(R.id.iv_icon);
        PictureManager.display(mContext, imgPath, R.drawable.books_cover_default, viewHolder.imageView);

        viewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击 根据不同的类型执行不同的动作
                Map<String, Object> map = books.get(position);
                //唯一值 区分点击 其它不需要
                String jump = (String) map.get("jump");
                String title = (String) map.get("title");
                String code = (String) map.get("code");
                if (jump.equalsIgnoreCase("cate")) {
                    //跳转分类 topcategory
                    Intent intent = new Intent(mContext, TopCategoryListActivity.class);
                    // Most screens get the label under "title". The wanben screen reads it under
                    // "name" instead, and the xianmian screen also gets a fixed "type" extra.
                    intent.putExtra("title", title);
                    mContext.startActivity(intent);
                } else if (jump.equalsIgnoreCase("chart")) {
                    //跳转排行
                    Intent intent = new Intent(mContext, TopRankActivity.class);
                    intent.putExtra("title", title);
                    mContext.startActivity(intent);
                } else if (jump.equalsIgnoreCase("normal_list")) {
                    // This is the only branch that passes the map's code value on.
                    NormalListActivity.start(mContext, title, code);
                } else if (jump.equalsIgnoreCase("wanben")) {
                    //跳转完本
                    Intent intent = new Intent(mContext, WanBenListActivity.class);
                    intent.putExtra("name", title);
                    mContext.startActivity(intent);
                } else if (jump.equalsIgnoreCase("xianmian")) {
                    //跳转限免
                    Intent intent = new Intent(mContext, TopXianMianListActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("type", "xianmian");
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    public void putData(List<Map<String, Object>> data) {
        // Replaces the list reference without notifying; the caller must call notifyDataSetChanged
        // for the grid to redraw.
        books = data;
    }

    List<Map<String, Object>> books;

    static class ViewHolder {
        TextView textView;
        ImageView imageView;
        LinearLayout ll_parent;
    }
}
