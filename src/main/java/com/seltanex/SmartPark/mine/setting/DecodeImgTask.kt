/*
 * Decodes an image file off the main thread. It shows a copy scaled by BitmapUtils.decodeBitmap
 * with 720 and 1080 in an ImageView, and logs both sizes and the elapsed time. The view is held
 * through a WeakReference, so if it is gone when decoding ends, nothing is shown.
 */
package com.seltanex.SmartPark.mine.setting

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.util.Log
import android.widget.ImageView

import com.cs.camerademo.util.BitmapUtils

import java.lang.ref.WeakReference

/**
 * 压缩图片
 */
class DecodeImgTask(imageView: ImageView):AsyncTask<String, Int, Bitmap>() {
    private val imageViewReference: WeakReference<ImageView>? = WeakReference(imageView)
    /**
     * Set when background decoding begins and read in onPostExecute to log the total load time.
     */
    private var temp: Long = 0
    override fun doInBackground(vararg params: String?): Bitmap? {
        temp = System.currentTimeMillis()
        // Only the first path is used. A file that cannot be decoded gives a null bitmap, which
        // onPostExecute skips.
        return BitmapFactory.decodeFile(params[0])
    }

    override fun onPostExecute(bitmap: Bitmap?) {
        if (imageViewReference != null && bitmap != null) {
            val imageView =imageViewReference.get()
            if (imageView != null) {
                // Scaling happens here on the main thread, after the full-size decode has
                // finished.
                val b = BitmapUtils.decodeBitmap(bitmap, 720, 1080)
                imageView.setImageBitmap(b)
                Log.d("tag", "原始图片大小  " + bitmap.width + " * " + bitmap.height)
                Log.d("tag", "压缩后图片大小  " + b!!.width + " * " + b.height)
                Log.d("tag", "加载图片耗时 " + (System.currentTimeMillis() - temp))
            }
        }
        super.onPostExecute(bitmap)
    }
}
