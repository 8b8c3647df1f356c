/*
 * Filters repeated taps using one process-wide record of the last clicked view id and its time.
 */
package uni.UNIF42D832.utils

import android.os.SystemClock
import android.view.View

/**
 * 防止重复点击
 */
object XClickUtil {

    const val DEFAULT_INTERVAL_MILLIS = 1000

    private var lastClickTime = 0L
    private var lastClickViewId = View.NO_ID

    /** True when [view] was already clicked less than [intervalMillis] ago: the click is ignored. */
    fun isFastDoubleClick(view: View, intervalMillis: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = view.id == lastClickViewId && now - lastClickTime < intervalMillis
        // The time is stored even for ignored clicks, so taps every 600 ms with a 1000 ms interval
        // stay ignored.
        lastClickTime = now
        lastClickViewId = view.id
        return fast
    }
}
