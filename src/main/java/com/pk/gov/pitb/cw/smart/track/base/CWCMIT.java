/*
 * Sets up process-wide state as the app's Application class and exposes it through static fields.
 * attachBaseContext runs first: it makes sure a language preference exists, defaulting to "en",
 * and wraps the base context in that locale. onCreate then records the instance, initializes the
 * Sugar ORM database, reapplies the language and registers callbacks that reapply it on every
 * activity start and resume. It also configures the image loader, the two API clients, and the
 * AQuery cache and limits. Its last steps load two strings from the native library into
 * ApiUrls.prefix and Constants.label, so those are set only once onCreate finishes.
 */
package com.pk.gov.pitb.cw.smart.track.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orm.SugarContext;
import com.orm.SugarDb;
import com.pk.gov.pitb.cw.smart.track.locale.LocaleHelper;
import com.pk.gov.pitb.cw.smart.track.network.ApiClient;
import com.pk.gov.pitb.cw.smart.track.network.ApiUrls;
import com.pk.gov.pitb.cw.smart.track.utility.AppPreference;
import com.pk.gov.pitb.cw.smart.track.utility.Constants;
import com.pk.gov.pitb.cw.smart.track.utility.PrefKey;
import com.pk.gov.pitb.cw.smart.track.utility.StoragePaths;

import java.io.File;

public class CWCMIT extends Application {
    public static final String TAG = "CWCMIT";
    /**
     * Set to the raw base context in attachBaseContext, then replaced by the application context
     * in onCreate.
     */
    public static Context appContext;

    private static CWCMIT instance;
    private static ApiClient apiClient;
    private static ApiClient syncClient;
    private static File cacheDir;
    /**
     * Written by BaseLocationActivity on each location update; null until the first fix.
     */
    public static Location lastLocation;

    public static CWCMIT getInstance() {
        return instance;
    }

    /**
     * instance is assigned in onCreate, so a call before the application is created throws
     * NullPointerException.
     */
    public static Resources getAppResources() {
        return instance.getResources();
    }

    /**
     * Joins latitude and longitude with a comma and no space, so 31.5 and 74.35 give "31.5,74.35";
     * with no fix yet the result is an empty string.
     */
    public static String getCurrentLatLng() {

        if (lastLocation != null) {
            return lastLocation.getLatitude() + "," + lastLocation.getLongitude();
        }
        return "";
    }

    private void initApiClient() {
        apiClient = new ApiClient();
    }

    private void initSyncClient() {
        syncClient = new ApiClient(true);
    }

    /**
     * Uses cacheDir as it stands at call time, which onCreate has set to the images directory;
     * initCacheDirectory later reassigns the field, but the disk cache keeps the File it was built
     * with. 50 * 1024 * 1024 is 52,428,800 bytes, the limit for both the memory and the disk
     * cache.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(50 * 1024 * 1024)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .build();


        ImageLoader.getInstance().init(config);

        // Each folder is created only if absent; mkdirs also builds missing parent folders, and
        // its result is not checked.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.pk.gov.pitb.cw.smart.track/.files/images/");

        if (!folder.exists()) {
            folder.mkdirs();
        }


        File folder1 = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.pk.gov.pitb.cw.smart.track/.files/");

        if (!folder1.exists()) {
            folder1.mkdirs();
        }
    }

    /**
     * Caps AQuery at 8 concurrent network requests and bounds its bitmap caches by count (20
     * icons, 160 bitmaps) and by pixel counts; 160000 pixels matches a 400×400 image.
     */
    private void configureHttp() {
        AjaxCallback.setNetworkLimit(8);
        BitmapAjaxCallback.setIconCacheLimit(20);
        BitmapAjaxCallback.setCacheLimit(160);
        BitmapAjaxCallback.setPixelLimit(160000);
        BitmapAjaxCallback.setMaxPixelLimit(8000000);
    }

    /**
     * Points AQuery at the files directory and also overwrites the static cacheDir.
     */
    private void initCacheDirectory() {
        cacheDir = new File(StoragePaths.getFilesDirPath());
        AQUtility.setCacheDir(cacheDir);
    }

    /**
     * The locale is reapplied from the stored preference on every activity start and resume, so a
     * language saved there takes effect on the next screen shown.
     */
    private void registerLanguageCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                LocaleHelper.setLocale(getApplicationContext(), AppPreference.getString(getApplicationContext(), PrefKey.LANGUAGE.getKey()));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LocaleHelper.setLocale(getApplicationContext(), AppPreference.getString(getApplicationContext(), PrefKey.LANGUAGE.getKey()));
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        appContext = base;
        String language = "";
        if (android.text.TextUtils.isEmpty(AppPreference.getString(appContext, PrefKey.LANGUAGE.getKey()))) {
            language = "en";
            AppPreference.putString(appContext, "en", PrefKey.LANGUAGE.getKey());
        } else {
            language = AppPreference.getString(appContext, PrefKey.LANGUAGE.getKey());
        }
        super.attachBaseContext(LocaleHelper.wrap(base, language));
    }

    /**
     * Called once from onCreate; every call registers one more set of lifecycle callbacks.
     */
    public void applyLanguage() {

        if (android.text.TextUtils.isEmpty(AppPreference.getString(appContext, PrefKey.LANGUAGE.getKey()))) {
            AppPreference.putString(appContext, "en", PrefKey.LANGUAGE.getKey());
        }
        LocaleHelper.setLocale(this, AppPreference.getString(this, PrefKey.LANGUAGE.getKey()));
        registerLanguageCallbacks();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        // Must come before initImageLoader, which reads cacheDir for its disk cache.
        cacheDir = StoragePaths.getImagesDir();
        SugarContext.init(getApplicationContext());
        SugarDb sugarDb = new SugarDb(getApplicationContext());
        sugarDb.onCreate(sugarDb.getDB());
        applyLanguage();
        initImageLoader();
        initApiClient();
        initSyncClient();
        initCacheDirectory();
        configureHttp();
        // These run last, so any code that reads ApiUrls.prefix or Constants.label earlier sees
        // the previous value.
        ApiUrls.prefix = link();
        Constants.label=head();
    }

    static {
        // Loads native-lib when the class is initialized, before head() or link() can be called.
        System.loadLibrary("native-lib");
    }

    public static native String head();

    public static native String link();
}
