/*
 * Runs a quiz screen on top of GameCommonActivity, whose base calls fill in the question list, the
 * answer adapter, the account view and the ad and reward views. loadQuestuons either restores a
 * saved question list and today's saved position from mmkv, or shuffles the bundled raw list and
 * keeps its first 200 entries. initGameView renders questions[index] through answerAdapter, so
 * setAdapter must have run first. Balances shown here come from accountInfo, and a
 * RefreshAmountEvent delivered through EventBus reloads them via refreshAccountInfo.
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

import uni.UNIF42D832.databinding.ActivityFiveGameBinding
import uni.UNIF42D832.ui.adapter.CommonAnswerAdapter
import uni.UNIF42D832.ui.bean.AnswerBean
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.bean.RewardBean
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ReadUtil
import uni.UNIF42D832.view.RPEarnCashEntranceView
import uni.UNIF42D832.view.VerticalItemDecoration

class FiveGameActivity : GameCommonActivity<ActivityFiveGameBinding, MainViewModel>(){

    companion object {
        private const val TAG = "FiveGameActivity"
    }
    override fun loadQuestuons() {
        // A saved list is reused across days, but the index key includes today's date, so each new
        // date resumes from whatever that date's key holds rather than from yesterday's position.
        val oldQuestions = mmkv.decodeString("five_questions")

        val today = DateUtil.getDate()

        if (!oldQuestions.isNullOrEmpty()) {
            val oldQuestionTemp = mmkv.decodeInt("five_questionIndex_${today}")
            questions = GsonUtils.fromJson(oldQuestions, QuestionListBean::class.java)
            index = oldQuestionTemp
        } else {
            val jsonTemp = ReadUtil.getRaw(this, R.raw.questions_proverb)
            val questionTemp = GsonUtils.fromJson(jsonTemp, QuestionListBean::class.java)
            // The shuffle is in place, so each fresh load keeps a different set of 200 from the
            // raw list; that raw list must hold at least 200 entries or subList throws.
            CollectionUtils.shuffle(questionTemp)
            val questionCount = 0
            if (questionCount > 0) {
                questions = ArrayList(questionTemp.subList(0, questionCount))
            } else {
                questions = ArrayList(questionTemp.subList(0, 200))
            }
        }
    }

    override fun initAccountView() {
        // accountInfo must already be loaded when this runs; every access here uses !!, so a null
        // account throws.
        LogUtil.e(TAG, "账户余额:${accountInfo!!.balance}, ${accountInfo!!.ingot}")
        bodyBinding {
            tvCoin.startNumberDance(accountInfo!!.balance.toString(), 2000, true, "0", 0)
            tvYb.startNumberDance(accountInfo!!.ingot.toString(), 2000, true, "0", 0)
            // The share icon appears only when share is exactly "YES"; any other value clears its
            // animation before hiding it, so a later refresh never leaves an invisible view
            // shaking.
            if ("YES" == accountInfo!!.share) {
                imgShare.visibility = View.VISIBLE
                val shake = AnimationUtils.loadAnimation(
                    applicationContext,
                    R.anim.shake
                )
                shake.repeatCount = Animation.INFINITE
                imgShare.startAnimation(shake)
            } else {
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    override fun initGameView() {
        val currentQuestionBean = questions[index]
        // These option objects are shared with the question, so selected persists on the stored
        // question itself.
        val listTemp = currentQuestionBean.options as MutableList<AnswerBean>

        // Restores an earlier answer by marking the option whose key matches select, and stops at
        // the first match so only one option is flagged even if keys repeat.
        if (!currentQuestionBean.select.isNullOrEmpty()) {
            for (i in listTemp.indices) {
                if (listTemp[i].key == currentQuestionBean.select) {
                    listTemp[i].selected = true
                    break
                }
            }
        }

        answerAdapter!!.set(listTemp)
        bodyBinding {
            tvQuestion.text = currentQuestionBean.text
            tvNum.text = "${index + 1}"
            rvAnswer.layoutManager = LinearLayoutManager(rvAnswer.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            rvAnswer.addItemDecoration(VerticalItemDecoration(20, rvAnswer.context))
            rvAnswer.adapter = answerAdapter
            Glide.with(this@FiveGameActivity).load(BaseLibApp.getUserModel().avatar)
                .error(R.mipmap.default_head_portrait).into(imgHead)
            tvUsername.text = "用户：${BaseLibApp.getUserModel().userName}"
            lnlUser.setOnClickListener { gotoUserCenterActivity() }
            // Both counters start as "0" until initAccountView animates them, and their click
            // handlers ignore taps while accountInfo is still null.
            tvCoin.text = "0"
            tvCoin.setOnClickListener {
                if (accountInfo == null) {
                    return@setOnClickListener
                }
                // Wallet type 1 is opened with the balance and type 2 with the ingot amount.
                gotoWalletActivity(1, accountInfo!!.balance)
            }
            tvYb.text = "0"
            tvYb.setOnClickListener {
                if (accountInfo == null) {
                    return@setOnClickListener
                }
                gotoWalletActivity(2, accountInfo!!.ingot)
            }
            imgShare.setOnClickListener { gotoShareActivity() }
            // This single Animation instance also drives bubble3, ivShowReward and imgShare below,
            // so those views shake in step with bubble1.
            val anim1 = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            anim1.repeatCount = Animation.INFINITE
            bubble1.startAnimation(anim1)
            bubble1.setOnClickListener {
                // Each bubble sets the bubble flag before asking for the rewarded ad, so all three
                // bubbles lead into the same ad path.
                bubble = true
                showRewardAd();
            }
            val anim2 = AnimationUtils.loadAnimation(applicationContext, R.anim.shake_vertical)
            anim2.repeatCount = Animation.INFINITE
            bubble2.startAnimation(anim2)
            bubble2.setOnClickListener {
                bubble = true
                showRewardAd();
            }
            bubble3.startAnimation(anim1)
            bubble3.setOnClickListener {
                bubble = true
                showRewardAd();
            }
            ivShowReward.startAnimation(anim1)
            imgShare.startAnimation(anim1)
            if ("0".toInt() > 0) {
                lnlTask.visibility = View.VISIBLE
            } else {
                lnlTask.visibility = View.GONE
            }
            lnlTask.setOnClickListener {
                gotoResultActivity(0,false, index)
            }
        }
    }

    override fun setAdapter() {
        answerAdapter = CommonAnswerAdapter()
    }

    /**
     * Only the question text and number change here; the options list in answerAdapter is not
     * updated by this method.
     */
    override fun refreshQuestionView() {
        bodyBinding {
            tvQuestion.text = questions[index].text
            tvNum.text = "${index + 1}"
            // showReward takes priority over rewardWaiting: with both true, the reward image shows
            // and the waiting views hide; with only rewardWaiting true, the waiting views show
            // instead.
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

    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            topBannerAdContainer.visibility = View.VISIBLE
            // The container is emptied before the banner is added, so repeated calls leave only
            // the latest banner in it.
            topBannerAdContainer?.apply {
                removeAllViews()
                topBannerAdContainer.addView(mBannerView)
            }
        }
    }

    override fun showBottomBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            bannerAdContainer.visibility = View.VISIBLE
            bannerAdContainer?.apply {
                removeAllViews()
                bannerAdContainer.addView(mBannerView)
            }
        }
    }

    /**
     * Clearing the views before hiding the container means a later show call starts from an empty
     * container.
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

    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding {
            // The counters animate between the reward's old and new values, with 1000 ms passed
            // here in place of the 2000 ms used in initAccountView.
            tvCoin.startNumberDance(reward.newBalance.toString(), 1000, true, reward.oldBalance.toString(), 0)
            tvYb.startNumberDance(reward.newIngot.toString(), 1000, true, reward.oldIngot.toString(), 0)

            // A new RPEarnCashEntranceView is added to rlMain on every award, and nothing in this
            // class removes it.
            val rpEarnCashEntranceView = RPEarnCashEntranceView(this@FiveGameActivity)
            rlMain.addView(rpEarnCashEntranceView)
        }
    }

    override fun switchRewardImage(show: Boolean) {
        bodyBinding {
            if (show) {
                ivShowReward.visibility = View.VISIBLE
                val shake = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                shake.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(shake)
            } else {
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }

    /**
     * The waiting image and the countdown text are always shown or hidden together.
     */
    internal fun showWaitingRewardImage(show: Boolean) {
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
            // For time 5 the reward image is hidden and tvWaitTime reads "5s"; for 0 or less only
            // the waiting views are hidden, and the reward image is left as it was.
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
     * ThreadMode.MAIN delivers the event on the main thread, so refreshAccountInfo is called from
     * there whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(refreshAmountEvent: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }
}
