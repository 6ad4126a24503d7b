/*
 * Scales each page linearly from 1 at the centre down to minScale one page away, and keeps it at
 * minScale further out.
 */
package com.pelrolor.reader.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Shrinks pages as they move away from the centre, down to minScale one page away.
 */
public class ScalePageTransformer implements ViewPager2.PageTransformer {
    private final float minScale;

    public ScalePageTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Example: minScale 0.8 at position -0.5 gives 1 - 0.2 * 0.5 = 0.9.
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
