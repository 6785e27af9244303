/*
 * File helpers for cache handling: formatting a byte count with units, summing a folder's size
 * recursively, and deleting the external cache directory tree. getFolderSizeText feeds the size
 * sum into the formatter.
 */
package com.valrador.zhubo.common;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    public static String formatFileSize(double fileSize) {
        String fileSizeString = "";

        // Each step divides by 1024, and the first unit whose next quotient falls below 1 is used,
        // rounded half up to two places. Example: 1536 gives kb 1.5 and mb below 1, so the result
        // is "1.50KB"; 500 stays raw as "500.0Byte".
        double kb = fileSize / 1024;
        if (kb < 1) {
            fileSizeString = fileSize + "Byte";
        } else {
            double mb = kb / 1024;
            if (mb < 1) {
                // Building from Double.toString keeps the decimal as printed, so the rounding
                // works on 1.5 rather than on the double's binary value.
                BigDecimal bd = new BigDecimal(Double.toString(kb));
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                fileSizeString = bd.toPlainString() + "KB";
            } else {
                double gb = mb / 1024;
                if (gb < 1) {
                    BigDecimal bd = new BigDecimal(Double.toString(mb));
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    fileSizeString = bd.toPlainString() + "MB";
                } else {
                    double tb = gb / 1024;
                    if (tb < 1) {
                        BigDecimal bd = new BigDecimal(Double.toString(gb));
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        fileSizeString = bd.toPlainString() + "GB";
                    } else {
                        BigDecimal bd = new BigDecimal(tb);
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        fileSizeString = bd.toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }

    public static void clearCache(Context context) {
        // Deletes the app's external cache directory and everything in it, and only when external
        // storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            clearDirectory(externalCacheDir);
        }
    }

    public static void clearCache(Context cxt, String... urls) {
        clearCache(cxt);
    }

    public static void deleteRecursively(File file) {
        // Directories are emptied child by child, depth first, so the delete below runs on an
        // empty directory.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            file.delete();
        } else {
            Log.i("fileUtils", "文件不存在");
        }
    }



    public static long getFolderSize(File file) {//file就是文件目录
        // Directories add their contents recursively and files add their length in bytes. Any
        // exception, such as listFiles returning null for a path that is not a directory, is
        // caught and the sum so far is returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件夹，就递归继续获取大小
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String getFolderSizeText(File file) {
        return formatFileSize(getFolderSize(file));
    }

    /**
     * 删除一个目录及其下面的所有文件
     */
    private static void clearDirectory(File directory) {

        deleteRecursively(directory);
    }
}
