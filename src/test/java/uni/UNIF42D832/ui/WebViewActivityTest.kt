/*
 * Checks that WebViewActivity.starAction builds an intent that opens the given url under the given
 * title. The intent is taken from the host's queue of started activities and used to build the web
 * screen. The WebView's shadow then reports the last url it was asked to load.
 */
package uni.UNIF42D832.ui

import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import online.youfujiahuiyx.youyoudm.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun starActionOpensTheUrl() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Robolectric's WebView shadow only records the url, so nothing is fetched from this
        // address.
        val url = "http://127.0.0.1/page/service.html?name=app"
        WebViewActivity.starAction(host, "用户协议", url)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("用户协议", activity.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
