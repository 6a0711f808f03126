/*
 * Builds storage locations for the app's files and images. getFilesDirPath asks the application
 * context from CWCMIT for the app-specific external files directory. The other methods build fixed
 * paths under the external storage root.
 */
package com.pk.gov.pitb.cw.smart.track.utility;

import android.os.Environment;

import com.pk.gov.pitb.cw.smart.track.base.CWCMIT;

import java.io.File;

public class StoragePaths {


    public static String getFilesDirPath(){
        File externalFilesDir = CWCMIT.getInstance().getApplicationContext()
                .getExternalFilesDir(null);

        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        if (externalFilesDir == null) {
            externalFilesDir = CWCMIT.getInstance().getApplicationContext().getFilesDir();
        }

        return externalFilesDir.toString();
    }

    public static File getImagesDir() {
        return new File(Environment.getExternalStorageDirectory().toString() +"/Android/data/com.pk.gov.pitb.cw.smart.track/.files/images/");
    }

    public static String newImagePath() {
        // The name is whole seconds since the epoch, so 5999 ms gives "5.jpg", and two calls
        // within the same second return the same path.
        return Environment.getExternalStorageDirectory().toString()+"/Android/data/com.pk.gov.pitb.cw.smart.track/.files/images/" +System.currentTimeMillis() / 1000L+ ".jpg";
    }

    public static String getImagesDirPath() {
        return Environment.getExternalStorageDirectory().toString() +"/Android/data/com.pk.gov.pitb.cw.smart.track/.files/images/";
    }

    public static String getThumbsDirPath() {
        return Environment.getExternalStorageDirectory()+"/Android/data/com.pk.gov.pitb.cw.smart.track/.files/.thumbs/";
    }

    public static File getCompressedDir() {
        return new File(Environment.getExternalStorageDirectory().toString() +"/Android/data/com.pk.gov.pitb.cw.smart.track/.files/compressed/");
    }
}
