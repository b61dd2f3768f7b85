/*
 * Loads images with Glide into views or callbacks, and converts bitmaps to and from JPEG bytes,
 * Base64 text and files on external storage. The Glide methods share static request options. Each
 * of those options sets the icon_default drawable as both placeholder and error image, and each
 * load is bound to the application context rather than to a screen. The upload path runs
 * imageToBase64 or imageFileToString, then getSmallBitmap, which decodes twice using the sample
 * size from calculateInSampleSize, then JPEG compression at quality 40, then Base64 encoding.
 */
package com.seltanex.SmartPark.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltanex.SmartPark.App;
import com.seltanex.SmartPark.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ImageUtil {
    /**
     * Built once when the class loads and reused by every call. DiskCacheStrategy.ALL caches both
     * the source data and the transformed result. This one applies GlideRoundTransformCenterCrop
     * with argument 20 and is used by the two-argument setRoundImage.
     */
    private static RequestOptions optionsRound = new RequestOptions()
            .placeholder(R.drawable.icon_default)
            .error(R.drawable.icon_default)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(new GlideRoundTransformCenterCrop(20));
    /**
     * Same as optionsRound except that GlideRoundTransformCenterCrop gets argument 8.
     */
    private static RequestOptions optionsRound4 = new RequestOptions()
            .placeholder(R.drawable.icon_default)
            .error(R.drawable.icon_default)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(new GlideRoundTransformCenterCrop(8));
    private static RequestOptions optionsCircle = new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_default).error(R.drawable.icon_default);
    private static RequestOptions optionsNormal = new RequestOptions().placeholder(R.drawable.icon_default).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.icon_default);


    /**
     * url can be any model Glide accepts, such as a String, Uri, File or resource id. The result
     * is circle-cropped into the view.
     */
    public static void setCircleImage(Object url, ImageView view) {
        GlideApp.with(App.getApplication())
                .load(url)
                .apply(optionsCircle)
                .into(view);
    }

    /**
     * SimpleTarget only overrides onResourceReady, so drawableBack is called on success only. When
     * the load fails, the error drawable is not passed on and the callback never runs.
     */
    public static void setCircleImageReady(Object url, DrawableBack drawableBack) {
        GlideApp.with(App.getApplication())
                .load(url)
                .apply(optionsCircle)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        drawableBack.back(resource);
                    }
                });
    }

    /**
     * Only a non-empty String starts a load. Any other type, or an empty string, returns without
     * touching the view, so its current image stays.
     */
    public static void setImage(Object url, ImageView view) {
        if (url instanceof String) {
            if (((String) url).length() > 0) {
                GlideApp.with(App.getApplication())
                        .load(url)
                        .apply(optionsNormal)
                        .into(view);
            }
        }
    }

    /**
     * A new options object is built on each call because the radius varies. It sets no disk cache
     * strategy, so Glide's default caching applies here instead of ALL.
     */
    public static void setRoundImage(Object url, ImageView view, int radius) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default)
                .error(R.drawable.icon_default).transform(new GlideRoundTransformCenterCrop(radius));
        GlideApp.with(App.getApplication())
                .load(url)
                .apply(options)
                .into(view);
    }

    public static void setRoundImage(Object url, ImageView view) {
        GlideApp.with(App.getApplication())
                .load(url)
                .apply(optionsRound)
                .into(view);
    }

    /**
     * asBitmap makes Glide decode to a Bitmap, so the callback gets a circle-cropped Bitmap. As
     * with setCircleImageReady, it is called only on success.
     */
    public static void bitmapCircle(Object url, BitmapBack bitmapBack) {
        GlideApp.with(App.getApplication())
                .asBitmap()
                .load(url)
                .apply(optionsCircle)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bitmapBack.back(resource);
                    }
                });

    }

    /**
     * 根据 bitmap 对象得到 byte[] 数组
     *
     * @param bitmap
     * @return byte[] 字节流
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {

        // 实例化字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 压缩位图
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // 创建分配字节数组
        byte[] byteArray = baos.toByteArray();

        // 返回字节数组
        return byteArray;

    }

    /**
     * 根据 byte[] 数组得到 bitmap 对象
     *
     * @param byteArray
     * @return
     */
    public static Bitmap byteToBitmap(byte[] byteArray) {
        // Returns null when the bytes are not a decodable image. A null array throws before
        // decoding.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }


    /**
     * Callback for bitmapCircle, called once the bitmap is ready.
     */
    public static interface BitmapBack {
        void back(Bitmap bitmap);
    }

    /**
     * Callback for setCircleImageReady, called once the drawable is ready.
     */
    public static interface DrawableBack {
        void back(Drawable drawable);
    }

    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        // Malformed Base64 makes decode throw IllegalArgumentException. That is caught here, so
        // bad text and undecodable image bytes both give null.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns "" when the file cannot be decoded. Otherwise the image is downscaled, compressed as
     * JPEG at quality 40, and encoded with Base64.DEFAULT, which breaks the output into lines.
     */
    public static String imageToBase64(String path) {
        String string = "";
        Bitmap bitmap;
        bitmap = getSmallBitmap(path);
        if (bitmap == null) {
            return string;
        }


        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bStream);
        byte[] bytes = bStream.toByteArray();

        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * 保存bitmap到SD卡
     *
     * @param bmp      bitmap
     * @param fileName 需要保存的文件名称
     * @param context  上下文
     * @return true为成功，false为失败
     */
    public static boolean saveBitmapTofile(Bitmap bmp, String fileName, Context context, String methodName) {
        // The extension is always appended, so "qr" becomes "qr.JPEG".
        String IMAGE_TYPE = ".JPEG";    //图片文件格式
        fileName += IMAGE_TYPE;
        String filePath = "";   //文件路径
        //判断SD卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The target folder is named after the app's package at the root of external storage,
            // for example <storage root>/<package name>/qr.JPEG.
            filePath = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "/";
            File file = new File(filePath, fileName);
            try {
                //如果文件不存在，则创建对应的文件
                if (!file.exists()) {
                    // Creates the package folder on first save. An existing file is not removed
                    // here; the stream below overwrites it.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                // Full-quality JPEG, unlike the quality 40 used for Base64 upload.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // methodName must be non-null. Only "create", in any case, shows the success
                // toast; other values save silently.
                if (methodName.equalsIgnoreCase("create")) {
                    Toast.makeText(context, "保存成功," + "位置:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException returns false without the failure toast below, because that toast
                // is only reached when storage is not mounted.
                return false;
            }
            //通知相册已刷新
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .parse("file://" + filePath + fileName)));
            return true;
        }


        // Reached only when external storage is not mounted, so nothing is written.
        if (methodName.equalsIgnoreCase("create")) {
            Toast.makeText(context, "保存失败！", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    //计算图片的缩放值
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // No downscaling when both sides fit. For example, a 4000x3000 image with a 400x400 target
        // gives a height ratio of round(7.5) = 8 and a width ratio of 10.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio is kept, 8 in the example, so neither side falls well below its
            // target. BitmapFactory rounds this value down to a power of two when decoding.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    //根据路径获得图片信息并按比例压缩，返回bitmap
    public static Bitmap getSmallBitmap(String filePath, int width, int height) {
        // 首先不加载图片,仅获取图片尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 当inJustDecodeBounds设为true时,不会加载图片仅获取图片尺寸信息
        options.inJustDecodeBounds = true;
        // 此时仅会将图片信息会保存至options对象内,decode方法不会返回bitmap对象
        BitmapFactory.decodeFile(filePath, options);
        // 计算缩放比
        options.inSampleSize = calculateInSampleSize(options, width, height);
        // 完成加载图片
        options.inJustDecodeBounds = false;
        // 此时我们已经进行了适当的图片缩放,开始加载图片至内存
        return BitmapFactory.decodeFile(filePath, options);
    }


    //图片压缩后转换成Base64字符串
    public static String imageFileToString(String filePath) {
        // Same steps and result as imageToBase64: "" for an undecodable file, otherwise a JPEG at
        // quality 40 encoded as Base64.DEFAULT.
        String string = "";
        //首先根据路径获得图片信息并按比例压缩，返回bitmap
        Bitmap bitmap = getSmallBitmap(filePath);
        if (bitmap == null) {
            return string;
        }
        //将bitmap转换成字符串
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * The target is 152 pt on each side, converted to pixels for the current screen by
     * AutoSizeUtils.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        return getSmallBitmap(filePath, AutoSizeUtils.pt2px(App.getApplication(), 152), AutoSizeUtils.pt2px(App.getApplication(), 152));
    }
}
