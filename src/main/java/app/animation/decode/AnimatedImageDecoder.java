/*
 * Decodes animated WebP images, and animated AVIF images on Android 12 (S) and later, into Glide
 * drawable resources through the platform ImageDecoder. The two factory methods each wrap a new
 * instance in an InputStream adapter or a ByteBuffer adapter. In each adapter, handles() checks
 * the header with the supplied header parsers, and decode() builds an ImageDecoder.Source and
 * passes it to the shared decode method. That method accepts only an AnimatedImageDrawable, which
 * it wraps in a resource whose recycle stops playback.
 */
package app.animation.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

@RequiresApi(28)
public final class AnimatedImageDecoder {

  /**
   * Header parsers tried in turn to detect the image type; the array pool is used only for stream
   * input.
   */
  private final List<ImageHeaderParser> parsers;
  private final ArrayPool byteArrayPool;

  public static ResourceDecoder<InputStream, Drawable> buildInputStreamDecoder(
      List<ImageHeaderParser> imageHeaderParsers,
      ArrayPool arrayPool) {
    return new InputStreamDecoder(new AnimatedImageDecoder(imageHeaderParsers, arrayPool));
  }

  public static ResourceDecoder<ByteBuffer, Drawable> buildByteBufferDecoder(
      List<ImageHeaderParser> parsers,
      ArrayPool arrayPool) {
    return new ByteBufferDecoder(new AnimatedImageDecoder(parsers, arrayPool));
  }

  private AnimatedImageDecoder(
      List<ImageHeaderParser> parsers,
      ArrayPool byteArrayPool) {
    this.parsers = parsers;
    this.byteArrayPool = byteArrayPool;
  }

  /**
   * DefaultOnHeaderDecodedListener applies the requested width, height and options while the
   * header is decoded. Any result that is not an AnimatedImageDrawable, such as a static image,
   * ends in an IOException rather than a returned resource.
   */
  Resource<Drawable> decode(@NonNull ImageDecoder.Source source, int width, int height,
      @NonNull Options options) throws IOException {
    Drawable result =
        ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
    if (result instanceof AnimatedImageDrawable) {
      return new AnimatedDrawableResource((AnimatedImageDrawable) result);
    } else {
      throw new IOException("Received unexpected drawable type for animated image, failing: "
          + result);
    }
  }

  /**
   * Reads the header bytes from the stream, borrowing buffers from byteArrayPool, and accepts only
   * the animated types that isAnimatedType allows.
   */
  boolean canDecodeStream(InputStream source) throws IOException {
    ImageHeaderParser.ImageType type =
        ImageHeaderParserUtils.getType(parsers, source, byteArrayPool);
    return isAnimatedType(type);
  }

  boolean canDecodeBuffer(ByteBuffer source) throws IOException {
    ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(parsers, source);
    return isAnimatedType(type);
  }

  /**
   * Because && binds tighter than ||, this reads as WEBP or (S and later and AVIF). Animated WebP
   * is accepted at every API level this class runs on, while animated AVIF needs API 31.
   */
  private boolean isAnimatedType(ImageHeaderParser.ImageType type) {
    return type == ImageHeaderParser.ImageType.ANIMATED_WEBP
        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        && type == ImageHeaderParser.ImageType.ANIMATED_AVIF;
  }

  private static final class AnimatedDrawableResource implements Resource<Drawable> {

    private final AnimatedImageDrawable drawable;

    AnimatedDrawableResource(AnimatedImageDrawable animatedImageDrawable) {
      this.drawable = animatedImageDrawable;
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
      return Drawable.class;
    }

    @NonNull
    @Override
    public AnimatedImageDrawable get() {
      return drawable;
    }

    /**
     * Estimates memory as width times height times 4 bytes per ARGB_8888 pixel, times 2. For
     * example, a 100 by 100 image gives 100*100*4*2 = 80,000.
     */
    @Override
    public int getSize() {
      return drawable.getIntrinsicWidth()
          * drawable.getIntrinsicHeight()
          * Util.getBytesPerPixel(Bitmap.Config.ARGB_8888)
          * 2;
    }

    /**
     * Only stops the animation and detaches callbacks, so the drawable is left idle and not drawn
     * by a stale view.
     */
    @Override
    public void recycle() {
      drawable.stop();
      drawable.clearAnimationCallbacks();
    }
  }

  private static final class InputStreamDecoder implements ResourceDecoder<InputStream, Drawable> {

    private final AnimatedImageDecoder decoder;

    InputStreamDecoder(AnimatedImageDecoder decoder) {
      this.decoder = decoder;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options)
        throws IOException {
      return decoder.canDecodeStream(source);
    }

    @Override
    public Resource<Drawable> decode(@NonNull InputStream source, int width, int height,
        @NonNull Options options) throws IOException {
      // Reads the whole stream into memory first, and the ImageDecoder source is then built from
      // that buffer.
      ByteBuffer byteBuffer = ByteBufferUtil.fromStream(source);
      ImageDecoder.Source imageSource = ImageDecoder.createSource(byteBuffer);
      return decoder.decode(imageSource, width, height, options);
    }
  }

  private static final class ByteBufferDecoder implements ResourceDecoder<ByteBuffer, Drawable> {
    private final AnimatedImageDecoder decoder;

    ByteBufferDecoder(AnimatedImageDecoder decoder) {
      this.decoder = decoder;
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) throws IOException {
      return decoder.canDecodeBuffer(source);
    }

    @Override
    public Resource<Drawable> decode(@NonNull ByteBuffer source, int width, int height,
        @NonNull Options options) throws IOException {
      // The caller's buffer is handed straight to ImageDecoder without being copied here.
      ImageDecoder.Source imageSource = ImageDecoder.createSource(source);
      return decoder.decode(imageSource, width, height, options);
    }
  }
}
