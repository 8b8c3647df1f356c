/*
 * Runs the shared flow of every game screen. initView loads the subclass's questions, stores them,
 * binds the answer adapter and shows today's position; initFlow wires MainViewModel's account,
 * reward, showNext, message and exit data and then starts the account request, the safety check
 * and both banners. A picked option is judged in pickOption, and a right answer may lead to
 * showRewardAd, whose server reward returns through rewardData to showAward, which starts the wait
 * timer. A YES on showNext then moves on through showNext and refreshView. showReward,
 * rewardWaiting, bubble and questionRewarded carry the state between these steps, and all progress
 * is written to MMKV under the screen's prefix.
 */
package uni.UNIF42D832.ui.game

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.GsonUtils
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.garvelix.mvvm.base.adapter.RecyclerAdapter
import com.garvelix.mvvm.base.viewmodel.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mmkv.MMKV
import com.windmill.sdk.WindMillError
import com.windmill.sdk.banner.WMBannerAdListener
import com.windmill.sdk.banner.WMBannerAdRequest
import com.windmill.sdk.banner.WMBannerView
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdRequest
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardAdRequest
import com.windmill.sdk.reward.WMRewardInfo
import com.zenlenix.base.BaseLibApp
import com.zenlenix.utils.CheckUtil
import com.zenlenix.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import toast.MessageToaster
import uni.UNIF42D832.ui.DownloadGameActivity
import uni.UNIF42D832.ui.ResultActivity
import uni.UNIF42D832.ui.UserCenterActivity
import uni.UNIF42D832.ui.adapter.PurpleAnswerAdapter
import uni.UNIF42D832.ui.bean.AccountBean
import uni.UNIF42D832.ui.bean.AnswerBean
import uni.UNIF42D832.ui.bean.QuestionBean
import uni.UNIF42D832.ui.bean.RewardBean
import uni.UNIF42D832.ui.popup.CustomImagePopup
import uni.UNIF42D832.ui.popup.GetAwardPopup
import uni.UNIF42D832.ui.popup.SingleImagePopup
import uni.UNIF42D832.ui.share.ShareTwoActivity
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.ui.withdraw.WithdrawDepositActivity
import uni.UNIF42D832.utils.DateUtil

/**
 * 答题页父类: what every game screen shares. It loads the screen's questions and keeps the
 * progress (the list under "<prefix>_questions", today's position under
 * "<prefix>_questionIndex_<date>"), shows the account, plays the reward video and hands its reward
 * on, waits between rewards, moves to the next question and, after the last, to the result screen.
 * The screens draw all of it in the abstract methods.
 */
abstract class GameCommonActivity<VB : ViewBinding, VM : BaseViewModel> : BaseVMActivity<VB, VM>() {

    /**
     * Set in initParam and used for every progress key below.
     */
    lateinit var mmkv: MMKV

    /**
     * The current screen's questions; loadQuestuons fills the list, and every change to a
     * question's progress is written back through saveQuestions.
     */
    var questions: ArrayList<QuestionBean> = ArrayList()

    /**
     * Position of the current question in questions; refreshView stores it per prefix and date,
     * and showNext only moves it forward.
     */
    var index = 0

    /**
     * setAdapter must set this before initView attaches the click listener, because it is read
     * with !!; refreshView hands it the current question's options.
     */
    var answerAdapter: RecyclerAdapter<AnswerBean, out ViewBinding>? = null

    /**
     * The last account MainViewModel delivered, for initAccountView to read; it stays null until
     * the first answer arrives.
     */
    var accountInfo: AccountBean? = null

    /** A reward is ready (the red packet shows). */
    var showReward = true

    /** The wait before the next reward is running. */
    var rewardWaiting = false

    /** The key of the option picked on the current question. */
    var selectedItem: String? = null

    /** The next reward video is a bubble's, not a question's. */
    var bubble = false

    /** The reward asked for last came from a question's video, so a YES moves to the next one. */
    private var questionRewarded = false
    /**
     * The running wait between rewards; it is cancelled before a new one starts and in onDestroy.
     */
    private var rewardWaitTimer: CountDownTimer? = null
    /** Seconds the answer popup stays locked: the server's getWaitTime of the last reward. */
    private var popupLockTime = 0
    /**
     * The award popup shown last, so the last question can wait for it to close before leaving.
     */
    private var awardPopup: BasePopupView? = null

    /**
     * Looks up the concrete screen's simple class name; getValue throws NoSuchElementException for
     * a subclass missing from PREFIXES.
     */
    private val prefix: String
        get() = PREFIXES.getValue(javaClass.simpleName)

    /**
     * initView calls loadQuestuons, setAdapter and initGameView in that order, so questions must
     * be filled before the first saveQuestions and refreshView read them.
     */
    abstract fun loadQuestuons()
    abstract fun setAdapter()
    abstract fun initGameView()
    abstract fun initAccountView()
    abstract fun refreshQuestionView()
    abstract fun switchRewardImage(show: Boolean)
    abstract fun showWaitingTime(time: Int)
    abstract fun showGetAwardView(reward: RewardBean)
    abstract fun showTopBannerAdView(mBannerView: WMBannerView)
    abstract fun showBottomBannerAdView(mBannerView: WMBannerView)
    abstract fun removeTopBannerAdView()
    abstract fun removeBottomBannerAdView()

    /**
     * The EventBus registration here is paired with the unregister in onDestroy.
     */
    override fun initParam() {
        ImmersionBar.with(this, false).statusBarDarkFont(true, 0.5f).init()
        EventBus.getDefault().register(this)
        mmkv = MMKV.defaultMMKV()
    }

    override fun initView() {
        loadQuestuons()
        // Stores the freshly loaded list at once, so the saved copy under the prefix matches what
        // is shown.
        saveQuestions()
        setAdapter()
        answerAdapter!!.setOnItemClickListener { option, _ -> pickOption(option) }
        initGameView()
        // false means this first view does not follow a reward.
        refreshView(false)
    }

    override fun initFlow() {
        // Every subclass must use MainViewModel, or a subclass of it, as its view model; otherwise
        // this cast throws ClassCastException.
        val mainViewModel = viewModel as MainViewModel
        mainViewModel.accountInfo.observe(this) {
            accountInfo = it
            initAccountView()
        }
        mainViewModel.rewardData.observe(this) { showAward(it) }
        mainViewModel.showNext.observe(this) {
            // Only a YES after a question's video moves on; a bubble's reward leaves the current
            // question in place. The flag is cleared so that one YES moves exactly one step.
            if (it && questionRewarded) {
                questionRewarded = false
                showNext(true)
            }
        }
        mainViewModel.snackBarMessage.observe(this) {
            if (!it.isNullOrBlank()) MessageToaster.show(this, it)
        }
        mainViewModel.exitApp.observe(this) {
            if (it) showExitDialog()
        }
        // The account, the safety check and both banners are requested only after the observers
        // above are attached.
        refreshAccountInfo()
        check()
        loadBanner(TOP_BANNER_PLACEMENT_ID, true)
        loadBanner(BOTTOM_BANNER_PLACEMENT_ID, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancelling keeps onTick and onFinish from calling the abstract view methods after the
        // screen is gone.
        rewardWaitTimer?.cancel()
    }

    /**
     * Marks [option] chosen on the current question and stores it. Screens without a Next button
     * judge it at once: right opens the answer popup, wrong the retry popup.
     */
    private fun pickOption(option: AnswerBean) {
        val question = questions[index]
        selectedItem = option.key
        question.select = option.key
        // Exactly one option of the question ends up selected; picking the same key again changes
        // nothing.
        for (o in question.options) o.selected = o.key == option.key
        answerAdapter!!.notifyDataSetChanged()
        saveQuestions()
        // The check uses prefix, so QuizActivity, for example, stops here after storing the pick.
        if (prefix in NEXT_BUTTON_SCREENS) return
        if (option.key == question.answer) {
            // Captured when the popup opens, so the click acts on the state at that moment even if
            // the wait timer ends while the popup is up.
            val rewardReady = showReward
            val popup = CustomImagePopup(this, popupLockTime, "ONE", rewardReady)
            popup.setOnClickListener(object : CustomImagePopup.OnClickListener {
                override fun onImageClick(value: String) {
                    // With a reward ready, the video plays and the move to the next question comes
                    // later through showNext; otherwise the game moves on at once with no reward.
                    if (rewardReady) showRewardAd() else showNext(false)
                }
            })
            XPopup.Builder(this).asCustom(popup.setWindNativeAdParams(nativeAd())).show()
        } else {
            XPopup.Builder(this).asCustom(SingleImagePopup(this)).show()
        }
    }

    /**
     * Plays a reward video and asks the server for its reward. When the server said not to go on,
     * the game list opens with its message instead.
     */
    fun showRewardAd() {
        // Read and cleared before anything else, so the bubble flag covers only this one video,
        // even when the method returns early below.
        val fromBubble = bubble
        bubble = false
        val user = BaseLibApp.getUserModel()
        // When the stored user may not continue, no ad loads and DownloadGameActivity opens with
        // continueMsg as msg.
        if (!user.isContinue) {
            startActivity(Intent(this, DownloadGameActivity::class.java).putExtra("msg", user.continueMsg))
            return
        }
        val rewardAd = WMRewardAd(this, WMRewardAdRequest(REWARD_PLACEMENT_ID, user.userId, null))
        rewardAd.setRewardedAdListener(object : WMRewardAdListener {
            override fun onVideoAdLoadSuccess(placementId: String) {
                // The video shows only once it is loaded and ready; a load error is only logged,
                // so the question stays where it is.
                if (rewardAd.isReady) rewardAd.show(this@GameCommonActivity, null)
            }

            override fun onVideoAdLoadError(error: WindMillError, placementId: String) {
                LogUtil.e(TAG, "激励视频加载失败:$error")
            }

            override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo) {
                // Only a question's video marks that question as watched and stores it; a bubble's
                // video leaves the questions untouched.
                if (!fromBubble) {
                    questions[index].hasSee = true
                    saveQuestions()
                }
                // Set before the request so the showNext observer knows whether the coming YES
                // should advance.
                questionRewarded = !fromBubble
                val json = JSONObject()
                json.put("uuid", mmkv.decodeString("UUID", ""))
                json.put("appUniqueId", APP_UNIQUE_ID)
                json.put("agentId", user.agentId)
                // trans_id from the ad's reward info goes to findReward together with the uuid,
                // app id and agent id, and the answer arrives through rewardData.
                json.put("transId", rewardInfo.trans_id)
                (viewModel as MainViewModel).findReward(this@GameCommonActivity, json.toString())
            }
        })
        rewardAd.loadAd()
    }

    /** The counters and coin rain, the award popup, then the wait before the next reward. */
    private fun showAward(reward: RewardBean) {
        // Remembered so the next answer popup in pickOption stays locked for the same number of
        // seconds.
        popupLockTime = reward.getWaitTime
        showGetAwardView(reward)
        val popup = GetAwardPopup(this, "ONE", reward.getWaitTime).setAmount(reward.changeBalance)
        popup.setOnClickListener(object : GetAwardPopup.OnClickListener {
            // The reward is already in the account; claiming only closes the popup.
            override fun onImageClick(info: String?) {}
        })
        // Kept for showNext, which waits for this popup to close on the last question.
        awardPopup = XPopup.Builder(this).asCustom(popup.setWindNativeAdParams(nativeAd())).show()

        // A reward that arrives during a wait restarts the countdown instead of running two
        // timers.
        rewardWaitTimer?.cancel()
        showReward = false
        rewardWaiting = true
        // receiveWaitTime is in seconds; for example, 30 runs for 30000 ms with a tick each
        // second.
        rewardWaitTimer = object : CountDownTimer(reward.receiveWaitTime * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 4300 ms left shows 5 and 1000 ms shows 1, so 0 is
                // shown only by onFinish.
                showWaitingTime(((millisUntilFinished + 999) / 1000).toInt())
            }

            override fun onFinish() {
                rewardWaiting = false
                showReward = true
                showWaitingTime(0)
                // Only here does a reward become available again, with the reward image switched
                // back on.
                switchRewardImage(true)
            }
        }.start()
    }

    /**
     * The next question, or after the last one the day is done and the result screen opens, once
     * the award popup showing the last reward is closed.
     */
    fun showNext(afterReward: Boolean) {
        // With 10 questions, index 0 to 8 advances; at index 9 the day is finished.
        if (index < questions.size - 1) {
            index++
            refreshView(afterReward)
        } else {
            // Today's date string itself is the key, set to true once the last question is passed.
            mmkv.encode(DateUtil.getDate(), true)
            val popup = awardPopup
            // When the award popup is still open, leaving waits for its view to detach; otherwise
            // the result screen opens at once.
            if (popup != null && popup.isShow) {
                popup.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) = finishDay()
                })
            } else {
                finishDay()
            }
        }
    }

    /**
     * Reports every question as done and the day as finished, then closes this screen so back does
     * not return to it.
     */
    private fun finishDay() {
        gotoResultActivity(0, true, questions.size)
        finish()
    }

    /** Shows the current question with its saved choice and stores today's position. */
    fun refreshView(afterReward: Boolean) {
        // For prefix one and index 3, the value 3 is stored under one_questionIndex_ followed by
        // today's date, so a new day starts under a new key.
        mmkv.encode(prefix + "_questionIndex_" + DateUtil.getDate(), index)
        val question = questions[index]
        // Restores the saved choice, so an answered question shows its pick again and selectedItem
        // matches it.
        selectedItem = question.select
        for (o in question.options) o.selected = o.key == question.select
        // QuizPurpleActivity hands its adapter the right key only in initGameView, for question one.
        (answerAdapter as? PurpleAnswerAdapter)?.answer = question.answer
        // The options are handed over after the flags and answer are set, so the rows bind with
        // the right state.
        answerAdapter!!.set(question.options)
        refreshQuestionView()
    }

    /**
     * The answer arrives through accountInfo and then initAccountView.
     */
    fun refreshAccountInfo() {
        val json = JSONObject()
        json.put("appUniqueId", APP_UNIQUE_ID)
        (viewModel as MainViewModel).findAccountInfo(this, json.toString())
    }

    /**
     * type and amount go to WithdrawDepositActivity as extras of the same names.
     */
    fun gotoWalletActivity(type: Int, amount: Int) {
        startActivity(Intent(this, WithdrawDepositActivity::class.java).putExtra("type", type).putExtra("amount", amount))
    }

    /**
     * finished, and the count as text, are the extras that ResultActivity's initParam reads.
     */
    fun gotoResultActivity(type: Int, finished: Boolean, count: Int) {
        startActivity(
            Intent(this, ResultActivity::class.java)
                .putExtra("finished", finished)
                .putExtra("finishedCount", count.toString())
        )
    }

    fun gotoShareActivity() {
        startActivity(Intent(this, ShareTwoActivity::class.java))
    }

    fun gotoUserCenterActivity() {
        startActivity(Intent(this, UserCenterActivity::class.java))
    }

    /**
     * The whole list is written as JSON, including the options' selected flags, select and hasSee,
     * so all progress is restored from one value.
     */
    private fun saveQuestions() {
        mmkv.encode(prefix + "_questions", GsonUtils.toJson(questions))
    }

    /** The safety check: BLACKLIST ends in the exit dialog. */
    private fun check() {
        // The check sends the uuid, app id, agent id and the user's ip, and its verdict comes back
        // through exitApp.
        val json = JSONObject()
        json.put("uuid", mmkv.decodeString("UUID", ""))
        json.put("appUniqueId", APP_UNIQUE_ID)
        json.put("agentId", BaseLibApp.getUserModel().agentId)
        json.put("ip", BaseLibApp.getUserModel().ip)
        (viewModel as MainViewModel).check(this, json.toString())
    }

    private fun showExitDialog() {
        // Without a continueMsg, the message is built from the user id and UUID as
        // 数据异常_<userId>_<uuid>; the dialog cannot be cancelled, and OK closes the screen.
        var msg = BaseLibApp.getUserModel().continueMsg
        if (CheckUtil.isEmpty(msg)) {
            msg = "数据异常_" + BaseLibApp.getUserModel().userId + "_" + mmkv.decodeString("UUID", "")
        }
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("确定") { _, _ -> finish() }
            .show()
    }

    private fun loadBanner(placementId: String, top: Boolean) {
        // A new banner view is made for each call; it reaches the layout only through the
        // subclass's show method after a successful load, and a failed load removes that banner's
        // slot.
        val bannerView = WMBannerView(this)
        bannerView.setAdListener(object : WMBannerAdListener {
            override fun onAdLoadSuccess(placementId: String) {
                if (top) showTopBannerAdView(bannerView) else showBottomBannerAdView(bannerView)
            }

            override fun onAdLoadError(error: WindMillError, placementId: String) {
                if (top) removeTopBannerAdView() else removeBottomBannerAdView()
            }
        })
        bannerView.loadAd(WMBannerAdRequest(placementId, BaseLibApp.getUserModel().userId, null))
    }

    /** The native ad shown in a popup's ad slot. */
    private fun nativeAd() = WMNativeAd(this, WMNativeAdRequest(NATIVE_PLACEMENT_ID, BaseLibApp.getUserModel().userId, null))

    /**
     * The placement ids and the app id sent with each request, plus the screen tables below.
     */
    companion object {
        private const val TAG = "GameCommonActivity"
        private const val APP_UNIQUE_ID = "YOUR_APP_UNIQUE_ID"
        private const val REWARD_PLACEMENT_ID = "YOUR_REWARD_PLACEMENT_ID"
        private const val NATIVE_PLACEMENT_ID = "YOUR_NATIVE_PLACEMENT_ID"
        private const val TOP_BANNER_PLACEMENT_ID = "YOUR_TOP_BANNER_PLACEMENT_ID"
        private const val BOTTOM_BANNER_PLACEMENT_ID = "YOUR_BOTTOM_BANNER_PLACEMENT_ID"

        /** The key prefix each screen's loadQuestuons reads its progress under. */
        private val PREFIXES = mapOf(
            "QuizActivity" to "quiz", "QuizPurpleActivity" to "purple",
            "OneGameActivity" to "one", "TwoGameActivity" to "two", "ThreeGameActivity" to "three",
            "FourGameActivity" to "four", "FiveGameActivity" to "five", "SixGameActivity" to "six",
            "SevenGameActivity" to "seven", "EightGameActivity" to "eight", "NineGameActivity" to "nine",
            "TenGameActivity" to "ten", "IdiomGameActivity" to "idiom", "ProverbGameActivity" to "proverb",
            "WordsGameActivity" to "words"
        )

        /** The screens that judge the picked option on their own Next button. */
        private val NEXT_BUTTON_SCREENS = setOf("quiz", "purple")
    }
}
