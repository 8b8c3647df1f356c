package com.zenlenix.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 单例Toast, a new text replaces the one showing
 */
public class ToastUtil {

    private static Toast mToast;

    public static void showToast(Context context, String msg) {
        cancelMyToast();
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void cancelMyToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
