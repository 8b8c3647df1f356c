/*
 * Checks the share screen for a user in the middle of a referral chain: a refers b, and b refers
 * c. Once c has earned one reward through MainViewModel, b logs in again. The screen must then
 * show b's invite code and QR image, a as b's referrer, and c as the one friend. The code dialog
 * must save into MediaStore, the invite poster must show the code, and b's referral balance must
 * be handed to the withdraw screen. Finally, logging in as a, who has no referrer, must hide the
 * referrer row.
 */
package uni.UNIF42D832.ui.share

import android.content.ComponentName
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.ralrivo.cypaihang.wxapi.WXEntryActivity
import online.youfujiahuiyx.youyoudm.R
import org.json.JSONObject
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
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ShareTwoActivityTest {

    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Accounts.login returns the user's id, which the next user takes as refereeId.
     */
    private fun login(uuid: String, refereeId: String) = Accounts.login(host, uuid, refereeId)

    @Test
    fun showsTheInviteReferrerFriendsCodeAndWithdrawAndNoReferrerRowForAUserWithNone() {
        Server.use()
        val (a, b, c) = List(3) { UUID.randomUUID().toString() }
        val idA = login(a, "")
        val idB = login(b, idA)
        login(c, idB)
        val main = MainViewModel()
        // c is the user logged in at this point, so the reward is c's, and b earns referral
        // balance from it.
        main.findReward(host, "{}")
        Server.await { main.rewardData.value != null }
        // An empty refereeId on a second login leaves b's existing referrer in place.
        login(b, "")

        val activity = Robolectric.buildActivity(ShareTwoActivity::class.java).setup().get()
        val binding = activity.bodyBinding
        assertEquals("我的邀请码:$idB", binding.tvCode.text.toString())
        assertNotNull(binding.ivCode.drawable)
        Server.await { binding.rlReferences.visibility == View.VISIBLE && binding.txtFriendCount.text.isNotEmpty() }
        assertEquals("我的邀请人：user$idA", binding.labReferences.text.toString())
        assertEquals("已邀请好友：1人", binding.txtFriendCount.text.toString())
        // Measuring and laying out the list makes it create its rows, so getChildAt(0) is not
        // null.
        binding.rvFriends.measure(0, 0)
        binding.rvFriends.layout(0, 0, 1000, 200)
        assertEquals("user" + Server.user(c).getLong("id"),
            binding.rvFriends.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())

        binding.lnlShareCode.performClick()
        val code = ShadowDialog.getLatestDialog()
        assertNotNull(code.findViewById<ImageView>(R.id.img_code).drawable)
        code.findViewById<View>(R.id.btn_save).performClick()
        // Save writes the QR image into the shared external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            shadowOf(activity.contentResolver).insertStatements.last().uri)

        binding.btnInvite.performClick()
        val poster = ShadowDialog.getLatestDialog()
        assertEquals("我的邀请码:$idB", poster.findViewById<TextView>(R.id.tv_code).text.toString())
        // WeChat answers the share at <package>.wxapi.WXEntryActivity.
        val entry = ComponentName(activity, "online.youfujiahuiyx.youyoudm.wxapi.WXEntryActivity")
        // A targetActivity on the entry name shows it is declared as an alias that leads to
        // WXEntryActivity.
        assertEquals(WXEntryActivity::class.java.name, activity.packageManager.getActivityInfo(entry, 0).targetActivity)

        val referral = Server.user(b).getJSONObject("referral")
        // A positive referral balance proves c's reward reached b.
        assertTrue(referral.getInt("balance") > 0)
        Server.await { binding.txtContributionsBalance.text.isNotEmpty() }
        assertEquals(referral.getInt("balance").toString(), binding.txtContributionsBalance.text.toString())
        binding.btnWithdraw.performClick()
        val withdraw = shadowOf(activity).nextStartedActivity
        assertEquals("uni.UNIF42D832.ui.share.ShareWithdrawRecordTwoActivity", withdraw.component!!.className)
        // The extras are read with -1 as default, so a missing extra fails the comparison.
        assertEquals(referral.getInt("balance"), withdraw.getIntExtra("amount", -1))
        assertEquals(referral.getInt("consumeBalance"), withdraw.getIntExtra("consumeBalance", -1))

        login(a, "")
        val first = Robolectric.buildActivity(ShareTwoActivity::class.java).setup().get()
        Server.await { first.viewModel.refereeUserInfo.value != null }
        // Waiting for refereeUserInfo ensures the row's visibility is checked only after the
        // referrer answer was handled.
        assertEquals(View.GONE, first.bodyBinding.rlReferences.visibility)
    }
}
