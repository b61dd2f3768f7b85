/*
 * Starts the system camera so that it writes its photo into a new JPEG file in a smartPark folder
 * on external storage. takePhoto checks that a camera app exists, creates the file, wraps it in a
 * URI, passes that URI as the capture output and starts the camera with REQUEST_TAKE_PHOTO_CODE.
 * mImageUri keeps the URI so the file can be located when the result comes back.
 */
package com.seltanex.SmartPark.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakePhotoUtil  {
    public static final int REQUEST_TAKE_PHOTO_CODE = 100;
    Uri mImageUri = null;
    public void takePhoto(Activity activity) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = createImageFile(activity);

            // Continue only if the File was successfully created
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    mImageUri = FileProvider.getUriForFile(activity,
                            "com.seltanex.SmartPark.fileprovider",
                            photoFile);
                } else {
                    mImageUri = Uri.fromFile(photoFile);
                }

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                activity.startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO_CODE);
            }
        }
    }

    private File createImageFile(Context context) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // This directory is created here if it is missing, so that createTempFile can succeed.
        File storageDir = new File( PathUtils.getExternalStoragePath()+ "/smartPark/");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File imageFile = null;
        try {
            // createTempFile puts random digits between the prefix and ".jpg", so two shots in the
            // same second still get distinct names; on failure null is returned and takePhoto
            // starts nothing.
            imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return imageFile;
    }

}
