/*
 * Checks the result screen shown once the day's quiz is done. The test logs in a new user and
 * claims two rewards so the server has a count of two. It then opens ResultActivity with finished
 * set and waits for the screen's own server requests to fill in the count, coins and ingots. Last,
 * it opens the recruit popup with its code image and leaves through the exit button.
 */
package uni.UNIF42D832.ui

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import online.youfujiahuiyx.youyoudm.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uni.UNIF42D832.Accounts
import uni.UNIF42D832.Server
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {

    @Test
    fun finishedDayShowsTodaysCountTheServersAccountAndOpensThePromotionCode() {
        Server.use()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val uuid = UUID.randomUUID().toString()
        Accounts.login(host, uuid)
        // Each round uses a new MainViewModel. A rewardData already set from an earlier round
        // would pass the await at once.
        repeat(2) {
            val main = MainViewModel()
            main.findReward(host, "{}")
            Server.await { main.rewardData.value != null }
        }

        // finishedCount is passed as "0", yet the screen must show the server's 2. That proves the
        // count shown comes from the server, not from the extra.
        val intent = Intent(host, ResultActivity::class.java).putExtra("finished", true).putExtra("finishedCount", "0")
        val activity = Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
        val binding = activity.bodyBinding
        assertEquals("今日答题已完成", binding.tvFinished1.text.toString())
        Server.await { binding.tvFinished2.text.toString() == "2" }
        // This is read once after both rewards; these are the values the screen must end up
        // showing.
        val account = Server.user(uuid).getJSONObject("account")
        Server.await {
            // idleFor also moves the looper clock on by 100 ms per poll, so delayed posts run too.
            // A plain idle only runs what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            binding.tvCoin.text.toString() == account.getInt("balance").toString() &&
                binding.tvYb.text.toString() == account.getInt("ingot").toString()
        }

        // The listener is not there at first. Waiting for it keeps the click below from landing on
        // a view that does nothing yet.
        Server.await { binding.tvRecruit.hasOnClickListeners() }
        assertEquals("扫码加入福利群", binding.tvRecruit.text.toString())
        binding.tvRecruit.performClick()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        assertNotNull(popup.findViewById<ImageView>(R.id.img_code).drawable)

        // Exit must finish the activity.
        binding.tvExit.performClick()
        assertTrue(activity.isFinishing)
    }
}
