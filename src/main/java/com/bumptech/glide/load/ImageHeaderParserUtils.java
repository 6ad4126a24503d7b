/*
 * Finds an image's EXIF orientation or image type by asking a list of header parsers in order and
 * taking the first answer that is not unknown. Three input forms are supported: a rewindable file
 * descriptor, an input stream and a byte buffer. Each public method wraps its input in a callback
 * that hands it to one parser and then restores the input's read position. The shared loops rely
 * on that restore so every parser starts reading from the same place.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;
import util.ByteBufferHelper;

public final class ImageHeaderParserUtils {
  private interface OrientationParserCallback {
    // 用给定的解析器得到图片的方向，未知时返回 -1
    int parseOrientation(@NonNull ImageHeaderParser imageHeaderParser) throws IOException;
  }
  
  /**
   * Parsers are tried in list order, and the loop stops at the first result other than -1, so
   * earlier parsers take priority; an empty list gives -1.
   */
  private static int getFirstOrientation(@NonNull List<ImageHeaderParser> parsers, OrientationParserCallback callback) throws IOException {
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      int orientation = callback.parseOrientation(parsers.get(i));
      if (orientation != -1)
        return orientation; 
    } 
    return -1;
  }
  
  @RequiresApi(21)
  public static int getOrientationFromDescriptor(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder descriptorRewinder, @NonNull final ArrayPool arrayPool) throws IOException {
    return getFirstOrientation(parsers, new OrientationParserCallback() {
          @Override
          public int parseOrientation(@NonNull ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream stream = null;
            try {
              // Each parser gets a new buffered stream over the freshly rewound descriptor, so
              // reads by one parser never shift where the next one starts.
              stream = new RecyclableBufferedInputStream(new FileInputStream(descriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
              return parser.getOrientation(stream, arrayPool);
            } finally {
              // Releasing hands the stream's buffer back to the array pool. The rewind after it
              // leaves the descriptor at its start for the next parser or the caller, even if
              // parsing threw.
              if (stream != null)
                stream.release(); 
              descriptorRewinder.rewindAndGet();
            } 
          }
        });
  }
  
  public static int getOrientationFromStream(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream stream, @NonNull final ArrayPool arrayPool) throws IOException {
    if (stream == null)
      return -1; 
    // Parsers are re-run on the same stream through mark/reset, so a stream without mark support
    // is first wrapped in a pool-backed buffered stream.
    if (!stream.markSupported())
      stream = new RecyclableBufferedInputStream(stream, arrayPool); 
    // 标记 5 MB，每个解析器读完后回到起点
    stream.mark(5242880);
    // The parameter may have been reassigned above, so a final copy is needed for the anonymous
    // callback to capture it.
    final InputStream markedStream = stream;
    return getFirstOrientation(parsers, new OrientationParserCallback() {
          @Override
          public int parseOrientation(@NonNull ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(markedStream, arrayPool);
            } finally {
              // Resetting in finally returns the stream to the mark, so the next parser, or the
              // caller after an exception, sees the data from the same start.
              markedStream.reset();
            } 
          }
        });
  }
  
  public static int getOrientationFromBuffer(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer, @NonNull final ArrayPool arrayPool) throws IOException {
    if (buffer == null)
      return -1; 
    return getFirstOrientation(parsers, new OrientationParserCallback() {
          @Override
          public int parseOrientation(@NonNull ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(buffer, arrayPool);
            } finally {
              // Parsers move the buffer's position while reading; rewinding sets it back to zero
              // before the next parser runs.
              ByteBufferHelper.rewind(buffer);
            } 
          }
        });
  }
  
  /**
   * Follows the same first-match rule as the orientation loop, with UNKNOWN as the "no answer"
   * value; an empty list yields UNKNOWN.
   */
  @NonNull
  private static ImageHeaderParser.ImageType getFirstImageType(@NonNull List<ImageHeaderParser> parsers, ImageTypeParserCallback callback) throws IOException {
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser.ImageType imageType = callback.parseImageType(parsers.get(i));
      if (imageType != ImageHeaderParser.ImageType.UNKNOWN)
        return imageType; 
    } 
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  @NonNull
  @RequiresApi(21)
  public static ImageHeaderParser.ImageType getImageTypeFromDescriptor(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder descriptorRewinder, @NonNull final ArrayPool arrayPool) throws IOException {
    return getFirstImageType(parsers, new ImageTypeParserCallback() {
          @Override
          @NonNull
          public ImageHeaderParser.ImageType parseImageType(@NonNull ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream stream = null;
            try {
              stream = new RecyclableBufferedInputStream(new FileInputStream(descriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
              // Type detection takes no array pool, unlike the orientation call above, but the
              // stream still uses the pool for its buffer.
              return parser.getType(stream);
            } finally {
              if (stream != null)
                stream.release(); 
              descriptorRewinder.rewindAndGet();
            } 
          }
        });
  }
  
  @NonNull
  public static ImageHeaderParser.ImageType getImageTypeFromStream(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream stream, @NonNull final ArrayPool arrayPool) throws IOException {
    if (stream == null)
      return ImageHeaderParser.ImageType.UNKNOWN; 
    if (!stream.markSupported())
      stream = new RecyclableBufferedInputStream(stream, arrayPool); 
    // 标记 5 MB，每个解析器读完后回到起点
    stream.mark(5242880);
    final InputStream markedStream = stream;
    return getFirstImageType(parsers, new ImageTypeParserCallback() {
          @Override
          @NonNull
          public ImageHeaderParser.ImageType parseImageType(@NonNull ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(markedStream);
            } finally {
              markedStream.reset();
            } 
          }
        });
  }
  
  @NonNull
  public static ImageHeaderParser.ImageType getImageTypeFromBuffer(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer) throws IOException {
    if (buffer == null)
      return ImageHeaderParser.ImageType.UNKNOWN; 
    return getFirstImageType(parsers, new ImageTypeParserCallback() {
          @Override
          @NonNull
          public ImageHeaderParser.ImageType parseImageType(@NonNull ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(buffer);
            } finally {
              ByteBufferHelper.rewind(buffer);
            } 
          }
        });
  }
  
  private static interface ImageTypeParserCallback {
    // 用给定的解析器得到图片类型，未知时返回 UNKNOWN
    @NonNull
    ImageHeaderParser.ImageType parseImageType(@NonNull ImageHeaderParser imageHeaderParser) throws IOException;
  }
}
