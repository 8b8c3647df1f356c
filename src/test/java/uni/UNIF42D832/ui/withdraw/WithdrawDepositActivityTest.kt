/*
 * Tests the two withdrawal screens on a device with a German locale. Before each test a fresh uuid
 * is logged in, and the test registers on EventBus, so RefreshAmountEvent posts are counted in
 * events. The first test earns until the balance is at least 3000 and the ingots at least 5000. It
 * withdraws the first balance option and the first ingot option, then checks the amounts, the
 * events, the record list and a later refusal of the same option. The second test starts from an
 * empty account and checks the refusal toasts and the buttons that open other screens.
 */
package uni.UNIF42D832.ui.withdraw

import android.os.Looper
import android.view.View
import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garvelix.mvvm.base.adapter.CommonViewHolder
import event.RefreshAmountEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uni.UNIF42D832.Accounts
import uni.UNIF42D832.Server
import uni.UNIF42D832.databinding.ItemWithdrawRecord2Binding
import java.time.Duration
import java.util.UUID

/** On a device whose locale writes decimals with a comma. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class WithdrawDepositActivityTest {

    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val uuid = UUID.randomUUID().toString()
    /**
     * Counts RefreshAmountEvent posts; each successful withdrawal adds exactly one.
     */
    private var events = 0

    @Subscribe
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        events++
    }

    @Before
    fun login() {
        Server.use()
        Accounts.login(host, uuid)
        EventBus.getDefault().register(this)
    }

    /**
     * The default bus outlives the test; left registered, this instance would go on counting in
     * later tests.
     */
    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    /** Taps the grid's option at [position], as laid out on the screen. */
    private fun pick(grid: GridView, position: Int) {
        // 50 ms of main looper lets the grid lay out its children; without them getChildAt gives
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        grid.performItemClick(grid.getChildAt(position), position, position.toLong())
    }

    @Suppress("UNCHECKED_CAST")
    private fun row(list: RecyclerView, position: Int): ItemWithdrawRecord2Binding {
        // Laying the list out binds its rows, so the holder at the position can be found.
        list.layout(0, 0, 1000, 2000)
        // The holder's generic type is erased at runtime, hence the unchecked cast.
        return (list.findViewHolderForAdapterPosition(position) as CommonViewHolder<ItemWithdrawRecord2Binding>).binding
    }

    @Test
    fun withdrawalsOfABalanceAndAnIngotOptionChangeTheAmountsAndAreListed() {
        Accounts.earn(host) { Server.user(uuid).getJSONObject("account").run { getInt("balance") >= 3000 && getInt("ingot") >= 5000 } }
        val account = Server.user(uuid).getJSONObject("account")
        val screen = Robolectric.buildActivity(WithdrawDepositActivity::class.java).setup().get()
        val view = screen.bodyBinding
        // The amount text is the balance followed by two spaces and "= ", compared against the
        // balance Server holds.
        Server.await { view.grid.adapter.count == 3 && view.tvAmount.text.toString() == "${account.getInt("balance")}  = " }
        assertEquals(4, view.grid1.adapter.count)

        pick(view.grid1, 0)
        view.btnWithdrawAll.performClick()
        // The first balance option takes 3000 off the balance and posts one event.
        Server.await { events == 1 && view.tvAmount.text.toString() == "${account.getInt("balance") - 3000}  = " }
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast())
        pick(view.grid, 0)
        view.btnWithdrawImmediately.performClick()
        // The first ingot option takes 5000 off the ingots, making the event count 2.
        Server.await { events == 2 && view.tvAmount3.text.toString() == "${account.getInt("ingot") - 5000}  = " }

        view.btnWithdrawRecord.performClick()
        // The records screen is built from the intent the button started.
        val records = Robolectric.buildActivity(WithdrawRecordActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val list = records.bodyBinding.rvRecord
        Server.await { list.adapter!!.itemCount == 2 }
        // Records are listed newest first: the ingot withdrawal, then the balance one.
        assertEquals(listOf("(元宝提现) -5000", "(余额提现) -3000"),
            (0..1).map { row(list, it).run { "${tvType.text} ${tvResult.text}" } })
        assertEquals("成功", row(list, 0).tvTitle.text.toString())

        val again = Robolectric.buildActivity(WithdrawDepositActivity::class.java).setup().get().bodyBinding
        Server.await { again.grid1.adapter.count == 4 }
        pick(again.grid1, 0)
        // On a fresh screen, the same first balance option is now refused with a toast.
        assertEquals("无法提现该金额", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tooLittleBalanceIsRefusedAndTheOtherButtonsOpenTheirScreens() {
        val screen = Robolectric.buildActivity(WithdrawDepositTwoActivity::class.java).setup().get()
        val view = screen.bodyBinding
        Server.await { view.grid.adapter.count == 3 && screen.viewModel.accountInfo.value != null }
        view.btnWithdrawAll.performClick()
        // Each button's refusal toast names that button's own minimum amount, and events stays 0,
        // so nothing was withdrawn.
        assertEquals("余额不足0.3 元", ShadowToast.getTextOfLatestToast())
        view.btnWithdrawImmediately.performClick()
        assertEquals("余额不足0.5 元", ShadowToast.getTextOfLatestToast())
        assertEquals(0, events)
        // With amountList2 emptied, the same button gives a different refusal.
        screen.amountList2.clear()
        view.btnWithdrawImmediately.performClick()
        assertEquals("您当前无法提现", ShadowToast.getTextOfLatestToast())

        view.btnQq.performClick()
        // The started intent's data URI carries the number in its uin parameter.
        assertEquals("123456789", shadowOf(screen).nextStartedActivity.data!!.getQueryParameter("uin"))
        view.btnWithdrawRecord.performClick()
        val records = Robolectric.buildActivity(WithdrawRecordTwoActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        Server.await { records.viewModel.recordList.value != null }
        // A user with no withdrawals gets the no-data view.
        assertEquals(View.VISIBLE, records.bodyBinding.tvNodata.visibility)
    }
}
