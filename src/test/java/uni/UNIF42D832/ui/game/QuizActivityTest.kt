/*
 * Drives QuizActivity through its question flow against Server: opening, answering, bubble
 * rewards, going back, the last question, navigation taps and server refusals. Before each test,
 * the shared class user is logged in and the reward wait times in the config are shortened. start
 * then builds the activity and waits until its account has loaded. pick chooses an option by
 * comparing each option's key with the question's answer. balance reads the balance as Server
 * holds it, so the screen can be checked against it. Progress is kept in MMKV under a per-day key,
 * which restarts and later tests read back.
 */
package uni.UNIF42D832.ui.game

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV
import event.RefreshAmountEvent
import online.youfujiahuiyx.youyoudm.R
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uni.UNIF42D832.Server
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.game.GameTestSupport.await
import uni.UNIF42D832.ui.game.GameTestSupport.idle
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.view.RPEarnCashEntranceView
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class QuizActivityTest {

    /**
     * Serves only as the context for the second MainViewModel in the bubble test.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Before
    fun login() {
        GameTestSupport.login(uuid)
        // Short waits let the reward countdown after an answer run out within the few seconds of
        // clock the tests move on.
        Server.admin("config", """{"receiveWaitTime":3,"getWaitTime":1}""")
    }

    private fun start(): QuizActivity {
        val quiz = Robolectric.buildActivity(QuizActivity::class.java).setup().get()
        // accountInfo is set only when the account request has been answered, so the screen's
        // counters can be compared from then on.
        await { quiz.accountInfo != null }
        return quiz
    }

    /** Taps the right option of the current question, or a wrong one. */
    private fun pick(quiz: QuizActivity, right: Boolean) {
        val question = quiz.questions[quiz.index]
        // Moving the clock lets the answer list lay out its rows; without bound rows
        // findViewHolderForAdapterPosition gives null and the !! throws.
        idle()
        quiz.bodyBinding.rvAnswer.findViewHolderForAdapterPosition(
            question.options.indexOfFirst { (it.key == question.answer) == right })!!.itemView.performClick()
    }

    /**
     * Read from Server, not from the screen, so the comparisons prove the screen shows what the
     * server stored.
     */
    private fun balance() = Server.user(uuid).getJSONObject("account").getInt("balance")

    companion object {
        // One user for the class: logged in by the first test, the others get it back.
        private val uuid = "quiz-" + UUID.randomUUID()
    }

    @Test
    fun opensOnTheFirstOfAHundredStoredQuestionsWithTheAccountAndBanners() {
        val quiz = start()
        // 2.1 seconds lets the banners load into their containers before they are counted.
        idle(2.1)
        assertEquals(100, quiz.questions.size)
        // The set of texts is as large as the list only when no two questions share a text.
        assertEquals(100, quiz.questions.map { it.text }.toSet().size)
        with(quiz.bodyBinding) {
            assertEquals(quiz.questions[0].text, txtTitle.text.toString())
            assertEquals("1/100", txtQuizeNum.text.toString())
            assertEquals(4, rvAnswer.adapter!!.itemCount)
            assertEquals(quiz.accountInfo!!.balance.toString(), tvCoin.text.toString())
            assertEquals(View.VISIBLE, ivShowReward.visibility)
            assertEquals(1, topBannerAdContainer.childCount)
            assertEquals(1, bannerAdContainer.childCount)
        }
        // The questions are kept in MMKV as JSON under "quiz_questions", in the order shown.
        val stored = GsonUtils.fromJson(MMKV.defaultMMKV().decodeString("quiz_questions"), QuestionListBean::class.java)
        assertEquals(quiz.questions.map { it.text }, stored.map { it.text })
    }

    @Test
    fun nextJudgesTheChoiceAndARightOneEarnsTheRewardThenMovesOn() {
        val quiz = start()
        val next = quiz.bodyBinding.imgNext
        // With no option chosen, and then with a wrong one, next only shows a toast and the index
        // stays at 0.
        next.performClick()
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast())
        pick(quiz, false)
        next.performClick()
        assertEquals("请重新作答", ShadowToast.getTextOfLatestToast())

        pick(quiz, true)
        next.performClick()
        // Next is blocked at once after a right answer and stays so until the wait after the
        // reward ends.
        assertFalse(next.isClickable)
        assertTrue(quiz.questions[0].hasSee)
        // The index moves on only after the reward request has been answered.
        await { quiz.index == 1 }
        val reward = quiz.viewModel.rewardData.value!!
        assertEquals(balance(), reward.newBalance)
        assertEquals("+ " + reward.changeBalance,
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_amount).text.toString())
        // The day's key is the date string appended to the prefix; after the first question its
        // value is 1.
        assertEquals(1, MMKV.defaultMMKV().decodeInt("quiz_questionIndex_" + DateUtil.getDate()))
        // 1.1 seconds lets the counters animate to the new balance and ingot.
        idle(1.1)
        with(quiz.bodyBinding) {
            assertEquals(reward.newBalance.toString(), tvCoin.text.toString())
            assertEquals(reward.newIngot.toString(), tvYb.text.toString())
            assertEquals("2/100", txtQuizeNum.text.toString())
            assertEquals(View.VISIBLE, ivRewardWaiting.visibility)
            assertEquals(View.GONE, ivShowReward.visibility)
            assertTrue(tvWaitTime.text.toString().matches(Regex("[1-3]s")))
            // The coin-rain view is taken as the last child added to rlMain.
            val coinRain = rlMain.getChildAt(rlMain.childCount - 1) as RPEarnCashEntranceView
            // Three seconds cover receiveWaitTime, after which the reward icon comes back.
            idle(3.0)
            assertTrue(quiz.showReward)
            assertFalse(quiz.rewardWaiting)
            assertEquals(View.VISIBLE, ivShowReward.visibility)
            assertEquals(View.GONE, ivRewardWaiting.visibility)
            // One more second covers getWaitTime, after which next is freed and its label
            // restored.
            idle(1.0)
            assertTrue(next.isClickable)
            assertEquals("下一题", txtTimer.text.toString())
            // A rotationY of 360 shows the entrance image's turn animation ran to its end.
            assertEquals(360f, coinRain.entranceImage.rotationY)
        }
    }

    @Test
    fun aBubbleRewardDoesNotMoveOnAndAWithdrawalEventRefreshesTheCounters() {
        val quiz = start()
        quiz.bodyBinding.bubble2.performClick()
        // The bubble reward is a reward request of its own; the index and hasSee must stay as they
        // were.
        await { quiz.viewModel.rewardData.value != null }
        idle(1.1)
        assertEquals(0, quiz.index)
        assertFalse(quiz.bubble)
        assertFalse(quiz.questions[0].hasSee)
        assertEquals(balance().toString(), quiz.bodyBinding.tvCoin.text.toString())

        // A second view model earns outside the quiz, so the server's balance moves while the
        // screen still shows the old one; only the posted RefreshAmountEvent can make the quiz
        // reload it.
        val other = MainViewModel()
        other.findReward(host, "{}")
        await { other.rewardData.value != null }
        EventBus.getDefault().post(RefreshAmountEvent())
        await { quiz.accountInfo!!.balance == balance() }
        idle(2.1)
        assertEquals(balance().toString(), quiz.bodyBinding.tvCoin.text.toString())
    }

    @Test
    fun backDuringTheWaitFreesNextAndTheIndexSurvivesARestart() {
        val quiz = start()
        pick(quiz, true)
        quiz.bodyBinding.imgNext.performClick()
        await { quiz.index == 1 }
        with(quiz.bodyBinding) {
            // The back icon's drawable tells the states apart: the normal icon while going back is
            // possible, the gray one on the first question.
            assertEquals(R.mipmap.back, shadowOf(imgBack.drawable).createdFromResId)
            imgBack.performClick()
            assertEquals(0, quiz.index)
            assertTrue(imgNext.isClickable)
            assertEquals("下一题", txtTimer.text.toString())
            assertEquals(R.mipmap.back_gray, shadowOf(imgBack.drawable).createdFromResId)
            // Going back restores the answer already given to the first question as the selection.
            assertEquals(quiz.questions[0].answer, quiz.selectedItem)
            // The question was already answered, so next moves on at once, with no new reward or
            // wait.
            imgNext.performClick()
        }
        assertEquals(1, quiz.index)
        val second = quiz.questions[1].text

        // A new activity reads the stored index and opens on the second question, keeping the
        // first one seen.
        val again = start()
        assertEquals(1, again.index)
        assertEquals(second, again.bodyBinding.txtTitle.text.toString())
        assertTrue(again.questions[0].hasSee)
    }

    @Test
    fun theLastQuestionMarksTheDayDoneAndOpensTheResultWhenItsAwardIsClosed() {
        start()
        // Index 99 is the zero-based last of 100, so the next start opens on "100/100".
        MMKV.defaultMMKV().encode("quiz_questionIndex_" + DateUtil.getDate(), 99)
        val quiz = start()
        assertEquals("100/100", quiz.bodyBinding.txtQuizeNum.text.toString())
        pick(quiz, true)
        quiz.bodyBinding.imgNext.performClick()
        await { quiz.viewModel.rewardData.value != null }
        idle(1.1)
        // Answering the last question alone neither ends the screen nor starts the result; both
        // wait for the award dialog to close.
        assertFalse(quiz.isFinishing)
        assertEquals(null, shadowOf(quiz).nextStartedActivity)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.img_cancel).performClick()
        await { quiz.isFinishing }
        // The day counts as done under a Boolean key that is the date string itself.
        assertTrue(MMKV.defaultMMKV().decodeBool(DateUtil.getDate()))
        val result = shadowOf(quiz).nextStartedActivity
        assertEquals("uni.UNIF42D832.ui.ResultActivity", result.component!!.className)
        assertTrue(result.getBooleanExtra("finished", false))
        assertEquals("100", result.getStringExtra("finishedCount"))
    }

    @Test
    fun userCoinIngotAndShareTapsOpenTheirScreens() {
        val quiz = start()
        // Each call taps a view and then takes the next started intent off the activity's queue,
        // so every tap is checked on its own.
        val opened = { view: View ->
            view.performClick()
            shadowOf(quiz).nextStartedActivity
        }
        with(quiz.bodyBinding) {
            assertEquals("uni.UNIF42D832.ui.UserCenterActivity", opened(lnlUser).component!!.className)
            val coins = opened(tvCoin)
            assertEquals("uni.UNIF42D832.ui.withdraw.WithdrawDepositActivity", coins.component!!.className)
            // The withdraw screen is opened with type 1 from the coins and type 2 from the ingots.
            assertEquals(1, coins.getIntExtra("type", 0))
            assertEquals(2, opened(tvYb).getIntExtra("type", 0))
            assertEquals("uni.UNIF42D832.ui.share.ShareTwoActivity", opened(imgShare).component!!.className)
        }
    }

    @Test
    fun theServersRefusalsStopTheGame() {
        // The returned config is kept so that the finally block can put back the original
        // dailyRewardCap.
        val config = Server.admin("config", "{}")
        // With a cap of one, the server refuses this user's reward requests today.
        Server.admin("config", """{"dailyRewardCap":1}""")
        try {
            val quiz = start()
            quiz.bodyBinding.bubble1.performClick()
            await { quiz.viewModel.rewardData.value != null }
            assertEquals("今日奖励次数已用完，请明日再来", ShadowToast.getTextOfLatestToast())
            quiz.bodyBinding.bubble3.performClick()
            // A refused third bubble opens DownloadGameActivity instead, carrying the refusal
            // message as "msg".
            val download = shadowOf(quiz).nextStartedActivity
            assertEquals("uni.UNIF42D832.ui.DownloadGameActivity", download.component!!.className)
            assertEquals("今日奖励次数已用完，请明日再来", download.getStringExtra("msg"))
        } finally {
            Server.admin("config", JSONObject().put("dailyRewardCap", config.getInt("dailyRewardCap")).toString())
        }

        val blocked = "blocked-" + UUID.randomUUID()
        Server.admin("blacklist", JSONObject().put("uuid", blocked).toString())
        // With the blacklisted uuid in MMKV, the quiz's requests are made as that device.
        MMKV.defaultMMKV().encode("UUID", blocked)
        val quiz = start()
        // The refusal dialog comes only after the request has been answered, so it is awaited.
        await { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("您的设备或网络已被限制使用",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The dialog's positive button closes the quiz.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(quiz.isFinishing)
    }
}
