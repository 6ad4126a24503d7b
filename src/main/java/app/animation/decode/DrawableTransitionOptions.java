/*
 * Transition options for Drawable loads, built from a transition factory that the caller supplies.
 * equals also requires the other object to be this exact class before the base comparison, and
 * hashCode uses the base value, so equal instances hash alike.
 */
package app.animation.decode;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.transition.TransitionFactory;

import com.bumptech.glide.TransitionOptions;

public final class DrawableTransitionOptions extends TransitionOptions<DrawableTransitionOptions, Drawable> {
  @NonNull
  public static DrawableTransitionOptions withCrossFade(
      @NonNull TransitionFactory<Drawable> factory) {
    return new DrawableTransitionOptions().transition(factory);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DrawableTransitionOptions && super.equals(o);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }
}
