package com.obveria.wclassroom.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Local file helpers for recordings and cropped images.
 */
public class FileUtils {

    /**
     * Deletes the file at path; a null path or a missing file is ignored.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * A file name from the current time, with a leading "/" because callers append it straight
     * to a directory path.
     */
    public static String getFileNameByTime() {
        return "/" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
    }
}
