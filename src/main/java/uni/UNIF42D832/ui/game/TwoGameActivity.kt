/*
 * Runs a proverb quiz screen by filling in the hooks that GameCommonActivity calls: question
 * loading, question and answer views, the account header, banner ads and reward prompts. All
 * methods share state owned by the base class, such as questions, index, answerAdapter,
 * accountInfo and the reward flags showReward and rewardWaiting. setAdapter must run before
 * initGameView, because initGameView dereferences answerAdapter with !!. Balance changes reach the
 * screen in two ways: through RefreshAmountEvent, which triggers refreshAccountInfo, and through
 * showGetAwardView, which animates the old and new amounts.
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
import uni.UNIF42D832.databinding.ActivityTwoGameBinding
import uni.UNIF42D832.ui.adapter.CommonAnswerAdapter
import uni.UNIF42D832.ui.bean.AnswerBean
import uni.UNIF42D832.ui.bean.QuestionBean
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.bean.RewardBean
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ReadUtil
import uni.UNIF42D832.view.RPEarnCashEntranceView
import uni.UNIF42D832.view.VerticalItemDecoration

class TwoGameActivity : GameCommonActivity<ActivityTwoGameBinding, MainViewModel>() {
    companion object {
        private const val TAG = "TwoGameActivity"
    }

    /**
     * Shows or hides the waiting icon and its countdown text together, so the icon never appears
     * without the remaining time next to it.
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

    override fun initGameView() {
        val item: QuestionBean = questions[index]
        // The cast throws ClassCastException if options is not a MutableList at runtime.
        val answerList: List<AnswerBean> = item.options as MutableList<AnswerBean>

        // Restores a saved answer by marking only the first option whose key matches item.select.
        // A null or empty select leaves every option unmarked.
        if (!item.select.isNullOrEmpty()) {
            for (answerBean in answerList) {
                if (answerBean.key == item.select) {
                    answerBean.selected = true
                    break
                }
            }
        }


        // Throws NullPointerException if setAdapter has not assigned answerAdapter yet.
        answerAdapter!!.set(answerList)
        bodyBinding {
            tvQuestion.text = item.text
            // index is zero-based, so index 0 is shown as question 1.
            tvNum.text = "${index+1}"
            rvAnswer.apply {
                layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
                addItemDecoration(VerticalItemDecoration(20, rvAnswer.context))
                adapter = answerAdapter
            }
            Glide.with(this@TwoGameActivity).load(BaseLibApp.getUserModel().avatar).error(R.mipmap.default_head_portrait).into(imgHead)
            tvUsername.text = "用户：${BaseLibApp.getUserModel().userName}"
            lnlUser.setOnClickListener { gotoUserCenterActivity() } // 用户中心
            // Starts at 0 until initAccountView animates the real amount in.
            tvCoin.text = "0"
            tvCoin.setOnClickListener {
                // Does nothing until accountInfo is loaded. The wallet opens with type 1 and the
                // balance.
                accountInfo?.run {
                    gotoWalletActivity(1, balance)
                }
            }
            tvYb.text = "0"
            tvYb.setOnClickListener {
                // Opens the wallet with type 2 and the ingot amount.
                accountInfo?.run {
                    gotoWalletActivity(2, ingot)
                }
            }
            imgShare.setOnClickListener { gotoShareActivity() }

            var shakeAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            shakeAnimation.repeatCount = Animation.INFINITE
            // One Animation instance is shared by bubble1, bubble3, ivShowReward and imgShare, so
            // those views shake in step.
            bubble1.startAnimation(shakeAnimation)
            bubble1.setOnClickListener {
                // Sets the shared bubble flag before showRewardAd, so the reward request is marked
                // as coming from a bubble.
                bubble = true
                showRewardAd()
            }

            var shakeVerticalAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake_vertical)
            shakeVerticalAnimation.repeatCount = Animation.INFINITE
            bubble2.startAnimation(shakeVerticalAnimation)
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

            val readMinutes = 0
            if (readMinutes > 0) {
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
        // Requires accountInfo to be non-null. Each !! here throws NullPointerException otherwise.
        LogUtil.e(TAG, "账户余额:${accountInfo!!.balance}, ${accountInfo!!.ingot}")
        bodyBinding {
            // Counts up from "0" to the current amount over 2000 ms.
            tvCoin.startNumberDance(accountInfo!!.balance.toString(), 2000, true, "0", 0)
            tvYb.startNumberDance(accountInfo!!.ingot.toString(), 2000, true, "0", 0)
            // Only the exact string "YES" shows the share button. Any other value, including null,
            // hides it and stops its shake.
            if ("YES" == accountInfo!!.share) {
                imgShare.visibility = View.VISIBLE
                var shakeAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                shakeAnimation.repeatCount = Animation.INFINITE
                imgShare.startAnimation(shakeAnimation)
            } else {
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    override fun loadQuestuons() {
        // A cached question list is reused when present. Otherwise a new list is built from the
        // raw resource.
        var questionsStr: String? = mmkv.decodeString("two_questions")
        val stamp = DateUtil.getDate()
        if (!questionsStr.isNullOrEmpty()) {
            questions = GsonUtils.fromJson(questionsStr, QuestionListBean::class.java)
            // The saved position is stored under a key that includes today's date stamp, so each
            // day has its own index.
            index = mmkv.decodeInt("two_questionIndex_$stamp")
        } else {
            var mData = GsonUtils.fromJson(
                ReadUtil.getRaw(this, R.raw.questions_proverb),
                QuestionListBean::class.java
            )
            // Shuffles the raw list so each new set draws proverbs in a random order.
            CollectionUtils.shuffle(mData)

            var total = 0
            if (total > 0) {
                questions = ArrayList<QuestionBean>(mData.subList(0, total))
            } else {
                // subList throws IndexOutOfBoundsException if the resource holds fewer than 200
                // questions.
                questions = ArrayList<QuestionBean>(mData.subList(0, 200))
            }
        }
    }

    /**
     * Delivered on the main thread, so refreshAccountInfo can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }

    override fun refreshQuestionView() {
        bodyBinding {

            tvQuestion.text = questions[index].text
            tvNum.text = "${index+1}"
            // Three display states. If showReward is set, the reward icon is shown and the waiting
            // icon hidden. Otherwise the reward icon is hidden and the waiting icon follows
            // rewardWaiting.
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

    override fun setAdapter() {
        answerAdapter = CommonAnswerAdapter()
    }

    /**
     * Removes any previous children before adding, so the container holds only this banner.
     */
    override fun showBottomBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            bannerAdContainer.visibility = View.VISIBLE
            bannerAdContainer?.let {
                it.removeAllViews()
                it.addView(mBannerView)
            }
        }
    }

    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding {
            // Animates each amount from its old value to its new value over 1000 ms. For example,
            // a balance moving from 120 to 150 counts through the values in between.
            tvCoin.startNumberDance(reward.newBalance.toString(), 1000, true, reward.oldBalance.toString(), 0)
            tvYb.startNumberDance(reward.newIngot.toString(), 1000, true, reward.oldIngot.toString(), 0)
            // Each call adds another RPEarnCashEntranceView to rlMain.
            var entranceView = RPEarnCashEntranceView(this@TwoGameActivity)
            rlMain.addView(entranceView)
        }
    }

    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            topBannerAdContainer.visibility = View.VISIBLE
            topBannerAdContainer?.let {
                it.removeAllViews()
                it.addView(mBannerView)
            }
        }
    }

    override fun showWaitingTime(time: Int) {
        bodyBinding {
            // A positive time, for example 5, hides the reward icon and shows "5s" beside the
            // waiting icon. Zero or a negative value hides only the waiting views and leaves the
            // reward icon as it is.
            if (time > 0) {
                switchRewardImage(false)
                showWaitingRewardImage(true)
                tvWaitTime.text = "${time}s"
            } else {
                showWaitingRewardImage(false)
            }
        }
    }

    override fun switchRewardImage(show: Boolean) {
        bodyBinding {
            if (show) {
                ivShowReward.visibility = View.VISIBLE
                // Loads a new infinite shake each time the icon is shown. The hide branch clears
                // it so the hidden view stops animating.
                var shakeAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                shakeAnimation.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(shakeAnimation)
            } else {
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }
}
