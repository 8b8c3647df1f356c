package uni.UNIF42D832.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import java.math.BigDecimal
import java.math.RoundingMode
import toast.MessageToaster

/**
 * 通用工具
 */
object CommonUtil {

    /** The BSSID of the Wi-Fi access point the device is on, "" when there is none. */
    @Suppress("DEPRECATION")
    fun getBSSID(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.connectionInfo?.bssid ?: ""
    }

    /** Opens QQ: type 3 shows the group [number] to join, any other type a chat with that QQ number. */
    fun openQQ(context: Context, type: Int, number: String) {
        val url = if (type == 3) {
            "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=$number&card_type=group&source=qrcode"
        } else {
            "mqqwpa://im/chat?chat_type=wpa&uin=$number"
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            MessageToaster.show(context, "请先安装QQ")
        }
    }

    /** [value] rounded to at most two decimals, e.g. 0.305f gives 0.31f. */
    fun getFloatNoMoreThanTwoDigits(value: Float): Float =
        BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toFloat()
}
