package uni.UNIF42D832.utils

import android.content.Context
import com.zenlenix.utils.Utils

/**
 * 像素工具
 */
object PxUtils {

    /** The screen's width in pixels. */
    @JvmStatic
    fun getDeviceWidthInPixel(context: Context): Int = Utils.getScreenWidth(context)

    /** dp to pixels, rounded: 25 dp at density 3 gives 75. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = CommonUtil.dip2px(context, dp.toFloat())
}
