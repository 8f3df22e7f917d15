package com.fenmerel.fenmerel.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtil {

    /**
     * True when a running service has the given fully qualified class name.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
