package com.zenlenix.utils;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * Dark status bar icons on a light status bar.
     */
    public static void statusBarLightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
