/*
 * Static helpers used across the app: request headers and the AppData snapshot that describe the
 * device, version lookup, store links, keyboard hiding, date strings, wiping the local Sugar ORM
 * tables and loading pictures at reduced size and upright. getAppVersion feeds both the headers
 * and AppData, so the two always report the same version name. No state is kept between calls.
 */
package com.pk.gov.pitb.cw.smart.track.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.orm.SugarRecord;
import com.pk.gov.pitb.cw.smart.track.base.CWCMIT;
import com.pk.gov.pitb.cw.smart.track.model.AppData;
import com.pk.gov.pitb.cw.smart.track.model.LoginData;
import com.pk.gov.pitb.cw.smart.track.model.parse.Bottleneck;
import com.pk.gov.pitb.cw.smart.track.model.parse.BottleneckPicture;
import com.pk.gov.pitb.cw.smart.track.model.parse.BottleneckStatus;
import com.pk.gov.pitb.cw.smart.track.model.parse.Brief;
import com.pk.gov.pitb.cw.smart.track.model.parse.ContractorInfo;
import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;
import com.pk.gov.pitb.cw.smart.track.model.parse.FinancialStatus;
import com.pk.gov.pitb.cw.smart.track.model.parse.MonthWise;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.ProjectLocation;
import com.pk.gov.pitb.cw.smart.track.model.parse.ResidentEngineerFirmInfo;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;
import com.pk.gov.pitb.cw.smart.track.model.parse.User;
import com.pk.gov.pitb.cw.smart.track.model.parse.YearWise;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppUtils {

    /**
     * Plain headers sent with every request: the app version and the device model.
     */
    public static Map<String, String> getAppHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("app-version", getAppVersion(context));
        headers.put("device-model", Build.MODEL);
        return headers;
    }

    /**
     * Describes the sending device and the moment of sending; location is "" until a fix exists.
     */
    public static AppData createAppData(Context context) {
        AppData appData = new AppData();
        appData.setDateTime(getCurrentDateTime());
        // setImeiNumber receives the Settings.Secure ANDROID_ID string, not a telephony IMEI.
        appData.setImeiNumber(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        appData.setAppVersion(getAppVersion(context));
        appData.setPackageName(context.getPackageName());
        appData.setSource("android");
        appData.setLocation(CWCMIT.getCurrentLatLng());
        return appData;
    }

    /**
     * Reads the version name from the installed package; a failed lookup gives "" instead of an
     * exception. versionName itself can be null when the manifest sets none.
     */
    private static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens this app's store page, in the web browser when no store app is installed.
     */
    public static void openPlayStore(Context context) {
        // The market: scheme needs a store app. When none is installed, startActivity throws
        // ActivityNotFoundException and the https page is opened instead; an exception from that
        // second start reaches the caller.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void hideKeyboard(Activity activity) {
        // Takes the window token from the activity's decor view, so no focused view has to be
        // found first.
        hideKeyboardFromView(activity.getWindow().getDecorView(), activity);
    }

    public static void hideKeyboardFromView(View view, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard even when it was shown explicitly, not only when it was
        // shown implicitly.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Today's date, e.g. "2024-01-31".
     */
    public static String getCurrentDate() {
        // A new SimpleDateFormat is made on each call, in the default locale and time zone,
        // because SimpleDateFormat is not thread-safe and a shared instance would need locking.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * The format UnsentAdapter parses, e.g. "2024-01-31 14:05:00".
     */
    public static String getCurrentDateTime() {
        // HH is the 24-hour clock, so 2 pm prints as 14.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Deletes the same tables as DashBoardActivity.deleteAllData, LoginData included; queued
     * Unsent rows are kept.
     */
    public static void clearDatabase() {
        // Each call empties one Sugar table; a model type left off this list keeps its rows after
        // clearing.
        SugarRecord.deleteAll(User.class);
        SugarRecord.deleteAll(Task.class);
        SugarRecord.deleteAll(Brief.class);
        SugarRecord.deleteAll(Project.class);
        SugarRecord.deleteAll(YearWise.class);
        SugarRecord.deleteAll(LoginData.class);
        SugarRecord.deleteAll(MonthWise.class);
        SugarRecord.deleteAll(Bottleneck.class);
        SugarRecord.deleteAll(Departments.class);
        SugarRecord.deleteAll(ContractorInfo.class);
        SugarRecord.deleteAll(FinancialStatus.class);
        SugarRecord.deleteAll(ProjectLocation.class);
        SugarRecord.deleteAll(BottleneckStatus.class);
        SugarRecord.deleteAll(BottleneckPicture.class);
        SugarRecord.deleteAll(ResidentEngineerFirmInfo.class);
    }

    /**
     * Decodes the picture scaled down to about 512 pixels on its longer side and turned upright
     * as its EXIF orientation says. Null when the file cannot be decoded.
     */
    public static Bitmap loadRotatedBitmap(String path) {
        // The first pass, with inJustDecodeBounds set, only fills outWidth and outHeight and
        // allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The longer side divided by 512, floored, at least 1. A 4000x3000 photo gives 4000/512 =
        // 7; the decoder rounds that down to the power of two 4, which yields 1000x750. An
        // unreadable file leaves both sizes at -1, and -1/512 = 0 gives a sample size of 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 512);
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels at that sample size; the result is null when the file
        // is not an image the decoder understands.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degrees = 0;
        try {
            // A file without the orientation tag counts as normal. Mirrored orientations match
            // none of the three cases and get no rotation.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            // A failure to read EXIF is only logged, and the picture is returned unrotated.
            ExceptionLogger.log("AppUtils", e);
        }
        // With nothing decoded or no turn needed, the decoded bitmap, or null, is returned as it
        // is.
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating by 90 or 270 swaps the sides, so 1000x750 becomes 750x1000; filter true smooths
        // the copy.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
