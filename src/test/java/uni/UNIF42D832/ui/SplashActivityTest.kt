/*
 * Drives SplashActivity through its consent dialog, quick login, device and account checks, and a
 * WeChat login answer, all against the test server. Before each test, device points the API at the
 * server and grants the phone and storage permissions. Each test sets the MMKV keys it relies on
 * before starting the screen. assertQuizAfterTheAd holds the common ending: nothing started at
 * once, then QuizActivity once the ad's time has passed, with the splash finishing.
 */
package uni.UNIF42D832.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.ralrivo.cypaihang.wxapi.WXEntryActivity
import com.blankj.utilcode.util.DeviceUtils
import com.tencent.mm.opensdk.channel.a.a as WeChatMessage
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mmkv.MMKV
import com.zenlenix.base.BaseLibApp
import online.youfujiahuiyx.youyoudm.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.ShadowToast
import uni.UNIF42D832.Accounts
import uni.UNIF42D832.Server
import uni.UNIF42D832.utils.DateUtil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val mmkv = MMKV.defaultMMKV()

    @Before
    fun device() {
        Server.use()
        // Granted before each start, so the screen finds these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Each call builds a new instance, run up to resumed and visible, which stands for a fresh app
     * start.
     */
    private fun start() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The splash ad closes after its 3 s; the app goes on to the quiz. */
    private fun assertQuizAfterTheAd(activity: SplashActivity) {
        idle()
        // Right after idling, nothing has been started, because the next screen waits out the ad.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        // idleFor moves Robolectric's clock 4 s rather than waiting in real time, which covers the
        // 3 s ad with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // nextStartedActivity takes the intent off the queue, unlike the peek above.
        assertEquals("uni.UNIF42D832.ui.game.QuizActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun consentDialogLinksAgreeAndDisagree() {
        val first = start()
        // The consent dialog shows because appUserProtocolAgree has not been stored as true.
        val dialog = ShadowDialog.getLatestDialog()
        val content = dialog.findViewById<TextView>(R.id.tv_dlg_content).text as Spanned
        val links = content.getSpans(0, content.length, ClickableSpan::class.java)
        // The content must have exactly two clickable spans in this order, so links[0] is the user
        // agreement.
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { content.subSequence(content.getSpanStart(it), content.getSpanEnd(it)).toString() })
        links[0].onClick(dialog.findViewById(R.id.tv_dlg_content))
        assertTrue(shadowOf(first).nextStartedActivity.getStringExtra("url")!!.endsWith("page/service.html?name=有余答题"))
        // txtZc on the splash body opens the same web screen, this time for the privacy page.
        first.bodyBinding.txtZc.performClick()
        val privacy = shadowOf(first).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, privacy.component!!.className)
        assertTrue(privacy.getStringExtra("url")!!.endsWith("page/privacy.html?name=有余答题"))

        // btn_second declines: the activity finishes and the agree flag stays false, which
        // decodeBool also gives when the key is unset.
        dialog.findViewById<View>(R.id.btn_second).performClick()
        assertTrue(first.isFinishing)
        assertTrue(!mmkv.decodeBool("appUserProtocolAgree"))

        // A second start shows the dialog again, because declining stored nothing.
        val second = start()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_main).performClick()
        // The idle lets the dismissal and the view changes run before they are checked.
        idle()
        assertTrue(mmkv.decodeBool("appUserProtocolAgree"))
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.VISIBLE, second.bodyBinding.lnlLogin.visibility)
    }

    @Test
    fun quickLoginGoesToTheQuizAfterTheSplashAdAndStraightOnNextTime() {
        // Stored beforehand so the consent dialog is skipped and the login panel shows.
        mmkv.encode("appUserProtocolAgree", true)
        val activity = start()
        activity.bodyBinding.imgLogin.performClick()
        // With the checkbox unticked, a tap only shows this toast and makes no login.
        assertEquals("请先阅读并同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast())

        activity.bodyBinding.cbAgree.isChecked = true
        activity.bodyBinding.imgLogin.performClick()
        // The quick login uses the device's unique id as its uuid. The asserts below find the user
        // under that id and expect it saved in MMKV.
        val uuid = DeviceUtils.getUniqueDeviceId()
        Server.await { BaseLibApp.getUserModel().isLoginStatus }
        assertEquals(Server.user(uuid).getLong("id").toString(), BaseLibApp.getUserModel().userId)
        assertEquals(uuid, mmkv.decodeString("UUID", ""))
        assertQuizAfterTheAd(activity)

        // A second start after the stored login hides the login panel and goes straight to the
        // quiz after the ad.
        val next = start()
        assertEquals(View.GONE, next.bodyBinding.lnlLogin.visibility)
        assertQuizAfterTheAd(next)
    }

    /** Each failing check ends in its dialog ("提示", the reason): OK closes the app, or for a day done opens the result. */
    @Test
    fun failedChecksEndInTheirDialogs() {
        // The device's user is logged in beforehand under the same id the splash itself uses.
        Accounts.login(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), DeviceUtils.getUniqueDeviceId())
        mmkv.encode("appUserProtocolAgree", true)
        mmkv.encode("VERSION", "2.0.1")
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        // Each pair holds a check's dialog text and a switch: true makes that one check fail, and
        // false restores the passing state. The last switch stores today's date key as true,
        // marking the day as done. Its OK opens ResultActivity instead of only closing the app.
        val checks = listOf<Pair<String, (Boolean) -> Unit>>(
            "您当前开启了开发者模式，请关闭开发者模式后重新打开" to { on ->
                Settings.Global.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, if (on) 1 else 0) },
            "您的设备已经被ROOT，请更换设备后重新打开" to { on -> ShadowBuild.setTags(if (on) "release-keys,test-keys" else "release-keys") },
            "您当前使用的是模拟器，请更换设备后重新打开" to { on -> ShadowBuild.setFingerprint(if (on) "generic/sdk_gphone_x86/generic_x86:14" else "robolectric") },
            "您的设备当前未插入SIM卡，请插入SIM卡后重新打开" to { on ->
                telephony.setSimState(if (on) TelephonyManager.SIM_STATE_ABSENT else TelephonyManager.SIM_STATE_READY) },
            "您的设备或网络已被限制使用" to { on -> if (on) onBlacklistedWifi() },
            "今日的答题次数已用完，请明日再来！" to { on -> mmkv.encode(DateUtil.getDate(), on) })
        for ((message, failing) in checks) {
            failing(true)
            // The controller is kept so this round's activity can be torn down at the end of the
            // round.
            val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
            // The wait is for this round's message, not just any dialog, because the previous
            // round's dialog may still be the latest.
            Server.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_dlg_content)?.text?.toString() == message }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("提示", dialog.findViewById<TextView>(R.id.tv_dlg_title).text.toString())
            // btn_main is the dialog's OK; the activity must finish after it.
            dialog.findViewById<View>(R.id.btn_main).performClick()
            assertTrue(controller.get().isFinishing)
            // Gone, so its IP lookup, still under way, starts no safety check in a later round.
            controller.pause().stop().destroy()
            failing(false)
        }
        // Earlier rounds only finish their activity, so the first intent in the queue is the
        // result screen's from the last round.
        val result = shadowOf(app).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        assertTrue(result.getBooleanExtra("finished", false))
    }

    /** On Wi-Fi whose access point the server has blacklisted. */
    private fun onBlacklistedWifi() {
        // A fixed access-point address, added to the server's blacklist at the end of this method.
        val bssid = "02:00:00:00:00:42"
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Marks the active network as Wi-Fi, so the connection info set below is the one the
        // splash reads.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setBSSID(bssid)
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
        // Blacklisted before the next splash start, which is when the network check runs.
        Server.admin("blacklist", """{"wifi":"$bssid"}""")
    }

    /** WeChat's part: the answer to the auth request, as WeChat hands it to WXEntryActivity. */
    @Test
    fun weChatAnswerLogsInThroughOpenidLogin() {
        mmkv.encode("appUserProtocolAgree", true)
        val activity = start()
        val answer = Bundle()
        // nanoTime makes each run's auth code differ from every earlier one.
        SendAuth.Resp().apply { code = "wx-code-" + System.nanoTime() }.toBundle(answer)
        val content = "weixin://sendresp"
        // content, version and the package name go both into the extras and into the
        // WeChatMessage.a call below, so a change in one place must be made in both.
        val version = 0x26080000
        val intent = Intent(app, WXEntryActivity::class.java).putExtras(answer)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", version)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WeChatMessage.a(content, version, "com.tencent.mm"))
        // WXEntryActivity handles the answer during setup and finishes at once.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        assertTrue(entry.isFinishing)
        // This screen's own login: the event also reaches the splash screens earlier tests left
        // registered, and one of theirs may answer first.
        Server.await { activity.viewModel.loginFlag.value == true }
        assertTrue(BaseLibApp.getUserModel().isLoginStatus)
        // A successful login must leave a non-empty token in the user model.
        assertTrue(BaseLibApp.getUserModel().token.isNotEmpty())
        assertQuizAfterTheAd(activity)
    }
}
