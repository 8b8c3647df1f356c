// Stand-in for the device library's OtherUtils (com.zy.devicelibrary, not served here): the network
// state, read from the device's ConnectivityManager, and the device checks: developer mode (the
// device's settings), root (su binaries, a test-keys build) and emulator (build properties).
package com.zy.devicelibrary.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

import com.blankj.utilcode.util.Utils;

public class OtherUtils {

    /** 1 on Wi-Fi, 2 on a mobile network, 0 without a network. */
    public static int isNetState() {
        ConnectivityManager manager =
                (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return 0;
        }
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 1 : 2;
    }

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/sbin/su",
            "/vendor/bin/su", "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};

    /** 1 when developer options or USB debugging are on, else 0. */
    public static int isAppDebug() {
        ContentResolver resolver = Utils.getApp().getContentResolver();
        boolean developer = Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
        boolean adb = Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) > 0;
        return developer || adb ? 1 : 0;
    }

    /** 1 when the device is rooted (an su binary, or a build signed with test keys), else 0. */
    public static int isAppRoot() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return 1;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }

    /** 1 when the build properties are an emulator's, else 0. */
    public static int isEmulator() {
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
        return emulator ? 1 : 0;
    }
}
