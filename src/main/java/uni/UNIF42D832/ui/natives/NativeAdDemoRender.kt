/*
 * Supplies the ad SDK's native ad render with a fixed view: createView makes a full-width grey
 * panel 100 dp tall, and renderAdView leaves it as created.
 */
package uni.UNIF42D832.ui.natives

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.natives.WMNativeAdRender
import uni.UNIF42D832.utils.PxUtils

/**
 * 信息流广告渲染: the view a native ad is drawn in, a plain panel in the popups' ad slot.
 */
class NativeAdDemoRender : WMNativeAdRender<WMNativeAdData> {

    override fun createView(context: Context, adPatternType: Int): View =
        View(context).apply {
            // The height is converted from dp, so at density 3 the 100 dp become 300 px; the width
            // fills the parent slot.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PxUtils.dpToPx(context, 100))
            setBackgroundColor(Color.parseColor("#EEEEEE"))
        }

    /** The ad carries no title or picture of its own, so the panel stays as it is. */
    override fun renderAdView(view: View, adData: WMNativeAdData) {
    }
}
