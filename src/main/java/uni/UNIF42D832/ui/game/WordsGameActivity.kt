/*
 * Drives a word-quiz screen on top of GameCommonActivity and fills in its views from inherited
 * state such as questions, index, accountInfo and the reward flags. loadQuestuons fills questions
 * and index first, either from the MMKV cache or from a shuffled raw resource. initGameView then
 * binds the current question, its answer list, the user header, the wallet shortcuts and the ad
 * bubbles, while refreshQuestionView only updates the text and reward icons when the index moves.
 * Balance changes arrive through the overrides and an EventBus event, and the banner overrides
 * swap ad views in and out of two containers.
 */
package uni.UNIF42D832.ui.game

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.base.BaseLibApp
import com.zenlenix.utils.LogUtil
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.windmill.sdk.banner.WMBannerView
import event.RefreshAmountEvent
import online.youfujiahuiyx.youyoudm.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import uni.UNIF42D832.databinding.ActivityWordsGameBinding
import uni.UNIF42D832.ui.adapter.CommonAnswerAdapter
import uni.UNIF42D832.ui.bean.AnswerBean
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.bean.RewardBean
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ReadUtil
import uni.UNIF42D832.view.RPEarnCashEntranceView
import uni.UNIF42D832.view.VerticalItemDecoration

/**
 * Only view work lives here; the question flow, ads and account loading are driven by the base
 * class through these overrides.
 */
class WordsGameActivity : GameCommonActivity<ActivityWordsGameBinding, MainViewModel>() {
    /**
     * 红包图标是否显示
     */
    fun showWaitingRewardImage(show: Boolean) {
        // The envelope icon and its countdown text are always shown or hidden together.
        bodyBinding {
            if (show) {
                ivRewardWaiting.visibility = View.VISIBLE
                tvWaitTime.visibility = View.VISIBLE
            } else {
                ivRewardWaiting.visibility = View.GONE
                tvWaitTime.visibility = View.GONE
            }
        }
    }

    /**
     * 设置答案适配器
     */
    override fun setAdapter() {
        answerAdapter = CommonAnswerAdapter()
    }

    /**
     * Every access uses !!, so accountInfo must already be loaded when this runs or it throws
     * NullPointerException.
     */
    override fun initAccountView() {
        LogUtil.e(TAG, "账户余额:" + accountInfo!!.balance + ", " + accountInfo!!.ingot)
        bodyBinding {
            tvCoin.startNumberDance(accountInfo!!.balance.toString(), 2000, true, "0", 0)
            tvYb.startNumberDance(accountInfo!!.ingot.toString(), 2000, true, "0", 0)

            // The comparison is exact and case-sensitive, and a null share hides the icon.
            if ("YES" == accountInfo!!.share) {
                imgShare.visibility = View.VISIBLE
                val animation =
                    AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                animation.repeatCount = Animation.INFINITE
                imgShare.startAnimation(animation)
            } else {
                // The infinite shake is cleared before hiding so the animation does not keep
                // running on a gone view.
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    override fun removeBottomBannerAdView() {
        bodyBinding {
            bannerAdContainer.removeAllViews()
            bannerAdContainer.visibility = View.GONE
        }
    }

    override fun removeTopBannerAdView() {
        bodyBinding {
            topBannerAdContainer.removeAllViews()
            topBannerAdContainer.visibility = View.GONE
        }
    }

    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            topBannerAdContainer.visibility = View.VISIBLE
            // The container is emptied before adding, so it holds one banner at a time and
            // re-adding the same banner here does not hit Android's child-already-has-a-parent
            // error.
            topBannerAdContainer?.let {
                topBannerAdContainer.removeAllViews()
                topBannerAdContainer.addView(mBannerView)
            }
        }
    }

    override fun showBottomBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            bannerAdContainer.visibility = View.VISIBLE
            bannerAdContainer?.let {
                bannerAdContainer.removeAllViews()
                bannerAdContainer.addView(mBannerView)
            }
        }
    }

    override fun refreshQuestionView() {
        bodyBinding {
            tvQuestion.text = questions[index].text
            // tvNum shows the 1-based position and tvNum2 the 0-based one, so index 4 gives "5"
            // and "4".
            tvNum.text = "" + (index + 1)
            tvNum2.text = "" + (index)

            // The live reward image and the waiting icon are kept mutually exclusive.
            if (showReward) { //展示红包
                showWaitingRewardImage(false)
                switchRewardImage(true)
            } else { //不展示红包
                switchRewardImage(false) //关闭红包动画（如果正开着）
                if (rewardWaiting) {
                    showWaitingRewardImage(true)
                } else {
                    showWaitingRewardImage(false)
                }
            }
        }
    }

    override fun initGameView() {
        val question = questions[index]
        val answers = question.options as MutableList<AnswerBean>
        // Restores a saved choice by marking the first option whose key equals select; the break
        // leaves at most one option selected.
        if (!question.select.isNullOrEmpty()) { //默认选中
            for (answer in answers) {
                if (answer.key == question.select) {
                    answer.selected = true
                    break
                }
            }
        }
        // answerAdapter is created in setAdapter, which must run before this or the !! throws.
        answerAdapter!!.set(answers)
        bodyBinding {
            tvQuestion.text = question.text
            tvNum.text = "" + (index + 1)
            tvNum2.text = "" + (index)

            // 初始化RecyclerView，展示答案
            rvAnswer.layoutManager =
                LinearLayoutManager(rvAnswer.context).apply { orientation = RecyclerView.VERTICAL }
            // 添加垂直间距
            rvAnswer.addItemDecoration(VerticalItemDecoration(20, rvAnswer.context))
            rvAnswer.adapter = answerAdapter

            // 头像、昵称
            Glide.with(this@WordsGameActivity)
                .load(BaseLibApp.getUserModel().avatar)
                .error(R.mipmap.default_head_portrait)
                .into(imgHead)
            tvUsername.text = "用户：" + BaseLibApp.getUserModel().userName

            lnlUser.setOnClickListener { // 到用户中心
                gotoUserCenterActivity()
            }

            // 金币、元宝、分享
            tvCoin.text = "0"
            tvCoin.setOnClickListener { // 金币
                // Taps before the account info arrives are ignored; code 1 opens the coin wallet
                // and code 2 the ingot wallet.
                if (accountInfo == null) {
                    return@setOnClickListener
                }
                gotoWalletActivity(1, accountInfo!!.balance)
            }
            tvYb.text = "0"
            tvYb.setOnClickListener {
                // 元宝
                if (accountInfo == null) {
                    return@setOnClickListener
                }
                gotoWalletActivity(2, accountInfo!!.ingot)
            }
            imgShare.setOnClickListener {// 分享
                gotoShareActivity()
            }

            // 水滴动画
            val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            animation.repeatCount = Animation.INFINITE
            bubble1.startAnimation(animation)
            bubble1.setOnClickListener { // 激励视频
                // The bubble flag is set before showRewardAd so it is already true when the ad
                // flow starts.
                bubble = true
                showRewardAd()
            }
            val animation1 = AnimationUtils.loadAnimation(applicationContext, R.anim.shake_vertical)
            animation1.repeatCount = Animation.INFINITE
            bubble2.startAnimation(animation1)
            bubble2.setOnClickListener { // 激励视频
                bubble = true
                showRewardAd()
            }
            bubble3.startAnimation(animation)
            bubble3.setOnClickListener { // 激励视频
                bubble = true
                showRewardAd()
            }

            ivShowReward.startAnimation(animation)
            imgShare.startAnimation(animation)

            if ("0".toInt() > 0) {
                lnlTask.visibility = View.VISIBLE
            } else {
                lnlTask.visibility = View.GONE
            }
            lnlTask.setOnClickListener { // 到结果页
                // Passes the current index so the result page knows how far the user got.
                gotoResultActivity(0, false, index)
            }
        }
    }

    /**
     * 加载题目数据
     */
    override fun loadQuestuons() {
        // The question list is cached once, while the position key is per day, for example
        // "words_questionIndex_" plus DateUtil.getDate(). On a new day that key is absent, and
        // MMKV's decodeInt returns 0.
        val questions_json = mmkv.decodeString("words_questions")
        val strToday: String = DateUtil.getDate()
        if (!questions_json.isNullOrEmpty()) { // 从缓存中拿
            questions = GsonUtils.fromJson(
                questions_json, QuestionListBean::class.java
            )
            index = mmkv.decodeInt("words_questionIndex_$strToday")
        } else { // 读取本地raw资源
            val allQuestions = GsonUtils.fromJson(
                ReadUtil.getRaw(this, R.raw.questions_proverb), QuestionListBean::class.java
            )
            // With questionCount at zero, the else branch keeps the first 200 shuffled questions,
            // so the raw file must hold at least 200 or subList throws. Neither the list nor the
            // index is written back here.
            CollectionUtils.shuffle(allQuestions)

            val questionCount = 0
            if (questionCount > 0) {
                questions =
                    ArrayList(allQuestions.subList(0, questionCount))
            } else { // 正常
                questions = ArrayList(allQuestions.subList(0, 200))
            }
        }
    }

    /**
     * MAIN delivery runs the refresh on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }

    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding {
            // Counts from the old balance to the new one over 1000 ms, so a reward visibly adds on
            // top of the shown amount.
            tvCoin.startNumberDance(reward.newBalance.toString(), 1000, true, reward.oldBalance.toString(), 0)
            tvYb.startNumberDance(reward.newIngot.toString(), 1000, true, reward.oldIngot.toString(), 0)
            // A new entrance view is added to rlMain on every call.
            val entranceView = RPEarnCashEntranceView(this@WordsGameActivity)
            rlMain.addView(entranceView) //显示在RelativeLayout上
        }
    }

    override fun showWaitingTime(time: Int) {
        bodyBinding {
            // A positive time such as 15 hides the reward image and shows "15s", while zero or
            // less only hides the waiting icon and leaves the reward image as it was.
            if (time > 0) {
                switchRewardImage(false)
                showWaitingRewardImage(true)
                tvWaitTime.text = "${time}s"
            } else {
                showWaitingRewardImage(false)
            }
        }
    }

    /**
     * 是否显示奖励动画
     * @param show
     */
    override fun switchRewardImage(show: Boolean) {
        // Each show loads a fresh infinite shake, and hiding clears it first so it stops.
        bodyBinding {
            if (show) {
                ivShowReward.visibility = View.VISIBLE
                val animation =
                    AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                animation.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(animation)
            } else {
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val TAG = "WordsGameActivity"
    }
}
