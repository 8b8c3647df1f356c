/*
 * Exercises the app's network layer, through OkGoUtil and the view models, against Server. Each
 * test first logs in with the device's unique id through SplashViewModel. account fetches a fresh
 * AccountBean through MainViewModel. Answer keeps the success value or the exception of one call,
 * and tests wait on those fields with Server.await. The tests cover the stored login, a reward, a
 * refused withdrawal, failures to encrypt and to connect, an expired token, and the get, file
 * upload and token refresh calls.
 */
package uni.UNIF42D832.ui.viewmodel

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.DeviceUtils
import com.google.gson.JsonObject
import com.zenlenix.base.BaseLibApp
import com.zenlenix.network.IOkCallback
import com.zenlenix.network.OkGoUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uni.UNIF42D832.Server
import uni.UNIF42D832.ui.bean.AccountBean
import java.io.File
import java.net.ServerSocket
import java.security.InvalidKeyException

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val uuid = DeviceUtils.getUniqueDeviceId()

    /** Answers of one call through OkGoUtil (subclassed per T, which IOkCallback reads). */
    open class Answer<T> : IOkCallback<T>() {
        // Only one call is made per Answer, so each field is set at most once; onFinish records
        // nothing.
        var value: T? = null
        var error: Exception? = null
        override fun onSuccess(t: T, call: Call?, response: Response?) { value = t }
        override fun onError(call: Call?, response: Response?, e: Exception?) { error = e }
        override fun onFinish() {}
    }

    @Before
    fun login() {
        Server.use()
        val splash = SplashViewModel()
        splash.uuidLogin(activity, JSONObject().put("uuid", uuid).put("refereeId", "").toString())
        Server.await { splash.loginFlag.value == true }
    }

    private fun account(): AccountBean {
        val main = MainViewModel()
        main.findAccountInfo(activity, "{}")
        Server.await { main.accountInfo.value != null }
        return main.accountInfo.value!!
    }

    @Test
    fun loginStoresTheUserAndToken() {
        val stored = Server.user(uuid)
        BaseLibApp.loadUser()
        val user = BaseLibApp.getUserModel()
        assertTrue(user.isLoginStatus)
        assertEquals(stored.getLong("id").toString(), user.userId)
        assertEquals(stored.getString("loginName"), user.loginName)
        // A login gives the user a 16-character name.
        assertEquals(16, user.name.length)
        // The server keeps a list of tokens per user; the app's token must be one of them.
        assertTrue(stored.getJSONArray("tokens").toString().contains(user.token))
    }

    @Test
    fun rewardChangesTheAccount() {
        val before = account().balance
        val main = MainViewModel()
        main.findReward(activity, "{}")
        Server.await { main.rewardData.value != null }
        val reward = main.rewardData.value!!
        // The reward reports as its old balance the balance the account had just before.
        assertEquals(before, reward.oldBalance)
        assertTrue(reward.changeBalance > 0)
        assertEquals(true, main.showNext.value)
        // After the reward, both a new account fetch and the cached user model show the new
        // balance.
        assertEquals(reward.newBalance, account().balance)
        assertEquals(reward.newBalance, BaseLibApp.getUserModel().balance)
    }

    @Test
    fun refusedWithdrawalReachesOnErrorAndTheToast() {
        val answer = object : Answer<AccountBean>() {}
        // A fresh account has no balance, so withdrawing 1000 is refused; the message reaches both
        // onError and a toast.
        OkGoUtil.getInstance().post("ad/account/balanceCash", """{"balance":1000}""", activity, answer)
        Server.await { answer.error != null }
        assertEquals("余额不足", answer.error!!.message)
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())
        val withdraw = WithdrawDepositViewModel()
        withdraw.ingotCash(activity, """{"ingot":50}""")
        // snackBarMessage changes from empty only once the ingot withdrawal has been answered.
        Server.await { withdraw.snackBarMessage.value != "" }
        assertEquals(false, withdraw.cashFlag.value)
    }

    @Test
    fun aRequestThatCannotBeEncryptedOrSentReachesOnError() {
        val name = BaseLibApp.getUserModel().loginName
        // With this loginName the request cannot be encrypted; the error is set before post
        // returns, so no await is needed.
        BaseLibApp.getUserModel().loginName = "short"
        val unencrypted = object : Answer<AccountBean>() {}
        OkGoUtil.getInstance().post("ad/account/findFromApp", "{}", activity, unencrypted)
        assertTrue(unencrypted.error is InvalidKeyException)

        // The name is restored first, so the second failure comes from the connection alone.
        BaseLibApp.getUserModel().loginName = name
        // The socket is closed again, leaving a port on which nothing listens, so the connection
        // is refused.
        val port = ServerSocket(0).use { it.localPort }
        BaseLibApp.setAppApiUrl("http://127.0.0.1:$port/")
        val unsent = object : Answer<AccountBean>() {}
        OkGoUtil.getInstance().post("ad/account/findFromApp", "{}", activity, unsent)
        Server.await { unsent.error != null }
        // Calling Server.use again undoes the changed API url for the tests that follow.
        Server.use()
    }

    @Test
    fun noLoginLogsTheUserOutAndStartsTheSplashScreen() {
        // Expiring the current token makes the next request come back as not logged in.
        Server.admin("expireToken", JSONObject().put("token", BaseLibApp.getUserModel().token).toString())
        MainViewModel().findAccountInfo(activity, "{}")
        Server.await { !BaseLibApp.getUserModel().isLoginStatus }
        // The logout clears the token to an empty string and opens the splash screen with a toast.
        assertEquals("", BaseLibApp.getUserModel().token)
        assertEquals("uni.UNIF42D832.ui.SplashActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("登录超时，请重新登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun getPostFileAndRefreshTokenDeliverTheirResults() {
        val account = object : Answer<AccountBean>() {}
        OkGoUtil.getInstance().get<AccountBean>("ad/account/findFromApp", activity, account)
        Server.await { account.value != null }
        assertEquals(0, account.value!!.balance)

        val file = File.createTempFile("upload", ".txt").apply { writeText("hello upload") }
        val upload = object : Answer<JsonObject>() {}
        // postFile takes a full url, built from Server.url, not a path relative to the API url.
        OkGoUtil.getInstance().postFile<JsonObject>(Server.url + "upload", emptyMap<String, String>(), file, activity, upload)
        Server.await { upload.value != null }
        assertEquals(file.name, upload.value!!["fileName"].asString)
        // "hello upload" is 5 + 1 + 6 = 12 bytes, the size the server reports back.
        assertEquals(12, upload.value!!["size"].asInt)

        OkGoUtil.getInstance().refreshToken(activity)
        // deviceToken stays null until the refresh answer has been handled, so the wait ends
        // exactly then.
        Server.await { BaseLibApp.getUserModel().deviceToken != null }
        assertEquals(Server.user(uuid).getString("deviceToken"), BaseLibApp.getUserModel().deviceToken)
        assertNotNull(BaseLibApp.getUserModel().secret)
        assertFalse(BaseLibApp.getUserModel().authCode.isNullOrEmpty())
    }
}
