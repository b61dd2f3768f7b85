package me.jessyan.autosize.utils;

// Stand-in for AndroidAutoSize's AutoSizeUtils: converts pt (1/72 inch) to pixels.
import android.content.Context;
import android.util.TypedValue;

public class AutoSizeUtils {

    private AutoSizeUtils() {
    }

    public static int pt2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
