/*
 * Shows toasts through the application context, so no activity has to be kept alive for them. A
 * call from a thread other than the main one is posted to the main looper.
 */
package com.seltanex.SmartPark.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.seltanex.SmartPark.App;

/**
 * 全局 Toast：可在任意线程调用，空文本不提示
 */
public class ToastUtil {

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getApplication(), msg, duration).show();
            }
        };
        // On the main thread the toast is created at once. Elsewhere it runs only when the main
        // thread reaches the posted message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
