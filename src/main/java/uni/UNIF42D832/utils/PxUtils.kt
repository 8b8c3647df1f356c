package uni.UNIF42D832.utils

import android.content.Context

/**
 * 像素工具
 */
object PxUtils {

    /** The screen's width in pixels. */
    @JvmStatic
    fun getDeviceWidthInPixel(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** dp to pixels, rounded: 25 dp at density 3 gives 75. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
