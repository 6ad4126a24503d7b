/*
 * Loads an image from uri into an ImageView with Glide, showing placeholderResId while the request
 * is pending. When the image arrives, it cross-fades in over 300 milliseconds.
 */
package com.pelrolor.reader.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/**
 * 图片管理
 */

public class PictureManager {

    // 显示图片，加载时显示占位图并淡入
    public static void display(Context context,String uri, int placeholderResId,ImageView imageView){
        // With cross-fade enabled, the placeholder fades out while the image fades in, instead of
        // the image simply drawing over it.
        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .placeholder(placeholderResId)
                )
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .into(imageView);

    }






}
