// Stand-in for the device library's OtherUtils (com.zy.devicelibrary, not served here): the network
// state, read from the device's ConnectivityManager.
package com.zy.devicelibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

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
}
