/*
 * Fills in the screen-specific parts of a quiz game built on GameCommonActivity: it loads the
 * question list, binds the current question and its options to a vertical list, and shows account
 * counters, reward icons and banner ads. The overridden hooks read and change state inherited from
 * the base class, such as questions, index, accountInfo, showReward and rewardWaiting, and touch
 * views only through bodyBinding. loadQuestuons must run before initGameView or
 * refreshQuestionView index into questions. Balance changes arrive through initAccountView,
 * showGetAwardView and a main-thread EventBus event.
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

import uni.UNIF42D832.databinding.ActivitySevenGameBinding
import uni.UNIF42D832.ui.adapter.CommonAnswerAdapter
import uni.UNIF42D832.ui.bean.AnswerBean
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.bean.RewardBean
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ReadUtil
import uni.UNIF42D832.view.RPEarnCashEntranceView
import uni.UNIF42D832.view.VerticalItemDecoration

class SevenGameActivity : GameCommonActivity<ActivitySevenGameBinding, MainViewModel>() {

    /**
     * A fresh adapter is created here, and initGameView later fills it with the current question's
     * options and attaches it to rvAnswer.
     */
    override fun setAdapter() {
        answerAdapter = CommonAnswerAdapter()
    }

    override fun initAccountView() {
        // Every use of accountInfo in this method is forced, so it must only be called once the
        // account info is loaded; a null value throws.
        LogUtil.e(TAG, "账户余额:${accountInfo!!.balance}, ${accountInfo!!.ingot}")
        bodyBinding {
            // Counts the coin display up to the balance. The fourth argument, "0", is the slot
            // that showGetAwardView fills with the old balance.
            tvCoin.startNumberDance(
                (accountInfo!!.balance).toString(),
                2000, true, "0", 0
            )
            tvYb.startNumberDance(accountInfo!!.ingot.toString(), 2000, true, "0", 0)
            // The constant sits on the left, so a null share compares false and hides the share
            // button.
            if ("YES" == accountInfo!!.share) {
                val outanim = AnimationUtils.loadAnimation(
                    applicationContext, R.anim.shake
                )
                // The infinite repeat keeps the shake going until clearAnimation in the else
                // branch stops it.
                outanim.repeatCount = Animation.INFINITE
                imgShare.visibility = View.VISIBLE
                imgShare.startAnimation(outanim)
            } else {
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    override fun loadQuestuons() {
        // A saved JSON list under seven_questions takes priority over the raw bank. The index key
        // includes today's date, so on a new day the lookup misses and MMKV returns its default of
        // 0.
        val oldQuestions = mmkv.decodeString("seven_questions")
        val day = DateUtil.getDate()
        if (!oldQuestions.isNullOrEmpty()) {
            questions = GsonUtils.fromJson(oldQuestions, QuestionListBean::class.java)
            index = mmkv.decodeInt("seven_questionIndex_" + day)
        } else {
            // Without a saved list, the whole bank is read, shuffled in place and cut to its first
            // 200 entries. These are copied into a new ArrayList rather than kept as a subList
            // view.
            val questionBeans = ReadUtil.getRaw(this, R.raw.questions_proverb) //读取题库
            val newQuestions = GsonUtils.fromJson(questionBeans, QuestionListBean::class.java)
            CollectionUtils.shuffle(newQuestions)
            val count = 0
            questions = if (count > 0) {
                ArrayList(newQuestions.subList(0, count))
            } else {
                ArrayList(newQuestions.subList(0, 200))
            }
        }
    }

    /**
     * EventBus delivers this on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }

    /**
     * showReward takes priority over rewardWaiting, so when both are true only the ready icon
     * shows. With showReward false, the ready icon hides and the waiting views follow
     * rewardWaiting.
     */
    override fun refreshQuestionView() {
        bodyBinding {
            tvQuestion.text = questions[index].text
            tvNum.text = (index + 1).toString()
            if (showReward) {
                showWaitingRewardImage(false)
                switchRewardImage(true)
            } else {
                switchRewardImage(false)
                if (rewardWaiting) { //如果没达到奖励时间
                    showWaitingRewardImage(true)
                } else {
                    showWaitingRewardImage(false)
                }
            }
        }
    }

    /**
     * Each call loads a new shake animation that repeats forever, so the icon keeps shaking until
     * the hide branch clears it.
     */
    override fun switchRewardImage(show: Boolean) {
        bodyBinding {
            if (show) {
                ivShowReward.visibility = View.VISIBLE
                val outanim = AnimationUtils.loadAnimation(
                    applicationContext, R.anim.shake
                )
                outanim.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(outanim)
            } else {
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }

    /**
     * The waiting icon and the countdown text are always shown or hidden together.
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

    /**
     * For a time of 15, this hides the ready icon, shows the waiting views and sets the text to
     * "15s". For 0 or less, only the waiting views hide, and the ready icon is not brought back
     * here.
     */
    override fun showWaitingTime(time: Int) {
        bodyBinding {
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
     * Clearing the children before hiding means the container no longer holds the old banner when
     * it is shown again.
     */
    override fun removeTopBannerAdView() {
        bodyBinding {
            topBannerAdContainer.removeAllViews()
            topBannerAdContainer.visibility = View.GONE
        }
    }

    override fun removeBottomBannerAdView() {
        bodyBinding {
            bannerAdContainer.removeAllViews()
            bannerAdContainer.visibility = View.GONE
        }
    }

    /**
     * Emptying the container first leaves only the given banner inside, even when the same banner
     * is shown twice.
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

    override fun showBottomBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            bannerAdContainer.visibility = View.VISIBLE
            if (bannerAdContainer != null) {
                bannerAdContainer.removeAllViews()
                bannerAdContainer.addView(mBannerView)
            }
        }
    }

    override fun initGameView() {
        // index must lie within questions, which loadQuestuons sets up.
        val question = questions[index]
        // The cast keeps the question's own option list, so the selected flag set below stays on
        // the stored question when the same list goes to the adapter.
        val answerList = question.options as MutableList<AnswerBean>
        if (!question.select.isNullOrEmpty()) {
            // Only the first option whose key equals the stored select is marked. Flags already
            // set on other options are not reset here.
            for (answerBean in answerList) {
                if (answerBean.key == question.select) {
                    answerBean.selected = true
                    break
                }
            }
        }
        answerAdapter!!.set(answerList)
        bodyBinding {
            tvQuestion.text = question.text
            tvNum.text = (index + 1).toString()
            rvAnswer.run {
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                addItemDecoration(VerticalItemDecoration(20, context))
                adapter = answerAdapter
            }
            // The default head portrait is used if the avatar fails to load.
            Glide.with(this@SevenGameActivity)
                .load(BaseLibApp.getUserModel().avatar)
                .error(R.mipmap.default_head_portrait)
                .into(imgHead)
            tvUsername.text = "用户：${BaseLibApp.getUserModel().userName}"
            lnlUser.setOnClickListener { gotoUserCenterActivity() }
            // Both counters show "0" until initAccountView animates them. Their clicks do nothing
            // while accountInfo is null.
            tvCoin.text = "0"
            tvCoin.setOnClickListener { accountInfo?.run { gotoWalletActivity(1, balance) } }
            tvYb.text = "0"
            tvYb.setOnClickListener { accountInfo?.run { gotoWalletActivity(2, ingot) } }
            imgShare.setOnClickListener { gotoShareActivity() }
            // This one Animation instance is shared by bubble1, bubble3, ivShowReward and
            // imgShare, so those views shake in step.
            val outanim = AnimationUtils.loadAnimation(
                applicationContext, R.anim.shake
            )
            outanim.repeatCount = Animation.INFINITE
            bubble1.startAnimation(outanim)
            bubble1.setOnClickListener {
                // Each bubble sets the same bubble flag before requesting the reward ad, so all
                // three bubbles lead to the same reward path.
                bubble = true
                showRewardAd()
            }
            val outanim2 = AnimationUtils.loadAnimation(
                applicationContext, R.anim.shake_vertical
            )
            outanim2.repeatCount = Animation.INFINITE
            bubble2.startAnimation(outanim2)
            bubble2.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            bubble3.startAnimation(outanim)
            bubble3.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            ivShowReward.startAnimation(outanim)
            imgShare.startAnimation(outanim)
            // taskCount is 0, so lnlTask stays hidden.
            val taskCount = 0
            if (taskCount > 0) {
                lnlTask.visibility = View.VISIBLE
            } else {
                lnlTask.visibility = View.GONE
            }
            // index is read when the click happens, so the current question position is passed,
            // not the one at setup.
            lnlTask.setOnClickListener {
                gotoResultActivity(0, false, index)
            }
        }
    }

    /**
     * Both counters count from the old values in reward to the new ones. Each call adds another
     * RPEarnCashEntranceView on top of rlMain.
     */
    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding {
            tvCoin.startNumberDance(
                reward.newBalance.toString(),
                1000, true, reward.oldBalance.toString(), 0
            )
            tvYb.startNumberDance(reward.newIngot.toString(), 1000, true, reward.oldIngot.toString(), 0)
            val earnCashEntranceView = RPEarnCashEntranceView(this@SevenGameActivity)
            rlMain.addView(earnCashEntranceView)
        }
    }

    companion object {
        private const val TAG = "SevenGameActivity"
    }
}
