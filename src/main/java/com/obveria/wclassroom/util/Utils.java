package com.obveria.wclassroom.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.InputFilter;
import android.widget.EditText;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * Small helpers shared by the screens: version name, input length caps, number and time text,
 * image cropping.
 */
public class Utils {

    /**
     * versionName of the installed app; "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Caps the field at maxLength characters.
     */
    public static void inputEt(Context context, EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Like count; 10000 and over as "1.2万".
     */
    public static String intChange1Str(int num) {
        return countText(num);
    }

    /**
     * Praise count; 10000 and over as "1.2万".
     */
    public static String intChange2Str(long num) {
        return countText(num);
    }

    /**
     * Money with two decimals, e.g. "12.50"; 10000 and over as "1.25万".
     */
    public static String intChange3Str(double money) {
        if (money >= 10000) {
            return BigDecimal.valueOf(money / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "万";
        }
        return BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Fans count; 10000 and over as "1.2万".
     */
    public static String intChange4Str(long num) {
        return countText(num);
    }

    private static String countText(long num) {
        if (num >= 10000) {
            return BigDecimal.valueOf(num / 10000.0).setScale(1, BigDecimal.ROUND_DOWN).toPlainString() + "万";
        }
        return String.valueOf(num);
    }

    /**
     * Milliseconds as "mm:ss", or "H:mm:ss" from one hour on.
     */
    public static String getFormatHMS(long time) {
        long seconds = time / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Recording time in milliseconds as text, in the same form as getFormatHMS.
     */
    public static String long2String(long time) {
        return getFormatHMS(time);
    }

    /**
     * Opens the crop screen for the image at srcPath with the given aspect ratio. The result goes
     * to a new file in the app cache, so UCrop.getOutput gives a "file://" Uri.
     */
    public static void startUCrop(Activity activity, String srcPath, int requestCode, float aspectRatioX, float aspectRatioY) {
        Uri source = Uri.fromFile(new File(srcPath));
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop.of(source, destination)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .start(activity, requestCode);
    }

    /**
     * Deletes a local file, such as a cropped image after upload.
     */
    public static void deleteFile(String path) {
        FileUtils.deleteFile(path);
    }
}
