/*
 * Stateless helpers shared by many screens: device and network identifiers, opening QQ, rounding,
 * QR bitmaps, gallery saving, a JSON check and dp conversion. Each works only on its arguments,
 * the given context and system services.
 */
package uni.UNIF42D832.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.MediaStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.zenlenix.utils.Utils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import toast.MessageToaster

/**
 * 通用工具
 */
object CommonUtil {

    /** The BSSID of the Wi-Fi access point the device is on, "" when there is none. */
    @Suppress("DEPRECATION")
    fun getBSSID(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A missing connection info or a missing BSSID gives an empty string.
        return wifiManager.connectionInfo?.bssid ?: ""
    }

    /** Opens QQ: type 3 shows the group [number] to join, any other type a chat with that QQ number. */
    fun openQQ(context: Context, type: Int, number: String) {
        // Type 3 builds the group card link and any other type the chat link; both are deep links
        // that only QQ answers.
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

    /**
     * The QR code of [content] as a black-on-white bitmap of [width] by [height] pixels; throws
     * WriterException when the content cannot be encoded.
     */
    fun encodeAsBitmap(content: String, width: Int, height: Int): Bitmap {
        // UTF-8 lets non-ASCII text such as Chinese be encoded, and MARGIN 1 keeps a one-module
        // quiet border.
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        // Pixels are filled row by row: index i is x = i % width, y = i / width, so with width 400
        // index 401 is (1, 1).
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Saves [bitmap] to the gallery under [fileName]; false when there is none or it was not saved.
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap?, fileName: String): Boolean {
        if (bitmap == null) return false
        // insertImage returns the new image's URI as text, or null when saving fails.
        return MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, fileName, null) != null
    }

    /** True when [text] is a JSON object. */
    fun isJson(text: String): Boolean = try {
        // Parsed only as a test: a JSON array or plain text throws, which gives false.
        JSONObject(text)
        true
    } catch (e: JSONException) {
        false
    }

    /** An id made from the device's build properties: the same on every start of one device model and build. */
    fun getUniquePsuedoID(): String {
        // The same build properties always give the same text, and so the same id.
        val device = listOf(Build.BOARD, Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.MANUFACTURER,
            Build.MODEL, Build.PRODUCT, Build.FINGERPRINT).joinToString("/")
        // nameUUIDFromBytes hashes the text with MD5 into a version 3 UUID.
        return UUID.nameUUIDFromBytes(device.toByteArray()).toString()
    }

    /** The screen's width in pixels. */
    fun getScreenWidth(context: Context): Int = Utils.getScreenWidth(context)

    /** [dp] in pixels, rounded. */
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
