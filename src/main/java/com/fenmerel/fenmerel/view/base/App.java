/*
 * Application subclass that sets up analytics and a global Universal Image Loader at startup and
 * keeps a list of live activities. onCreate stores the application context in a static field
 * first, because searchSd reads that field to place the disk cache while the loader configuration
 * is built. BaseActivity adds and removes itself through addActivity and removeActivity.
 */
package com.fenmerel.fenmerel.view.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    /**
     * addActivity skips duplicates, so each instance appears at most once.
     */
    public List<BaseActivity> mActivitys = new ArrayList<>();
    public static Context appContext;
    /**
     * Stays empty until onCreate fills it, and stays empty if the package lookup fails.
     */
    public static  String versionCode="";
    @Override
    public void onCreate() {
        appContext=getApplicationContext();
        super.onCreate();
        MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MobclickAgent.enableEncrypt(true);
        }
        try {
            // Multiplication binds before concatenation, so a version code of 3 becomes the string
            // "3000".
            versionCode = ""+getPackageManager().getPackageInfo(getPackageName(), 0).versionCode*1000;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The memory cache gets an eighth of the maximum heap, and the int cast applies before the
        // division, so a 256 MB heap gives 32 MB. Download connect and read timeouts are 60000 ms
        // each.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .memoryCacheSize((int) Runtime.getRuntime().maxMemory() / 8)
                .diskCacheSize(1024 * 1024 * 50)
                .memoryCache(new LruMemoryCache((int) Runtime.getRuntime().maxMemory() / 8))
                .diskCache(new UnlimitedDiskCache(searchSd()))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(this, 60 * 1000, 60 * 1000))
                .build();
        ImageLoader.getInstance().init(configuration);

    }
    /**
     * Returns an "imageloader" folder inside the external cache directory, creating it if absent.
     * Returns null when external storage is not mounted.
     */
    public static File searchSd() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = appContext.getExternalCacheDir();
            File file = new File(sdDir, "imageloader");
            if (!file.exists()) {
                file.mkdir();
                return new File(sdDir, "imageloader");
            }
            return file;
        } else {
            return null;
        }
    }

    public void addActivity(BaseActivity activity) {
        if (!mActivitys.contains(activity)) {
            mActivitys.add(activity);
        }
    }

    public void removeActivity(BaseActivity activity) {
        mActivitys.remove(activity);
    }
}
