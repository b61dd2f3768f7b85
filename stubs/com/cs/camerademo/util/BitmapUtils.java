package com.cs.camerademo.util;

// Stand-in for the camera demo's BitmapUtils: scales a bitmap down, keeping its proportions, so it
// fits within maxWidth x maxHeight.
import android.graphics.Bitmap;

public class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap decodeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
