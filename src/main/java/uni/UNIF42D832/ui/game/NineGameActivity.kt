/*
 * Runs a proverb quiz screen on top of GameCommonActivity and fills in the hooks that base class
 * defines. loadQuestuons fills the inherited questions and index. initGameView then binds the
 * current question, the user header, the balance counters and the animated reward bubbles. Later
 * hooks only redraw parts of the screen: the question text, the reward and waiting icons, the
 * award counters and the banner ad containers. initGameView dereferences answerAdapter and indexes
 * questions, so setAdapter and loadQuestuons must have run before it.
 */
package uni.UNIF42D832.ui.game

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager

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

import uni.UNIF42D832.databinding.ActivityNineGameBinding
import uni.UNIF42D832.ui.adapter.CommonAnswerAdapter
import uni.UNIF42D832.ui.bean.AnswerBean
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.bean.RewardBean
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ReadUtil
import uni.UNIF42D832.view.RPEarnCashEntranceView
import uni.UNIF42D832.view.VerticalItemDecoration

@Suppress("DEPRECATION")
class NineGameActivity : GameCommonActivity<ActivityNineGameBinding, MainViewModel>() {

    /**
     * initGameView calls set on answerAdapter with !!, so the adapter has to exist before the game
     * view is built.
     */
    override fun setAdapter() {
        answerAdapter = CommonAnswerAdapter()
    }

    override fun loadQuestuons() {
        // The question list is stored under one fixed key, but the index key includes today's
        // date. On a new day the saved list is kept, and a missing key gives MMKV's default of 0,
        // so play restarts at the first question.
        val questionStr = mmkv.decodeString("nine_questions")
        val dateStr = DateUtil.getDate()
        if (!questionStr.isNullOrEmpty()) {
            questions = GsonUtils.fromJson(
                questionStr,
                QuestionListBean::class.java
            )
            index = mmkv.decodeInt("nine_questionIndex_$dateStr")
        } else {
            // With nothing saved, the bundled proverb list is parsed and shuffled. Because taskNum
            // is 0, the else branch keeps the first 200 shuffled entries, copied into a new
            // ArrayList so the result is not a view onto the full list.
            val list = GsonUtils.fromJson(
                ReadUtil.getRaw(this, R.raw.questions_proverb),
                QuestionListBean::class.java
            )
            CollectionUtils.shuffle(list)
            val taskNum = 0
            questions = if (taskNum > 0) {
                ArrayList(list.subList(0, taskNum))
            } else {
                ArrayList(list.subList(0, 200))
            }
        }
    }

    /**
     * Needs accountInfo to be non-null, because every read here uses !!.
     */
    override fun initAccountView() {
        LogUtil.e(TAG, "账户余额:${accountInfo!!.balance}, ${accountInfo!!.ingot}")
        bodyBinding {
            tvCoin.startNumberDance(
                accountInfo!!.balance.toString(),
                2000,
                true,
                "0",
                0
            )
            tvYb.startNumberDance(
                accountInfo!!.ingot.toString(),
                2000,
                true,
                "0",
                0
            )
            // The literal goes on the left so that a null share flag falls into the else branch
            // instead of throwing. That branch also stops any running shake.
            if ("YES" == accountInfo!!.share) {
                imgShare.visibility = View.VISIBLE
                val shakeAnimation = AnimationUtils.loadAnimation(
                    applicationContext,
                    R.anim.shake
                )
                shakeAnimation.repeatCount = Animation.INFINITE
                imgShare.startAnimation(shakeAnimation)
            } else {
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    override fun initGameView() {
        // index must be inside questions' bounds, or this lookup throws.
        val question = this.questions[this.index]

        // The cast keeps the same AnswerBean objects, so marking one as selected changes the
        // question's own options. Only the first option whose key equals select is marked. For
        // example, with select "B", option B becomes selected and the loop stops.
        val mList = question.options as MutableList<AnswerBean>

        val choiceAnwser = question.select
        if (!choiceAnwser.isNullOrEmpty()) {
            for (option in mList) {
                if (option.key == choiceAnwser) {
                    option.selected = true
                    break
                }
            }
        }
        // The list goes to the adapter after the saved choice is restored, so the previous answer
        // appears already highlighted.
        answerAdapter!!.set(mList)
        bodyBinding {
            tvQuestion.text = question.text
            tvNum.text = (this@NineGameActivity.index + 1).toString()
            rvAnswer.apply {
                val layoutManager = LinearLayoutManager(context)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                this.layoutManager = layoutManager
                addItemDecoration(
                    VerticalItemDecoration(
                        20,
                        context
                    )
                ) //视图间隔
                adapter = answerAdapter
            }

            // If the avatar fails to load, the default portrait is shown.
            Glide.with(this@NineGameActivity)
                .load(BaseLibApp.getUserModel().avatar)
                .error(R.mipmap.default_head_portrait)
                .into(imgHead)
            tvUsername.text = "用户：" + BaseLibApp.getUserModel().userName
            lnlUser.setOnClickListener {
                gotoUserCenterActivity()
            }
            tvCoin.text = "0"
            tvCoin.setOnClickListener {
                // Each click reads accountInfo at the moment of the click, so taps do nothing
                // until the account has loaded. Type 1 passes the balance and type 2 passes the
                // ingot count.
                val accountInfo = this@NineGameActivity.accountInfo ?: return@setOnClickListener
                gotoWalletActivity(1, accountInfo.balance)
            }
            tvYb.text = "0"
            tvYb.setOnClickListener {
                val accountInfo = this@NineGameActivity.accountInfo ?: return@setOnClickListener
                gotoWalletActivity(2, accountInfo.ingot)
            }
            imgShare.setOnClickListener {
                gotoShareActivity()
            }
            // One shake animation is shared by bubble1, bubble3, ivShowReward and imgShare
            val shakeAnimation = AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.shake
            ).apply {
                repeatCount = Animation.INFINITE
            }
            bubble1.startAnimation(shakeAnimation)
            bubble1.setOnClickListener {
                // All three bubbles set the inherited bubble flag before asking for a rewarded ad,
                // so they behave the same way.
                bubble = true
                showRewardAd()
            }
            // bubble2 gets its own vertical shake instead of the shared horizontal one.
            bubble2.startAnimation(
                AnimationUtils.loadAnimation(
                    applicationContext,
                    R.anim.shake_vertical
                ).apply {
                    repeatCount = Animation.INFINITE
                })
            bubble2.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            bubble3.startAnimation(shakeAnimation)
            bubble3.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            ivShowReward.startAnimation(shakeAnimation)
            imgShare.startAnimation(shakeAnimation)
            val tasknum = 0
            // tasknum is 0, so lnlTask stays hidden even though a click listener is attached to it
            // below.
            if (tasknum > 0) {
                lnlTask.visibility = View.VISIBLE
            } else lnlTask.visibility = View.GONE

            lnlTask.setOnClickListener {
                // Opens the result screen with the current question index.
                gotoResultActivity(0, false, this@NineGameActivity.index)
            }
        }
    }

    /**
     * Redraws only the question text and number; the options are not rebound. A reward ready to
     * collect takes priority over waiting: if showReward is set, the reward icon is shown and the
     * waiting icon hidden. Otherwise the waiting icon follows rewardWaiting.
     */
    override fun refreshQuestionView() {
        bodyBinding {
            tvQuestion.text = this@NineGameActivity.questions[this@NineGameActivity.index].text
            tvNum.text = (this@NineGameActivity.index + 1).toString()
            if (this@NineGameActivity.showReward) {
                showWaitingRewardImage(false)
                switchRewardImage(true)
            } else {
                switchRewardImage(false)
                if (rewardWaiting) {
                    showWaitingRewardImage(true)
                } else showWaitingRewardImage(false)
            }
        }
    }

    /**
     * The counters run from the old values to the new values in the reward. Every call adds a
     * fresh RPEarnCashEntranceView to rlMain.
     */
    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding {
            tvCoin.startNumberDance(
                reward.newBalance.toString(),
                1000,
                true,
                reward.oldBalance.toString(),
                0
            )
            tvYb.startNumberDance(
                reward.newIngot.toString(),
                1000,
                true,
                reward.oldIngot.toString(),
                0
            )
            val effectView = RPEarnCashEntranceView(this@NineGameActivity)
            rlMain.addView(effectView)
        }
    }

    /**
     * EventBus delivers this on the main thread, so the account refresh it starts may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }


    /**
     * Each show loads a new infinitely repeating shake. Hiding clears the animation before the
     * view goes GONE.
     */
    override fun switchRewardImage(show: Boolean) {
        bodyBinding {
            if (show) {
                ivShowReward.visibility = View.VISIBLE
                val shakeAnimation = AnimationUtils.loadAnimation(
                    applicationContext,
                    R.anim.shake
                )
                shakeAnimation.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(shakeAnimation)
            } else {
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }

    /**
     * A positive time hides the reward icon and shows the countdown, for example 5 becomes "5s".
     * Zero or a negative time hides only the countdown and leaves the reward icon as it is.
     */
    override fun showWaitingTime(time: Int) {
        bodyBinding {
            if (time > 0) {
                switchRewardImage(false)
                showWaitingRewardImage(true)
                tvWaitTime.text = "${time}s"
            } else showWaitingRewardImage(false)
        }
    }

    /**
     * The waiting icon and its countdown text are always shown or hidden together.
     */
    fun showWaitingRewardImage(isShow: Boolean) {
        bodyBinding {
            if (isShow) {
                ivRewardWaiting.visibility = View.VISIBLE
                tvWaitTime.visibility = View.VISIBLE
            } else {
                ivRewardWaiting.visibility = View.GONE
                tvWaitTime.visibility = View.GONE
            }
        }

    }

    /**
     * The container is emptied before the new banner is added, so it holds at most the one banner
     * passed in.
     */
    override fun showBottomBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            bannerAdContainer.visibility = View.VISIBLE
            if (bannerAdContainer != null) {
                bannerAdContainer.removeAllViews()
                bannerAdContainer.addView(mBannerView)
            }
        }
    }

    /**
     * Empties the container and then hides it, which undoes showBottomBannerAdView.
     */
    override fun removeBottomBannerAdView() {
        bodyBinding {
            bannerAdContainer.removeAllViews()
            bannerAdContainer.visibility = View.GONE
        }
    }

    companion object {
        private const val TAG = "NineGameActivity"
    }

    /**
     * Works like the bottom banner: the old content is removed first, so only the newest top
     * banner stays.
     */
    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            topBannerAdContainer.visibility = View.VISIBLE
            if (topBannerAdContainer != null) {
                topBannerAdContainer.removeAllViews()
                topBannerAdContainer.addView(mBannerView)
            }
        }
    }

    /**
     * Empties and then hides the top container, so no top banner space remains on screen.
     */
    override fun removeTopBannerAdView() {
        bodyBinding {
            topBannerAdContainer.removeAllViews()
            topBannerAdContainer.visibility = View.GONE
        }
    }

}
