/*
 * Creates server users for the screen tests and gives them rewards. login runs SplashViewModel's
 * uuid login and uses Server.await until loginFlag turns true. It then stores the uuid in MMKV and
 * reads the user's id back through the admin API. earn must come after login, because its reward
 * posts go out as the logged-in user. While it runs, earn lifts the server's daily cap, and
 * afterwards it puts back the cap it read first.
 */
package uni.UNIF42D832

import android.app.Activity
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import com.zenlenix.network.IOkCallback
import com.zenlenix.network.OkGoUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import uni.UNIF42D832.ui.viewmodel.SplashViewModel

/** Users of the stand-in server for the screens' tests. */
object Accounts {

    /** Logs [uuid]'s user in as the splash screen does (made on its first login, referred by [refereeId]); its id. */
    fun login(activity: Activity, uuid: String, refereeId: String = ""): String {
        val splash = SplashViewModel()
        splash.uuidLogin(activity, JSONObject().put("uuid", uuid).put("refereeId", refereeId).toString())
        Server.await { splash.loginFlag.value == true }
        MMKV.defaultMMKV().encode("UUID", uuid)
        return Server.user(uuid).getString("id")
    }

    /** Rewards for the logged-in user, 30 at a time, until [enough] holds, past the daily cap. */
    fun earn(activity: Activity, enough: () -> Boolean) {
        // Posting an empty config body reads the current cap, so that value can be restored at the
        // end.
        val cap = Server.admin("config", "{}").getInt("dailyRewardCap")
        Server.admin("config", """{"dailyRewardCap":100000}""")
        while (!enough()) {
            var answers = 0
            repeat(30) {
                OkGoUtil.getInstance().post("ad/toBid/findReward", "{}", activity, object : IOkCallback<JsonObject>() {
                    // Both callbacks count an answer, so a failed request still ends the batch.
                    // Each round of 30 posts finishes before enough() is checked again.
                    override fun onSuccess(t: JsonObject?, call: Call?, response: Response?) { answers++ }
                    override fun onError(call: Call?, response: Response?, e: Exception?) { answers++ }
                    override fun onFinish() {}
                })
            }
            Server.await { answers == 30 }
        }
        Server.admin("config", """{"dailyRewardCap":$cap}""")
    }
}
