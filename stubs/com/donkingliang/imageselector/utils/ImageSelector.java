/*
 * Imitates the image picker's builder: the values set through its chained setters become extras on
 * an intent that starts the picker activity for a result under the caller's request code.
 */
package com.donkingliang.imageselector.utils;

// Stand-in for ImageSelector (com.donkingliang.imageselector.utils.ImageSelector): its builder
// starts com.donkingliang.imageselector.ImageSelectorActivity, which lists the device's images and
// returns the chosen paths under SELECT_RESULT (and IS_CAMERA_IMAGE when the photo was just taken).

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";
    public static final String IS_CAMERA_IMAGE = "is_camera_image";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean useCamera = true;
        private boolean isSingle = false;
        private boolean viewImage = true;
        private int maxSelectCount = 0;
        private ArrayList<String> selected;

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        /** 0 or less: no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** Whether a long press shows the image full size. */
        public ImageSelectorBuilder setViewImage(boolean viewImage) {
            this.viewImage = viewImage;
            return this;
        }

        public ImageSelectorBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity), requestCode);
        }

        public void start(Fragment fragment, int requestCode) {
            fragment.startActivityForResult(intent(fragment.requireContext()), requestCode);
        }

        private Intent intent(Context context) {
            Intent intent = new Intent(context, ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.EXTRA_MAX, maxSelectCount);
            intent.putExtra(ImageSelectorActivity.EXTRA_SINGLE, isSingle);
            intent.putExtra(ImageSelectorActivity.EXTRA_CAMERA, useCamera);
            intent.putExtra(ImageSelectorActivity.EXTRA_VIEW_IMAGE, viewImage);
            intent.putStringArrayListExtra(ImageSelectorActivity.EXTRA_SELECTED, selected);
            return intent;
        }
    }
}
