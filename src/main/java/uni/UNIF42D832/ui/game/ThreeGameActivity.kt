/*
 * Runs a quiz screen on top of GameCommonActivity: it loads a question list, binds the current
 * question and its options into a RecyclerView, and wires the user, wallet, share and
 * reward-bubble controls. The base class holds the shared state (questions, index, accountInfo,
 * showReward, rewardWaiting, bubble) and calls the overridden hooks. setAdapter has to create
 * answerAdapter before initGameView runs, or the !! on it throws. Account figures arrive through
 * initAccountView and RefreshAmountEvent, and rewards through showGetAwardView. The reward icon
 * switches between a shaking ready image and a countdown.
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

import uni.UNIF42D832.databinding.ActivityThreeGameBinding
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
 * 答题界面
 */
class ThreeGameActivity : GameCommonActivity<ActivityThreeGameBinding, MainViewModel>() {
    companion object {
        private const val TAG = "ThreeGameActivity"
    }

    /**
     * Builds the whole screen for questions[index]: the option list, the header texts, the user
     * and wallet controls, and the looping bubble animations.
     */
    override fun initGameView() {
        val question = questions[index]
        val optionList = question.options as MutableList<AnswerBean>
        // Restores a previously saved answer by flagging the first option whose key equals
        // question.select, so the adapter renders it as chosen; with no saved answer every option
        // stays as loaded.
        if (!question.select.isNullOrEmpty()) {
            for (bean in optionList) {
                if (bean.key == question.select) {
                    bean.selected = true
                    break
                }
            }
        }
        answerAdapter!!.set(optionList)
        bodyBinding {
            tvQuestion.text = question.text
            // index is zero-based, so the first question (index 0) is shown as "1".
            tvNum.text = "${index + 1}"
            //回答
            rvAnswer.layoutManager = LinearLayoutManager(rvAnswer.context).apply { orientation = LinearLayoutManager.VERTICAL }
            rvAnswer.addItemDecoration(VerticalItemDecoration(20, rvAnswer.context))
            rvAnswer.adapter = answerAdapter
            //用户详情
            Glide.with(this@ThreeGameActivity)
                .load(BaseLibApp.getUserModel().avatar)
                .error(R.mipmap.default_head_portrait)
                .into(imgHead)
            tvUsername.text = "用户：${BaseLibApp.getUserModel().userName}"
            lnlUser.setOnClickListener {
                gotoUserCenterActivity()
            }
            // Both counters start at "0" and are only animated to real values by initAccountView
            // or showGetAwardView.
            tvCoin.text = "0"
            tvCoin.setOnClickListener {
                // accountInfo stays null until account data has loaded, so taps before then do
                // nothing instead of failing on the !! below.
                if (accountInfo == null) {
                    return@setOnClickListener
                }
                // Wallet type 1 carries the coin balance; type 2 below carries the ingot count.
                gotoWalletActivity(1, accountInfo!!.balance)
            }
            tvYb.text = "0"
            tvYb.setOnClickListener {
                if (accountInfo == null) {
                    return@setOnClickListener
                }
                gotoWalletActivity(2, accountInfo!!.ingot)
            }
            imgShare.setOnClickListener {
                gotoShareActivity()
            }
            val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            animation.repeatCount = Animation.INFINITE
            bubble1.startAnimation(animation)
            bubble1.setOnClickListener {
                // All three bubbles take this same path: set bubble to true, then request the
                // rewarded ad.
                bubble = true
                showRewardAd()
            }
            val verticalAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake_vertical)
            verticalAnimation.repeatCount = Animation.INFINITE
            bubble2.startAnimation(verticalAnimation)
            bubble2.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            // bubble3, ivShowReward and imgShare reuse the Animation instance started on bubble1.
            bubble3.startAnimation(animation)
            bubble3.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            ivShowReward.startAnimation(animation)
            imgShare.startAnimation(animation)
            // The value is 0, so the task entry starts hidden.
            if (Integer.parseInt("0") > 0) {
                lnlTask.visibility = View.VISIBLE
            } else {
                lnlTask.visibility = View.GONE
            }
            lnlTask.setOnClickListener {
                gotoResultActivity(0, false, index)
            }
        }
    }

    /**
     * Refreshes only the question text, the number and the reward icon. The options are not
     * rebound here. showReward takes priority; otherwise the countdown image shows only while
     * rewardWaiting is true. For example, showReward=false with rewardWaiting=true hides the ready
     * image and shows the countdown.
     */
    override fun refreshQuestionView() {
        bodyBinding {
            tvQuestion.text = questions[index].text
            tvNum.text = "${index + 1}"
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

    override fun setAdapter() {
        answerAdapter = CommonAnswerAdapter()
    }

    override fun loadQuestuons() {
        // A saved list takes precedence over the raw resource. Only that branch restores index,
        // and it uses a key built from today's date, so a different date reads the key fresh;
        // MMKV's decodeInt then yields 0.
        val jsonStr = mmkv.decodeString("three_questions")
        val date = DateUtil.getDate()
        if (jsonStr == null || jsonStr.isEmpty()) {
            val items = GsonUtils.fromJson(
                ReadUtil.getRaw(this, R.raw.questions_proverb),
                QuestionListBean::class.java
            )
            // Shuffles in place, so each fresh load picks a different subset and order.
            CollectionUtils.shuffle(items)
            val count = 0
            questions = if (count > 0) {
                ArrayList(items.subList(0, count)) //随机显示count个题
            } else {
                // The count is 0, so the shuffled list is cut to its first 200 items; the
                // raw file must hold at least 200 questions or subList throws.
                ArrayList(items.subList(0, 200)) //随机显示200个题
            }
        } else {
            // On this path questions keep the order they were saved in, along with any stored
            // select values.
            questions = GsonUtils.fromJson(
                jsonStr,
                QuestionListBean::class.java
            )
            index = mmkv.decodeInt("three_questionIndex_$date")
        }
    }

    override fun removeTopBannerAdView() {
        bodyBinding {
            topBannerAdContainer.removeAllViews()
            topBannerAdContainer.visibility = View.GONE
        }
    }

    /**
     * The container is emptied before the add so that only the newest banner is shown.
     */
    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            topBannerAdContainer.visibility = View.VISIBLE
            if (null != topBannerAdContainer) {
                topBannerAdContainer.removeAllViews()
                topBannerAdContainer.addView(mBannerView)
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
     * Mirrors showTopBannerAdView for the bottom container.
     */
    override fun showBottomBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            bannerAdContainer.visibility = View.VISIBLE
            if (null != bannerAdContainer) {
                bannerAdContainer.removeAllViews()
                bannerAdContainer.addView(mBannerView)
            }
        }
    }

    /**
     * 显示领取奖励的View
     */
    override fun showGetAwardView(reward: RewardBean) {
        // Each counter animates from the pre-reward value to the post-reward value over 1000 ms.
        // For example, a balance going from 100 to 150 counts up through that range.
        bodyBinding {
            //刷新金币
            tvCoin.startNumberDance(
                reward.newBalance.toString(),
                1000,
                true,
                reward.oldBalance.toString(),
                0
            )
            //刷新元宝
            tvYb.startNumberDance(
                reward.newIngot.toString(),
                1000,
                true,
                reward.oldIngot.toString(),
                0
            )
            // A new RPEarnCashEntranceView is added to rlMain on every call.
            val mRPEarnCashEntranceView = RPEarnCashEntranceView(this@ThreeGameActivity)
            rlMain.addView(mRPEarnCashEntranceView)
        }
    }

    /**
     * A positive time hides the ready image and shows the countdown, so time=5 displays "5s". Zero
     * or below hides the countdown but does not bring back the ready image; refreshQuestionView or
     * switchRewardImage does that.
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
     * Keeps the waiting image and its countdown text visible or hidden together.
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
     * Needs accountInfo to be non-null; every access uses !!. Both counters count up from "0" over
     * 2000 ms, twice as long as a reward update.
     */
    override fun initAccountView() {
        LogUtil.e(TAG, "账户余额:${accountInfo!!.balance}, ${accountInfo!!.ingot}")
        bodyBinding {
            //刷新金币
            tvCoin.startNumberDance(
                accountInfo!!.balance.toString(),
                2000,
                true,
                "0",
                0
            )
            //刷新元宝
            tvYb.startNumberDance(
                accountInfo!!.ingot.toString(),
                2000,
                true,
                "0",
                0
            )
            //刷新分享按钮
            if ("YES" == accountInfo!!.share) {
                // The share button shows and shakes only when share is exactly "YES"; any other
                // value, including null, stops its animation and hides it.
                imgShare.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                animation.repeatCount = Animation.INFINITE
                imgShare.startAnimation(animation)
            } else {
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    /**
     * Each show loads a fresh Animation. Hiding clears the running animation before setting GONE,
     * so the view does not keep animating while hidden.
     */
    override fun switchRewardImage(show: Boolean) {
        bodyBinding {
            if (show) {
                ivShowReward.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                animation.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(animation)
            } else {
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }

    /**
     * ThreadMode.MAIN has EventBus deliver this on the main thread whatever thread posted the
     * event, so the refresh that follows can update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }
}
