package app.animation.decode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

/**
 * Holds a drawable that must not be null. initialize prepares its pixels for drawing ahead of
 * first use.
 */
public abstract class DrawableResource<T extends Drawable>
    implements Resource<T>, Initializable {
  protected final T drawable;

  public DrawableResource(T drawable) {
    this.drawable = Preconditions.checkNotNull(drawable);
  }

  // Return a copy of the Drawable when it has a constant state.
  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public final T get() {
    // A drawable with a constant state gives each caller its own new instance. Without one, every
    // caller shares this object.
    Drawable.ConstantState constantState = drawable.getConstantState();
    if (constantState == null) {
      return drawable;
    } else {
      return (T) constantState.newDrawable();
    }
  }

  /**
   * Only BitmapDrawable and GifDrawable are prepared; other drawable types are left as they are.
   */
  @Override
  public void initialize() {
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof GifDrawable) {
      ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }
  }
}
