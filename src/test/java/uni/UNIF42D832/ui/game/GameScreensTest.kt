/*
 * Checks every listed game screen against the test server and its raw question banks. Each screen
 * must draw its questions from its own bank, show the first one, and handle a wrong pick and then
 * a right pick. It must then move to question 1 and store that index in MMKV under its prefix and
 * today's date. Reopened, each screen must resume at the same place. At the end, one
 * RefreshAmountEvent must bring every reopened screen the server's new balance.
 */
package uni.UNIF42D832.ui.game

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV
import event.RefreshAmountEvent
import online.youfujiahuiyx.youyoudm.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uni.UNIF42D832.Server
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.game.GameTestSupport.await
import uni.UNIF42D832.ui.game.GameTestSupport.idle
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ReadUtil
import java.util.UUID

/** The 14 game screens besides QuizActivity, each on its own layout and question bank. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class GameScreensTest {

    /**
     * Built with each test instance. The host gives the raw-resource reads and the extra reward
     * call a context.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Runs before each test with the class-wide uuid, so all tests act as one user.
     */
    @Before
    fun login() = GameTestSupport.login(uuid)

    /**
     * setup alone does not wait for the server. A screen counts as ready once its accountInfo has
     * arrived.
     */
    private fun start(type: Class<out GameCommonActivity<*, *>>): ActivityController<out GameCommonActivity<*, *>> {
        val controller = Robolectric.buildActivity(type).setup()
        await { controller.get().accountInfo != null }
        return controller
    }

    /** Taps the right option of the current question, or a wrong one. */
    private fun pick(screen: GameCommonActivity<*, *>, right: Boolean): View {
        // The idle first lets the answer list bind the current question's options.
        val question = screen.questions[screen.index]
        idle()
        // The condition (key == answer) == right selects the answer's option when right is true,
        // and the first other option when it is false. With options A, B, C and answer B, right
        // gives 1 and wrong gives 0. If nothing matches, the -1 finds no holder and the !! throws.
        val row = screen.findViewById<RecyclerView>(R.id.rv_answer).findViewHolderForAdapterPosition(
            question.options.indexOfFirst { (it.key == question.answer) == right })!!.itemView
        row.performClick()
        idle()
        // Returns the row's text view so callers can check its selected and activated states.
        return row.findViewById(R.id.tv_answer)
    }

    /** What the screen shows of its current question: the text, or the idiom's four tiles. */
    private fun shown(screen: GameCommonActivity<*, *>) = if (screen is IdiomGameActivity)
        (0..3).joinToString("") { screen.findViewById<TextView>(TILES[it]).text.ifEmpty { "_" } }
    else screen.findViewById<TextView>(R.id.tv_question).text.toString()

    private fun expected(screen: GameCommonActivity<*, *>) = screen.questions[screen.index].run {
        // Idiom text holds the three given characters, and the blank goes in at inputIndex. For
        // example, text "ACD" with inputIndex 1 gives "A_CD", matching what shown reads.
        if (screen is IdiomGameActivity) StringBuilder(text).insert(inputIndex, "_").toString() else text
    }

    @Test
    fun eachScreenShowsItsBankMovesOnAfterARightAnswerKeepsItsPlaceAndRefreshesOnAWithdrawal() {
        val proverbs = GsonUtils.fromJson(ReadUtil.getRaw(host, R.raw.questions_proverb), QuestionListBean::class.java)
        val idioms = GsonUtils.fromJson(ReadUtil.getRaw(host, R.raw.questions_idiom_new), QuestionListBean::class.java)
        // Each screen is checked and then reopened. The reopened instances stay alive and are kept
        // for the balance check at the end.
        val reopened = SCREENS.map { (type, prefix) ->
            val controller = start(type)
            val screen = controller.get()
            val bank = if (screen is IdiomGameActivity) idioms else proverbs
            // The prefix is the assertion message, so a failure names the screen. Idiom screens
            // load 50 questions and the rest load 200.
            assertEquals(prefix, if (screen is IdiomGameActivity) 50 else 200, screen.questions.size)
            // This only requires every question to come from the bank; it says nothing about
            // order.
            assertTrue(prefix, bank.map { it.text }.containsAll(screen.questions.map { it.text }))
            assertEquals(prefix, expected(screen), shown(screen))
            if (screen is IdiomGameActivity) {
                val blank = screen.questions[0].inputIndex
                for (tile in 0..3) {
                    // Only the blank tile gets the selected background; the other three get the
                    // normal one.
                    assertEquals(if (tile == blank) R.mipmap.bg_idiom_item_selected else R.mipmap.bg_idiom_item_normal,
                        shadowOf(screen.findViewById<TextView>(TILES[tile]).background).createdFromResId)
                }
            }

            val wrong = pick(screen, false)
            // This screen opens no dialogs. A wrong pick is only marked selected, and tvNext
            // refuses with a toast until a right pick marks the row activated.
            if (screen is QuizPurpleActivity) {
                assertTrue(wrong.isSelected && !wrong.isActivated)
                screen.findViewById<View>(R.id.tvNext).performClick()
                assertEquals("请重新作答", ShadowToast.getTextOfLatestToast())
                assertTrue(pick(screen, true).isActivated)
                screen.findViewById<View>(R.id.tvNext).performClick()
            } else {
                // The other screens pop a dialog with no confirm button on a wrong pick, and
                // tapping img_content must close it.
                val popup = ShadowDialog.getLatestDialog()
                assertNull(prefix, popup.findViewById(R.id.btn_comfirm))
                popup.findViewById<View>(R.id.img_content).performClick()
                assertTrue(prefix, !popup.isShowing)
                pick(screen, true)
                val right = ShadowDialog.getLatestDialog()
                // The right-answer dialog has a confirm button with this label; tapping
                // lnl_content moves on.
                assertEquals(prefix, "领取奖励", right.findViewById<TextView>(R.id.btn_comfirm).text.toString())
                right.findViewById<View>(R.id.lnl_content).performClick()
            }
            // Moving on does not happen at once, so the test waits until index reaches 1.
            await { screen.index == 1 }
            assertEquals(prefix, expected(screen), shown(screen))
            // The key is the prefix, then "_questionIndex_", then today's DateUtil.getDate(); for
            // the first screen it starts with "one_questionIndex_".
            assertEquals(prefix, 1, MMKV.defaultMMKV().decodeInt(prefix + "_questionIndex_" + DateUtil.getDate()))
            if (screen is QuizPurpleActivity) assertTrue(pick(screen, true).isActivated)
            val second = screen.questions[1].text
            // A full teardown makes the next start a fresh instance that has to read the saved
            // index.
            controller.pause().stop().destroy()

            val again = start(type).get()
            assertEquals(prefix, 1, again.index)
            // The same second question proves the question order is kept on reopen, not drawn
            // again.
            assertEquals(prefix, second, again.questions[1].text)
            assertEquals(prefix, expected(again), shown(again))
            again
        }

        // A reward claimed outside the screens changes the server balance. The screens only learn
        // of it through the event posted below.
        val other = MainViewModel()
        other.findReward(host, "{}")
        await { other.rewardData.value != null }
        val balance = Server.user(uuid).getJSONObject("account").getInt("balance")
        EventBus.getDefault().post(RefreshAmountEvent())
        // Every reopened screen must refetch its account after the event.
        await { reopened.all { it.accountInfo!!.balance == balance } }
        // accountInfo can change before tv_coin shows it, so the text is read only after this
        // further idle.
        idle(2.1)
        for (screen in reopened) {
            assertEquals(screen.javaClass.simpleName, balance.toString(), screen.findViewById<TextView>(R.id.tv_coin).text.toString())
        }
    }

    companion object {
        // One user for the class: logged in by the first test, the others get it back.
        private val uuid = "games-" + UUID.randomUUID()
        /**
         * Index 0 to 3 here matches the tile positions that inputIndex and shown use.
         */
        private val TILES = listOf(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4)
        /**
         * Each screen class is paired with its MMKV key prefix, which also labels its assertions.
         */
        private val SCREENS = listOf(
            OneGameActivity::class.java to "one", TwoGameActivity::class.java to "two",
            ThreeGameActivity::class.java to "three", FourGameActivity::class.java to "four",
            FiveGameActivity::class.java to "five", SixGameActivity::class.java to "six",
            SevenGameActivity::class.java to "seven", EightGameActivity::class.java to "eight",
            NineGameActivity::class.java to "nine", TenGameActivity::class.java to "ten",
            IdiomGameActivity::class.java to "idiom", ProverbGameActivity::class.java to "proverb",
            WordsGameActivity::class.java to "words", QuizPurpleActivity::class.java to "purple"
        )
    }
}
