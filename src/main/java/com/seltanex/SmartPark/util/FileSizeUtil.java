package com.seltanex.SmartPark.util;

import java.io.File;

/**
 * File sizes.
 */
public class FileSizeUtil {

    /**
     * Size of the file in bytes; a missing file (or null) gives 0.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.length();
    }
}
