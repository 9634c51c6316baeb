/*
 * Lets the user pick a gallery image and reads a barcode from it with ZXing's MultiFormatReader.
 * The decoded text, or the failure, goes back to the calling activity before this one finishes.
 * Only the result of its own pick request is handled, and the result code tells the caller which
 * extra to read.
 */
package com.normenia.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.normenia.R;

import java.io.InputStream;

/**
 * Scans a QR code: the finder frame stands over the camera preview (no camera is driven here),
 * and a picture of the code is decoded. The text comes back as "got_qr_scan_relult", or
 * "error_decoding_image" when the picture holds no code.
 */
public class QrCodeActivity extends Activity {
    /**
     * Request code that ties the gallery pick to its result in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        findViewById(R.id.qr_code_pick).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request, a cancelled pick or missing data returns early and leaves this
        // screen open with no result set.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) return;
        Intent result = new Intent();
        int code = RESULT_OK;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The ARGB pixels in row-major order, with the width as stride. A 400 by 300 image
            // gives 120000 ints.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // HybridBinarizer turns the luminance values into black and white for the reader.
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
            result.putExtra("got_qr_scan_relult", new MultiFormatReader().decode(binary).getText());
        } catch (Exception e) {
            result.putExtra("error_decoding_image", e.toString());
            code = RESULT_CANCELED;
        }
        // Sends either RESULT_OK with the text or RESULT_CANCELED with the error, then closes the
        // screen.
        setResult(code, result);
        finish();
    }
}
