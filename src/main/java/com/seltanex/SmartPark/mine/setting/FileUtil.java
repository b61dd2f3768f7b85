package com.seltanex.SmartPark.mine.setting;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照图片文件: creates the empty file the camera writes a photo into, in
 * {external storage}/smartPark/ (the FileProvider com.seltanex.SmartPark.fileprovider must cover it).
 */
public class FileUtil {

    /**
     * Returns null when the folder or the file cannot be created; callers then skip the camera.
     */
    public static File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(PathUtils.getExternalStoragePath() + "/smartPark/");
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            return null;
        }
        try {
            return File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
