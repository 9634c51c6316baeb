package com.bumptech.glide.load;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Utility classes to get information about an image from it's header.
 */
public final class ImageHeaderParserUtils {

  /**
   * Callback that asks one parser for an image type. getTypeInternal calls it for each parser in list order and
   * stops at the first result other than UNKNOWN.
   */
  public interface TypeReader {
    ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Callback that asks one parser for an int. getOrientationInternal treats -1 as "no answer" and moves on to the next
   * parser.
   */
  public interface OrientationReader {
    int getOrientation(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Returns the orientation from the image in the input stream if the image contains an orientation
   * tag or -1 if no tag exists or the orientation could not be obtained.
   *
   * @param parsers The list of parsers to run over the {@link java.io.InputStream} in order.
   * @param is The input stream allows reading image file data.
   * @param byteArrayPool An array pool to improve read efficiency.
   */
  public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    // A null stream gives -1 without asking any parser.
    if (is == null) {
      return -1;
    }

    // wrap original stream to work with ImageHeaderParser
    final InputStream inputStream = !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool)
        : is;

    // mark the stream so we can reset it later
    inputStream.mark(5242880);

    // Every parser reads from the same stream, so the mark set above must stay valid until reset.
    // Its limit is 5242880 bytes (5 × 1024 × 1024). If a parser reads past that before reset,
    // reset may fail.
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        try {
          // The pool goes to the parser as well, for the buffers it reads into.
          return parser.getOrientation(inputStream, byteArrayPool);
        } finally {
          // Reset runs even when the parser throws, so the stream is rewound to the mark either
          // way. The exception still propagates out of getOrientationInternal, and the remaining parsers are not tried.
          inputStream.reset();
        }
      }
    });
  }

  /**
   * Returns the orientation for the image in the input stream given if the image contains an
   * orientation tag exists or -1 otherwise.
   *
   * @param parsers The list of parsers to run over the {@link ParcelFileDescriptor} in order.
   * @param descriptorProvider The input {@link ParcelFileDescriptor} allowing to read image file.
   * @param byteArrayPool An array pool to improve read efficiency.
   */
  public static int getOrientation(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder descriptorProvider, final ArrayPool byteArrayPool) throws IOException {
    // Each parser gets its own new stream over the descriptor, so no rewinding is needed between
    // parsers.
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        // This starts as null, so the finally can tell whether a stream was ever opened. If
        // opening fails, there is nothing to close.
        InputStream inputStream = null;
        try {
          inputStream = new RecyclableBufferedInputStream(
              new FileInputStream(descriptorProvider.rewindAndGet().getFileDescriptor()),
              byteArrayPool);
          return parser.getOrientation(inputStream, byteArrayPool);
        } finally {
          if (inputStream != null) {
            try {
              // A failure to close is swallowed so it cannot replace the parser's result or its
              // exception.
              inputStream.close();
            } catch (IOException e) {
              // Ignored.
            }
          }
          // Rewinds the descriptor again after this parser, whatever it read or threw, so it is
          // left at the start.
          descriptorProvider.rewindAndGet();
        }
      }
    });
  }

  /**
   * Returns the first result that is not -1, in list order. An empty list returns -1, and a parser
   * that throws ends the loop.
   */
  public static int getOrientationInternal(List<ImageHeaderParser> orderedParsers,
      OrientationReader callback) throws IOException {
    // The size is read once. Changing the list while the loop runs is not handled.
    int size = orderedParsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = orderedParsers.get(i);
      // An IOException from a parser goes straight out, so parsers later in the list never run.
      int result = callback.getOrientation(parser);
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  /**
   * Returns the type of the image in the input stream, or
   * {@link com.bumptech.glide.load.ImageHeaderParser.ImageType#UNKNOWN} if no parser can determine it.
   *
   * @param parsers The list of parsers to run over the {@link java.io.InputStream} in order.
   * @param is The input stream allows reading image file data.
   * @param byteArrayPool An array pool to improve read efficiency.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    // A null stream gives UNKNOWN without asking any parser.
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // wrap original stream to work with ImageHeaderParser
    final InputStream inputStream = !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool)
            : is;

    // mark the stream so we can reset it later
    inputStream.mark(5242880);

    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        try {
          // As with the orientation path, the finally rewinds the shared stream before the next
          // parser reads.
          return parser.getType(inputStream);
        } finally {
          inputStream.reset();
        }
      }
    });
  }

  /**
   * Returns the type of the image represented by the given data, or
   * {@link com.bumptech.glide.load.ImageHeaderParser.ImageType#UNKNOWN} if no parser can determine it.
   *
   * @param parsers The list of parsers to run over the data in order.
   * @param data The data to parse (at least the first several bytes of the header).
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
      final ByteBuffer data) throws IOException {
    if (data == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // The same buffer goes to every parser, and nothing here restores its position between them.
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        // A parser that moves the buffer's position leaves the next parser reading from that
        // point.
        return parser.getType(data);
      }
    });
  }

  /**
   * Returns the type of the image read from the given file descriptor, or
   * {@link com.bumptech.glide.load.ImageHeaderParser.ImageType#UNKNOWN} if no parser can determine it.
   *
   * @param parsers The list of parsers to run over the data in order.
   * @param descriptorProvider Provides the file descriptor to read the image from.
   * @param byteArrayPool An array pool to improve read efficiency.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder descriptorProvider,
      final ArrayPool byteArrayPool)
      throws IOException {

    // A fresh stream is opened per parser and closed in the finally, even if the parser throws.
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        InputStream inputStream = null;
        try {
          inputStream = new RecyclableBufferedInputStream(
              new FileInputStream(descriptorProvider.rewindAndGet().getFileDescriptor()),
              byteArrayPool);
          // Unlike the orientation path, the parser here gets only the stream, not the pool.
          return parser.getType(inputStream);
        } finally {
          if (inputStream != null) {
            try {
              // A failure to close is swallowed, so it cannot replace the parser's result or its
              // exception.
              inputStream.close();
            } catch (IOException e) {
              // Ignored.
            }
          }
          descriptorProvider.rewindAndGet();
        }
      }
    });
  }

  /**
   * Returns the first type other than UNKNOWN, in list order. An empty list gives UNKNOWN, and a
   * parser that throws ends the loop.
   */
  public static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> orderedParsers,
      TypeReader callback) throws IOException {
    int size = orderedParsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = orderedParsers.get(i);
      // Only UNKNOWN moves on to the next parser. Any other type, even one a later parser would
      // refine, is returned at once.
      ImageHeaderParser.ImageType type = callback.getType(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

}
