package com.pelrolor.reader.view.easyadapter.glide;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide transformation that crops an image (e.g. an avatar) to a circle.
 */
public class GlideCircleTransform extends CircleCrop {
}
