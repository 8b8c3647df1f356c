/*
 * Robolectric tests for BaseLibActivity and ActivityUtil. They check that the loading dialog
 * appears only when the ActivityManager reports this activity on top of the task, that intentLogin
 * restarts at the splash screen, and that startIntentActivity starts a named activity for a result
 * with the given extras.
 */
package com.zenlenix.base

import android.app.ActivityManager
import android.content.Intent
import com.zenlenix.utils.ActivityUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseLibActivityTest {

    /**
     * A concrete subclass to build and start.
     */
    class HomeActivity : BaseLibActivity()

    private val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
    private val activity = controller.get()
    private val activityManager = activity.getSystemService(ActivityManager::class.java)

    /**
     * Fakes the running task list so that its top activity has the given class name.
     */
    private fun topIs(className: String) {
        shadowOf(activityManager).setTasks(listOf(ActivityManager.RunningTaskInfo().apply {
            topActivity = android.content.ComponentName(activity.packageName, className)
        }))
    }

    @Test
    fun loadingDialogShowsOnlyOnTheTopScreen() {
        // With another screen on top, the dialog request is ignored.
        topIs("some.OtherActivity")
        activity.showLoadingDialog()
        assertFalse(activity.isShowLoadingDialog)

        topIs(HomeActivity::class.java.name)
        activity.showLoadingDialog()
        assertTrue(activity.isShowLoadingDialog)
        activity.dismissLoadingDialog()
        assertFalse(activity.isShowLoadingDialog)
        // Shown again after a dismiss, the dialog itself is really showing.
        activity.showLoadingDialog()
        assertTrue(activity.mDialog.isShowing)
    }

    @Test
    fun intentLoginStartsTheSplashScreenByName() {
        BaseLibActivity.intentLogin(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("uni.UNIF42D832.ui.SplashActivity", intent.component!!.className)
        // The flags must match exactly, so no other flag may be added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.flags)
        assertTrue(intent.getBooleanExtra("restart", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startIntentActivityPassesPlainExtrasAndAsksForAResultInItsOwnTask() {
        ActivityUtil.startIntentActivity(activity, "uni.UNIF42D832.ui.SplashActivity", 7, mapOf("name" to "a", "count" to 2))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(7, started.requestCode)
        assertEquals("a", started.intent.getStringExtra("name"))
        assertEquals(2, started.intent.getIntExtra("count", 0))
        // Without NEW_TASK the screen starts in the caller's task, where a result can come back.
        assertEquals(0, started.intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
