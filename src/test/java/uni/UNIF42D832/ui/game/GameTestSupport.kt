/*
 * Gives the game screens' Robolectric tests a logged-in user and a way to let the main looper run.
 * login points the app at Server and then takes one of two paths. The first time a uuid is seen,
 * it performs a real uuid login through SplashViewModel and waits for it with await. On later
 * calls it writes the user JSON kept by that first login back into the app's preferences and
 * reloads it. On both paths the uuid then goes into MMKV. await polls its condition between short
 * clock steps from idle, and fails after fifteen seconds.
 */
package uni.UNIF42D832.ui.game

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV
import com.zenlenix.BuildConfig
import com.zenlenix.base.BaseLibApp
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import uni.UNIF42D832.Server
import uni.UNIF42D832.ui.viewmodel.SplashViewModel
import java.time.Duration

/** What the game screens' tests share: a login against the stand-in server and a moving clock. */
object GameTestSupport {

    /**
     * Keyed by uuid, each value is the user model as Gson JSON, written right after that uuid's
     * first real login.
     */
    private val users = HashMap<String, String>()

    /**
     * Logs [uuid] in as the splash screen does; the first time only, later tests (each with a fresh
     * app) get the stored user back.
     */
    fun login(uuid: String) {
        // Frames come only as the clock moves on (the screens' animations run for ever), so await
        // below moves it on in small steps: a pending frame holds back the answers posted after it.
        ShadowChoreographer.setPaused(true)
        Server.use()
        val user = users[uuid]
        if (user == null) {
            val splash = SplashViewModel()
            splash.uuidLogin(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(),
                JSONObject().put("uuid", uuid).put("refereeId", "").toString())
            // The login answer arrives asynchronously; loginFlag turns true only once the user
            // model has been filled, which the next line serialises.
            await { splash.loginFlag.value == true }
            users[uuid] = GsonUtils.toJson(BaseLibApp.getUserModel())
        } else {
            // commit rather than apply, so the value is written before loadUser runs on the next
            // step.
            BaseLibApp.getInstances().getSharedPreferences("App", Context.MODE_PRIVATE).edit()
                .putString(BuildConfig.APP_UNIQUE_ID, user).commit()
            BaseLibApp.loadUser()
        }
        // Written on both paths, so the screens send this uuid whichever way the user was
        // obtained.
        MMKV.defaultMMKV().encode("UUID", uuid)
    }

    fun await(done: () -> Boolean) {
        // The deadline is wall-clock time, not the looper's clock, so a condition that never holds
        // fails after fifteen real seconds.
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // With seconds 0.0 idle repeats (0 * 60).toInt() + 1 = 1 time, so each poll moves the
            // clock on by one 17 ms frame.
            idle(0.0)
            Thread.sleep(10)
        }
    }

    /** Moves the clock on frame by frame, so animations run through. */
    fun idle(seconds: Double = 0.05) =
        repeat((seconds * 60).toInt() + 1) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }
}
