/*
 * Checks the user center screen against the test server. A new user is logged in and claims one
 * reward, so the account has been changed by the server. UserCenterActivity must then show the
 * coins, ingots and id with their labels. Logging out must clear the token in memory and in
 * storage, drop it from the user's server token list, and start SplashActivity.
 */
package uni.UNIF42D832.ui

import androidx.appcompat.app.AppCompatActivity
import com.zenlenix.base.BaseLibApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uni.UNIF42D832.Accounts
import uni.UNIF42D832.Server
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class UserCenterActivityTest {

    @Test
    fun showsTheAccountAndLogsOutToTheSplashScreen() {
        Server.use()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val uuid = UUID.randomUUID().toString()
        Accounts.login(host, uuid)
        val main = MainViewModel()
        main.findReward(host, "{}")
        Server.await { main.rewardData.value != null }
        val account = Server.user(uuid).getJSONObject("account")
        // Kept so that after logout the test can check the server no longer lists this token.
        val token = BaseLibApp.getUserModel().token

        val activity = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        val binding = activity.bodyBinding
        // The balance text stays empty until the screen's account request answers.
        Server.await { binding.tvBalance.text.isNotEmpty() }
        assertEquals("金币：" + account.getInt("balance"), binding.tvBalance.text.toString())
        assertEquals("元宝：" + account.getInt("ingot"), binding.tvIngot.text.toString())
        assertEquals("ID：" + Server.user(uuid).getLong("id"), binding.tvId.text.toString())

        binding.btnLogout.performClick()
        Server.await { !BaseLibApp.getUserModel().isLoginStatus }
        assertEquals("", BaseLibApp.getUserModel().token)
        // Reloading the user from storage proves the logout was saved, not only made in memory.
        BaseLibApp.loadUser()
        assertFalse(BaseLibApp.getUserModel().isLoginStatus)
        assertFalse(Server.user(uuid).getJSONArray("tokens").toString().contains(token))
        assertEquals("uni.UNIF42D832.ui.SplashActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
