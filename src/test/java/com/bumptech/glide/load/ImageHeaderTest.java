/*
 * Checks that Glide's ImageHeaderParserUtils, given only the DefaultImageHeaderParser, reads the
 * image type and EXIF orientation from small in-memory byte streams, with an LruArrayPool for its
 * buffers.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderTest {
    /**
     * A single parser in the list means each result comes from DefaultImageHeaderParser alone.
     */
    private final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());

    /** A JPEG whose EXIF block says orientation 6 (rotate 90). */
    private static InputStream rotatedJpeg() {
        byte[] bytes = {
                (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0x00, 0x22,
                'E', 'x', 'i', 'f', 0x00, 0x00,
                'M', 'M', 0x00, 0x2A, 0x00, 0x00, 0x00, 0x08,
                0x00, 0x01, 0x01, 0x12, 0x00, 0x03, 0x00, 0x00, 0x00, 0x01, 0x00, 0x06, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00,
                (byte) 0xFF, (byte) 0xD9};
        return new ByteArrayInputStream(bytes);
    }

    @Test
    public void readsTypeAndOrientationFromTheHeader() throws Exception {
        LruArrayPool pool = new LruArrayPool();
        // A fresh stream is made for each call because reading consumes the stream.
        assertEquals(ImageHeaderParser.ImageType.JPEG, ImageHeaderParserUtils.getType(parsers, rotatedJpeg(), pool));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, rotatedJpeg(), pool));
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0};
        // PNG_A is Glide's PNG type with alpha, so the header must be one the parser reads as
        // carrying transparency rather than plain PNG.
        assertEquals(ImageHeaderParser.ImageType.PNG_A, ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(png), pool));
    }
}
