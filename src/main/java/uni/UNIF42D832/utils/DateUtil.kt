/*
 * Formats timestamps as text in the device's time zone with the Chinese locale; today and now are
 * shortcuts over timestampToFormat.
 */
package uni.UNIF42D832.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期工具
 */
object DateUtil {

    /** Today, as yyyy-MM-dd. */
    @JvmStatic
    fun getDate(): String = timestampToFormat(System.currentTimeMillis(), "yyyy-MM-dd")

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    @JvmStatic
    fun getDateTime(): String = timestampToFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")

    /**
     * A new SimpleDateFormat is made on every call, because its instances may not be shared across
     * threads.
     */
    @JvmStatic
    fun timestampToFormat(timestamp: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(timestamp))
}
