/*
 * Runs the idiom quiz screen on top of the shared game base class, which supplies the question
 * list, the current index, the account info and the reward flags. Questions come from a cached
 * JSON string when one exists, or else from a shuffled raw question bank. initGameView draws the
 * current question, its answer grid, the user header and the reward bubbles. Later callbacks
 * redraw the balances, the reward and countdown images, and the top and bottom banner ad slots. A
 * main-thread RefreshAmountEvent triggers an account refresh.
 */
package uni.UNIF42D832.ui.game

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.GridLayoutManager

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

import uni.UNIF42D832.databinding.ActivityEightGameBinding
import uni.UNIF42D832.ui.adapter.CommonAnswerAdapter
import uni.UNIF42D832.ui.bean.AnswerBean
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.bean.RewardBean
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ReadUtil
import uni.UNIF42D832.view.HorizontalItemDecoration
import uni.UNIF42D832.view.RPEarnCashEntranceView

/**
 * 成语答题界面
 */
class EightGameActivity : GameCommonActivity<ActivityEightGameBinding, MainViewModel>() {

    /**
     * Saved progress is read from a key ending in today's date, so a new day finds no saved index
     * and MMKV's default of 0 is used. The cached list itself has no date in its key.
     */
    override fun loadQuestuons() {
        val json = mmkv.decodeString("eight_questions")
        val date = DateUtil.getDate()

        // With no cached list, a fresh order is built. index is left as it is, not read back.
        if (json.isNullOrEmpty()) {
            //从raw里面获取题库
            val str = ReadUtil.getRaw(this, R.raw.questions_proverb)
            val questionListBean = GsonUtils.fromJson(str, QuestionListBean::class.java)
            // The shuffle changes the order in place, so the slice below takes a random 200.
            // subList(0, 200) needs at least 200 questions, or it throws
            // IndexOutOfBoundsException.
            CollectionUtils.shuffle(questionListBean)
            // The count is zero, so the else branch always runs and the first 200 shuffled
            // questions are kept.
            val number_of_questions_to_answer = 0
            questions = if (number_of_questions_to_answer > 0) {
                ArrayList(questionListBean.subList(0, number_of_questions_to_answer))
            } else {
                ArrayList(questionListBean.subList(0, 200))
            }
        } else {
            // A cached list is used as stored, with no new shuffle, so the order saved in the
            // cache is kept.
            questions = GsonUtils.fromJson(json, QuestionListBean::class.java)
            index = mmkv.decodeInt("eight_questionIndex_" + date)
        }
    }

    override fun setAdapter() {
        answerAdapter = CommonAnswerAdapter()
    }

    override fun initGameView() {
        // index must be a valid position in questions, or this throws.
        val questionBean = questions[index]
        // The cast keeps the bean's own option objects, so setting selected below changes the same
        // items that the adapter shows.
        val options = questionBean.options as MutableList<AnswerBean>

        val key = questionBean.select
        // Restores an earlier pick: the first option whose key equals select is marked, and break
        // stops at that match. A null or empty select marks nothing.
        if (!key.isNullOrEmpty()) {
            for (option in options) {
                if (option.key == questionBean.select) {
                    option.selected = true
                    break
                }
            }
        }

        answerAdapter!!.set(options)

        bodyBinding {
            tvQuestion.text = questionBean.text
            // index counts from zero, so index 0 shows as question 1.
            tvNum.text = (index + 1).toString()

            // Lays out two answer columns, with a 20-unit horizontal gap from the item decoration.
            rvAnswer.layoutManager = GridLayoutManager(rvAnswer.context, 2)
            rvAnswer.addItemDecoration(HorizontalItemDecoration(20, rvAnswer.context))
            rvAnswer.adapter = answerAdapter

            Glide.with(this@EightGameActivity).load(BaseLibApp.getUserModel().getAvatar())
                .error(R.mipmap.default_head_portrait).into(imgHead)
            tvUsername.text = "用户：${BaseLibApp.getUserModel().getUserName()}"
            lnlUser.setOnClickListener {
                gotoUserCenterActivity()
            }

            tvCoin.text = "0"
            tvCoin.setOnClickListener {
                // accountInfo arrives later through initAccountView, so a tap before then does
                // nothing. Type 1 opens the wallet with the balance, and type 2 opens it with the
                // ingot count.
                if (accountInfo == null) return@setOnClickListener
                gotoWalletActivity(1, accountInfo!!.balance)
            }
            tvYb.text = "0"
            tvYb.setOnClickListener {
                if (accountInfo == null) return@setOnClickListener
                gotoWalletActivity(2, accountInfo!!.ingot)
            }
            imgShare.setOnClickListener {
                gotoShareActivity()
            }

            //添加循环动画
            val animation =
                AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            // Animation.INFINITE repeats it for ever. The same instance also drives bubble3,
            // ivShowReward and imgShare, so they shake in step.
            animation.repeatCount = Animation.INFINITE
            bubble1.startAnimation(animation)
            bubble1.setOnClickListener {
                // bubble is set before the ad is shown, so the reward flow knows that a bubble
                // started it. All three bubbles behave the same way.
                bubble = true
                showRewardAd()
            }
            val verticalAnimation =
                AnimationUtils.loadAnimation(applicationContext, R.anim.shake_vertical)
            verticalAnimation.repeatCount = Animation.INFINITE
            bubble2.startAnimation(verticalAnimation)
            bubble2.setOnClickListener {
                bubble = true
                showRewardAd()
            }

            bubble3.startAnimation(animation)
            bubble3.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            ivShowReward.startAnimation(animation)
            imgShare.startAnimation(animation)
            // The literal "0" parses to 0, so the test is false and the task entry always stays
            // hidden.
            if ("0".toInt() > 0) {
                lnlTask.visibility = View.VISIBLE
            } else {
                lnlTask.visibility = View.GONE
            }
            lnlTask.setOnClickListener {
                gotoResultActivity(0, false, index)
            }
        }
    }

    override fun initAccountView() {
        LogUtil.e(TAG, "账户余额:${accountInfo!!.balance}, ${accountInfo!!.ingot}")
        bodyBinding {
            // Counts each value up from "0" over 2000 ms.
            tvCoin.startNumberDance(accountInfo!!.balance.toString(), 2000, true, "0", 0)
            tvYb.startNumberDance(accountInfo!!.ingot.toString(), 2000, true, "0", 0)
            // The share button shows only when the value is exactly "YES", since the match is
            // case-sensitive. Otherwise its animation is stopped and the button hidden.
            if ("YES" == accountInfo!!.share) {
                imgShare.visibility = View.VISIBLE
                var animation =
                    AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                animation.repeatCount = Animation.INFINITE
                imgShare.startAnimation(animation)
            } else {
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    override fun refreshQuestionView() {
        bodyBinding {
            tvQuestion.text = questions[index].text
            tvNum.text = (index + 1).toString()
            // A ready reward takes priority: it hides the countdown and shows the reward image. If
            // no reward is ready, the countdown shows only while rewardWaiting is true.
            if (showReward) {
                showWaitingRewardImage(false)
                switchRewardImage(true)
            } else {
                switchRewardImage(false)
                if (rewardWaiting) {
                    showWaitingRewardImage(true)
                } else {
                    showWaitingRewardImage(false)
                }
            }
        }
    }

    override fun switchRewardImage(show: Boolean) {
        bodyBinding {
            if (show) {
                ivShowReward.visibility = View.VISIBLE
                var animation =
                    AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                animation.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(animation)
            } else {
                // The infinite animation is cleared before hiding the view, so that the shake
                // stops.
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }

    /**
     * Shows or hides the waiting image and its countdown text together, so the two never differ in
     * visibility.
     */
    fun showWaitingRewardImage(show: Boolean) {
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

    override fun showWaitingTime(time: Int) {
        bodyBinding {
            // A positive time, such as 5, hides the ready-reward image and shows "5s". At 0 the
            // countdown is hidden, and the reward image is not shown again here.
            if (time > 0) {
                switchRewardImage(false)
                showWaitingRewardImage(true)
                tvWaitTime.text = "${time}s"
            } else {
                showWaitingRewardImage(false)
            }

        }
    }

    override fun showBottomBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            bannerAdContainer.visibility = View.VISIBLE
            // The container is emptied first, so it holds only the newest banner.
            bannerAdContainer?.run {
                bannerAdContainer.removeAllViews()
                bannerAdContainer.addView(mBannerView)
            }
        }
    }

    override fun removeBottomBannerAdView() {
        bodyBinding {
            bannerAdContainer.removeAllViews()
            bannerAdContainer.visibility = View.GONE
        }
    }


    /**
     * Uses the same replace-then-add steps as the bottom banner, but for the top slot.
     */
    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            topBannerAdContainer.visibility = View.VISIBLE
            topBannerAdContainer?.run {
                topBannerAdContainer.removeAllViews()
                topBannerAdContainer.addView(mBannerView)
            }
        }
    }

    override fun removeTopBannerAdView() {
        bodyBinding {
            topBannerAdContainer.removeAllViews()
            topBannerAdContainer.visibility = View.GONE
        }
    }

    /**
     * 刷新现金
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }


    /**
     * Animates both balances from their old to their new values over 1000 ms. Each call adds
     * another earn-cash entrance view to rlMain.
     */
    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding {
            tvCoin.startNumberDance(reward.newBalance.toString(), 1000, true, reward.oldBalance.toString(), 0)
            tvYb.startNumberDance(reward.newIngot.toString(), 1000, true, reward.oldIngot.toString(), 0)

            val earnCashEntranceView =
                RPEarnCashEntranceView(this@EightGameActivity)
            rlMain.addView(earnCashEntranceView)
        }
    }

    companion object {
        private const val TAG = "EightGameActivity"
    }
}
