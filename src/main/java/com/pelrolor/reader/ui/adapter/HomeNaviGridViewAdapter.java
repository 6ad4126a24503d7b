/*
 * Feeds a grid of home navigation buttons from a list of maps keyed title, icon, jump and code.
 * getView reuses views through a tag holder, shows the title converted by
 * StringUtils.toTraditional, and loads the icon with Glide. A Glide transformation samples one
 * pixel of the icon and tints the button background with it. A tap reads the row's map again and
 * starts the screen named by its jump value. Until setItems is called, getCount reports 0.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util2.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.TopCategoryListActivity;
import com.pelrolor.reader.ui.activity.TopRankActivity;
import com.pelrolor.reader.ui.activity.TopXianMianListActivity;
import com.pelrolor.reader.ui.activity.WanBenListActivity;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

public class HomeNaviGridViewAdapter extends BaseAdapter {
    Context context;
    /**
     * Each map gives one button; title, icon, jump and code are read from it as Strings.
     */
    List<Map<String, Object>> items;

    public HomeNaviGridViewAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the map; code that needs the data reads items directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final GridItemViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.homepage_nav_item, null);

            holder = new GridItemViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.action_title);
            holder.container = (LinearLayout)convertView.findViewById(R.id.nav_container);

            convertView.setTag(holder);
        }
        else
        {
            holder = (GridItemViewHolder)convertView.getTag();
        }

        // Set on every bind so the posted tint below can tell whether this reused view now shows
        // another position.
        holder.position = position;

        //bind the data.

        Map<String, Object> item = items.get(position);
        String title = (String)item.get("title");
        String iconUrl=(String)item.get("icon");

        if(title != null && holder.titleView != null){
            holder.titleView.setText(StringUtils.toTraditional(title));
        }


        holder.iconView = (ImageView)convertView.findViewById(R.id.action_icon);

        Glide.with(context)
                .load(iconUrl)
                .apply(new RequestOptions().transform(new Transformation<Bitmap>() {
                    @NonNull
                    @Override
                    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
                        // Samples the pixel at the horizontal middle, 10 px from the top, so the
                        // bitmap must be at least 11 px tall; the bitmap itself is returned
                        // unchanged.
                        Bitmap bitmap=resource.get();
                        int centerX=bitmap.getWidth()/2;
                        int y=10;
                        final int centerColor=bitmap.getPixel(centerX,y);
                        // post runs the tint on the view's UI thread, and the position check drops
                        // a color meant for a row this view no longer shows.
                        holder.container.post(() -> {
                            if(holder.position != position){
                                return;
                            }
                            Drawable bg=holder.container.getBackground();
                            if(bg instanceof android.graphics.drawable.GradientDrawable){
                                // mutate gives this background its own state, so the alpha of 75
                                // and the sampled color do not spread to other views sharing the
                                // drawable.
                                android.graphics.drawable.GradientDrawable src=(android.graphics.drawable.GradientDrawable)bg.mutate();
                                src.setAlpha(75);
                                src.setColor(centerColor);
                            }
                        });
                        return resource;
                    }

                    @Override
                    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

                    }
                }))
                .into(holder.iconView);

        holder.container.setOnClickListener(v -> {
            navigateByJump(position,v);
        });

        return convertView;
    }
    private void navigateByJump(int position,View v) {
        Map<String,Object> item=items.get(position);
        String jump=(String) item.get("jump");
        String title=(String) item.get("title");
        String code=(String)item.get("code");

        // jump is compared, ignoring case, against five values; any other value does nothing, and
        // a map with no jump throws here.
        if (jump.equalsIgnoreCase("cate")) {
            Intent intent = new Intent(context, TopCategoryListActivity.class);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }else if (jump.equalsIgnoreCase("chart")) {
            Intent intent = new Intent(context, TopRankActivity.class);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }else if (jump.equalsIgnoreCase("normal_list")) {
            NormalListActivity.start(context, title,code);
        }
        else if (jump.equalsIgnoreCase("wanben")) {
            // This screen takes the title under "name", and the xianmian screen below also gets a
            // "type" extra.
            Intent intent = new Intent(context, WanBenListActivity.class);
            intent.putExtra("name", title);
            context.startActivity(intent);
        }
        else if (jump.equalsIgnoreCase("xianmian")) {
            Intent intent = new Intent(context, TopXianMianListActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("type","xianmian");
            context.startActivity(intent);
        }

    }

    /**
     * Holder kept in the view tag; its position field ties the asynchronous tint result to the row
     * being shown.
     */
    static class GridItemViewHolder{
        LinearLayout container;
        TextView titleView;
        ImageView iconView;
        int position;
    }
}
