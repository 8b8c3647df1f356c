// Stand-in for the device library's PhoneUtils (com.zy.devicelibrary, not served here): the SIM
// card's state, read from the device's TelephonyManager.
package com.zy.devicelibrary.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;

public class PhoneUtils {

    /** True when a SIM card is in and ready. */
    public static boolean isSimCardReady() {
        TelephonyManager manager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
