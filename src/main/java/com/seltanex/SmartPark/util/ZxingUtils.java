/*
 * Turns text into QR code and CODE_128 barcode bitmaps with ZXing. Both public methods set UTF-8
 * and margin hints and go through encode, which paints the module matrix as black and white pixels
 * and scales it to the requested size. creatBarcode can then redraw that bitmap on a taller canvas
 * with the text beneath it. An encoding failure surfaces as IllegalArgumentException, not as null.
 */
package com.seltanex.SmartPark.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * Barcode and QR code images made with ZXing.
 */
public class ZxingUtils {

    /**
     * QR code of content, width x height pixels, black on white.
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of one module keeps a thin quiet zone around the QR code.
        hints.put(EncodeHintType.MARGIN, 1);
        return encode(content, BarcodeFormat.QR_CODE, width, height, hints);
    }

    /**
     * CODE_128 barcode of contents, width x height pixels; displayCode writes the contents as text
     * under the bars.
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight,
                                      boolean displayCode) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        Bitmap barcode = encode(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight, hints);
        if (!displayCode) {
            return barcode;
        }
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        // The text band is 1.5 text sizes tall. At scaledDensity 3, 14 sp is 42 px and the band 63
        // px, so a 600x200 barcode becomes a 600x263 bitmap.
        int textHeight = (int) (textSize * 1.5f);
        Bitmap result = Bitmap.createBitmap(desiredWidth, desiredHeight + textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(barcode, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The y value is the text baseline, one text size below the bars, which leaves half a text
        // size under it for descenders.
        canvas.drawText(contents, desiredWidth / 2f, desiredHeight + textSize, paint);
        return result;
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height,
                                 Map<EncodeHintType, Object> hints) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixel (x, y) is stored at y * w + x, matching the row stride w that setPixels is
                // given.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (w == width && h == height) {
            return bitmap;
        }
        // Scaling without filtering keeps module edges hard instead of blending them into grey.
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }
}
