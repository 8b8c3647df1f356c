/*
 * Tests the referral withdrawal screens on a device with a German locale. Each test gets a fresh
 * uuid. Before each test the app is pointed at Server and the test registers on EventBus, so
 * RefreshAmountEvent2 posts are counted in events. referralOf1000 builds referral balance: a
 * friend referred by this user earns until this user's referral balance reaches 1000. One test
 * checks a refusal below the threshold. The other first makes ten past withdrawals, so that the
 * record list needs a second page. It then withdraws everything and checks the popup, the share
 * screen refresh and the paging.
 */
package uni.UNIF42D832.ui.share

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import event.RefreshAmountEvent2
import online.youfujiahuiyx.youyoudm.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uni.UNIF42D832.Accounts
import uni.UNIF42D832.Server
import uni.UNIF42D832.ui.viewmodel.ShareWithdrawRecordViewModel
import java.time.Duration
import java.util.Locale
import java.util.UUID

/** On a device whose locale writes decimals with a comma. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class ShareWithdrawRecordActivityTest {

    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val uuid = UUID.randomUUID().toString()
    /**
     * Counts RefreshAmountEvent2 posts; one withdrawal must give exactly one.
     */
    private var events = 0

    @Subscribe
    fun onRefreshAmountEvent2(event: RefreshAmountEvent2) {
        events++
    }

    @Before
    fun register() {
        Server.use()
        EventBus.getDefault().register(this)
    }

    /**
     * The default bus outlives the test; left registered, this instance would go on counting in
     * later tests.
     */
    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    private fun referral(): JSONObject = Server.user(uuid).getJSONObject("referral")

    /** A friend's rewards until this user's referral balance reaches 1000; then this user is logged in again. */
    private fun referralOf1000() {
        // This user's id, which the friend logs in with as refereeId.
        val id = Accounts.login(host, uuid)
        Accounts.login(host, UUID.randomUUID().toString(), id)
        // The friend is logged in here, so the rewards are the friend's and the referral balance
        // is this user's.
        Accounts.earn(host) { referral().getInt("balance") >= 1000 }
        Accounts.login(host, uuid)
    }

    /**
     * Two seconds of main looper let posted answers, toasts and dialogs be handled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun belowTheThresholdNothingIsWithdrawn() {
        Accounts.login(host, uuid)
        // 999 is below the threshold, so withdraw all must be refused.
        val intent = Intent().putExtra("amount", 999)
        val screen = Robolectric.buildActivity(ShareWithdrawRecordActivity::class.java, intent).setup().get()
        // The amount shows a dot even though this locale writes decimals with a comma.
        assertEquals("0.1", screen.bodyBinding.tvAmount2.text.toString())
        Server.await { screen.viewModel.recordList.value != null }
        assertEquals(View.VISIBLE, screen.bodyBinding.tvNodata.visibility)
        screen.bodyBinding.btnWithdrawAll.performClick()
        assertEquals("余额不足，您当前无法提现", ShadowToast.getTextOfLatestToast())
        idle()
        // cashFlag is false after the refusal; the two seconds of clock let any late answer arrive
        // first.
        assertEquals(false, screen.viewModel.cashFlag.value)
    }

    @Test
    fun withdrawAllShowsThePopupRefreshesTheShareScreenAndTheRecordsLoadPageByPage() {
        repeat(10) {
            referralOf1000()
            val withdraw = ShareWithdrawRecordViewModel()
            // Each round withdraws balance / 100, for example 10 for a balance of 1000, leaving
            // one record per round, ten in all.
            withdraw.balanceCash(host, JSONObject().put("balance", referral().getInt("balance") / 100).toString())
            Server.await { withdraw.cashFlag.value == true }
        }
        referralOf1000()
        val amount = referral().getInt("balance")
        val share = Robolectric.buildActivity(ShareTwoActivity::class.java).setup().get().bodyBinding
        // The share screen is built now with the full amount, so its later drop to 0 proves the
        // event refreshed it.
        Server.await { share.txtContributionsBalance.text.toString() == amount.toString() }
        val consumed = referral().getInt("consumeBalance")
        val intent = Intent().putExtra("amount", amount).putExtra("consumeBalance", consumed)
        val screen = Robolectric.buildActivity(ShareWithdrawRecordTwoActivity::class.java, intent).setup().get()
        val view = screen.bodyBinding
        Server.await { view.rvRecord.adapter!!.itemCount == 10 }

        view.btnWithdraw.performClick()
        // All three must hold together: one event, this screen's amount at 0 and the share
        // screen's balance at 0.
        Server.await { events == 1 && view.tvAmount.text.toString() == "0" && share.txtContributionsBalance.text.toString() == "0" }
        assertEquals(0, referral().getInt("balance"))
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        // The expected text goes through two-decimal US formatting and back through Float: an
        // amount of 1230 gives 0.123, then "0.12", then "0.12"; 1000 gives "0.10", then "0.1".
        assertEquals(String.format(Locale.US, "%.2f", amount / 10000.0).toFloat().toString(), popup.findViewById<TextView>(R.id.tv_amount).text.toString())
        assertEquals(String.format(Locale.US, "%.2f", (amount + consumed) / 10000.0).toFloat().toString() + "元",
            popup.findViewById<TextView>(R.id.tv_amount2).text.toString())

        assertTrue(view.refreshViewRecord.autoRefresh())
        idle()
        // After a refresh the first page holds ten records and is not the last, so a second page
        // must exist.
        Server.await { view.rvRecord.adapter!!.itemCount == 10 && screen.viewModel.recordList.value!!.content.size == 10 && !screen.viewModel.recordList.value!!.last }
        assertTrue(view.refreshViewRecord.autoLoadMore())
        idle()
        // Eleven rows in all: the ten earlier withdrawals plus this one.
        Server.await { view.rvRecord.adapter!!.itemCount == 11 }
        idle()
        // autoLoadMore gives false once the last page is loaded, and the page count stays at 2.
        assertFalse(view.refreshViewRecord.autoLoadMore())
        assertEquals(2, screen.page)

        // The popup's continue button finishes the screen.
        popup.findViewById<View>(R.id.btn_goon).performClick()
        assertTrue(screen.isFinishing)
    }
}
