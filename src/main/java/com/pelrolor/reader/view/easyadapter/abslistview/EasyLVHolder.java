/*
 * View holder for list-style adapters that inflates a row layout, stores itself as the row's tag
 * and caches child lookups by view id. get either makes a new holder or reuses the one tagged on a
 * recycled row when its layout id matches, telling it the new position. setText and setVisible
 * return the holder so calls can be chained.
 */
package com.pelrolor.reader.view.easyadapter.abslistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EasyLVHolder {
    /**
     * 当前的convertView
     */
    private View convertView;

    /**
     * 存储当前view下的view
     */
    private final SparseArray<View> views;

    /**
     * 按布局ID缓存的convertViews
     */
    private final SparseArray<View> convertViews;
    /**
     * holder自身的成员变量、其他的类不应该共享这些东西
     */
    protected int layoutId;

    protected EasyLVHolder() {
        views = new SparseArray<>();
        convertViews = new SparseArray<>();
    }

    protected EasyLVHolder(Context context, int position, ViewGroup parent, int layoutId) {
        views = new SparseArray<>();
        convertViews = new SparseArray<>();
        // The cache was created just above, so this lookup finds nothing and the layout is always
        // inflated here.
        convertView = convertViews.get(layoutId);
        this.layoutId = layoutId;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // Tagging the view with this holder lets get recover it when the row is recycled.
            convertView.setTag(this);
            convertViews.put(layoutId, convertView);
        }
    }

    /**
     * create a holder for the view
     */
    public <BVH extends EasyLVHolder> BVH get(Context context, int position, View convertView,
                                              ViewGroup parent, int layoutId) {
        // A null convertView means no row to recycle, so a new holder inflates one.
        if (convertView == null)
            return (BVH) new EasyLVHolder(context, position, parent, layoutId);

        // create BVH for diff viewType
        EasyLVHolder holder = (EasyLVHolder) convertView.getTag();
        // A recycled row from a different layout cannot be reused and is replaced by a fresh
        // holder.
        if (holder.layoutId != layoutId) {
            return (BVH) new EasyLVHolder(context, position, parent, layoutId);
        } else {
            holder.setPosition(position);
            return (BVH) holder;
        }
    }

    public View getConvertView(int layoutId) {
        return convertViews.get(layoutId);
    }

    /**
     * 通过缓存获取view，屏蔽findViewById及其类型转换的过程
     *
     * @param viewId 要获取的view的ID
     * @param <V>    view的子类型
     * @return 转换视图成功的View
     */
    public <V extends View> V getView(int viewId) {
        //先从缓存中获取
        View view = views.get(viewId);
        // The first lookup of an id searches the row's views; later calls return the cached
        // reference.
        if (view == null) {
            //如果是空值，就去获取一次
            view = convertView.findViewById(viewId);
            //将获取到的view加入到缓存中
            views.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * 抽取公用的方法（适配器里的，可做扩展）
     */
    public EasyLVHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public EasyLVHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden views use GONE, so they also give up their space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * this method should be overRide by child if holder need a position
     */
    public void setPosition(int newPosition) {

    }
}
