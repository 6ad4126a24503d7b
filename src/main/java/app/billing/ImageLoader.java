/*
 * Wraps Glide to load a URL into an ImageView with a placeholder drawable and a 300 ms cross-fade,
 * in plain, circle-cropped or rounded-corner form. Each of the three static methods first returns
 * without loading when the context is an Activity that is finishing or destroyed. It then builds
 * its request options and a cross-fade factory and starts the request into the given view.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import app.util2.ScreenUtil;

public class ImageLoader {

    /**
     * 加载图片，300毫秒淡入
     */
    public static void loadImage(Context context, String ImageUrl, @DrawableRes int imgId, @NonNull ImageView imageView) {

        // Glide.with throws for a destroyed Activity, so the request is skipped. A context that is
        // not an Activity, such as the application context, always goes through.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) return;

        // With cross-fade enabled, the placeholder fades out while the loaded image fades in over
        // 300 ms, rather than the image simply drawing over it.
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        Glide.with(context)
                .load(ImageUrl)
                .apply(new RequestOptions().placeholder(imgId))
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .into(imageView);
    }

    public static void loadCircleImage(Context context, String ImageUrl, @DrawableRes int imgId, @NonNull ImageView imageView) {
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) return;

        // The placeholder is set on the same options that carry the circle crop, but Glide does
        // not apply transformations to placeholder drawables, so the placeholder shows uncropped.
        BaseRequestOptions reqOptions = new RequestOptions().transform(new CropCircleTransformation());
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        Glide.with(context)
                .load(ImageUrl)
                .apply(reqOptions.placeholder(imgId))
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .into(imageView);
    }

    public static void loadRoundedImage(Context context, String ImageUrl, @DrawableRes int imgId,
                                        int radius, RoundedCornersTransformation.CornerType type, @NonNull ImageView imageView) {
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) return;

        BaseRequestOptions reqOptions = new RequestOptions()
                .transform(new RoundedCornersTransformation(ScreenUtil.dpToPx(radius), 0, type));
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        Glide.with(context)
                .load(ImageUrl)
                .apply(reqOptions.placeholder(imgId))
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .into(imageView);
    }
}
