/*
 * Resolves string and color resource ids through the application's Resources, so callers need no
 * Context of their own.
 */
package com.seltanex.SmartPark.util;

import android.content.res.Resources;

import com.seltanex.SmartPark.App;

public class ResourceUtil {
    private static Resources resources() {
        return App.getApplication().getResources();
    }

    public static String getString(int res) {
        return resources().getString(res);
    }

    public static int getColor(int res) {
        return resources().getColor(res);
    }

}
