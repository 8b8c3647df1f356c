/*
 * Runs one quiz screen on top of GameCommonActivity, filling in the layout-specific steps the base
 * class calls. Questions come either from a cached JSON string in mmkv, with today's saved
 * position, or from a raw resource that is shuffled and cut to 200. The question at `index` and
 * its options are bound to a vertical list, account amounts are animated once `accountInfo` is
 * loaded, and taps on the bubbles ask for a reward ad. The reward icon, waiting icon, countdown
 * and banner containers are shown or hidden as the base class reports state changes.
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

import uni.UNIF42D832.databinding.ActivityOneGameBinding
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
 * `questions`, `index`, `accountInfo`, `answerAdapter`, `showReward`, `rewardWaiting` and `bubble`
 * are all inherited, so `loadQuestuons` must fill `questions` before `initGameView` reads
 * `questions[index]`.
 */
class OneGameActivity : GameCommonActivity<ActivityOneGameBinding, MainViewModel>() {

    companion object {
        private const val TAG = "OneGameActivity"
    }

    override fun loadQuestuons() {
        // A cached list wins over the resource. The saved position key carries today's date, so on
        // a new day the lookup misses and MMKV's default of 0 restarts at the first question of
        // the same cached list.
        val localQuestions = mmkv.decodeString("one_questions")
        val date = DateUtil.getDate()
        if (!localQuestions.isNullOrEmpty()) {
            questions = GsonUtils.fromJson(localQuestions, QuestionListBean::class.java)
            index = mmkv.decodeInt("one_questionIndex_$date")
            return
        }
        // The fresh path shuffles the full resource list and leaves `index` untouched.
        val assets = ReadUtil.getRaw(this, R.raw.questions_proverb)
        val questionList = GsonUtils.fromJson(assets, QuestionListBean::class.java)
        CollectionUtils.shuffle(questionList)
        // 设置了题数就取该数量，没有就取200
        val todayCount = 0
        // `todayCount` is 0 here, so the else branch takes the first 200 shuffled entries.
        // `ArrayList` copies them out of the `subList` view.
        if (todayCount > 0) {
            questions = ArrayList(questionList.subList(0, todayCount))
        } else {
            questions = ArrayList(questionList.subList(0, 200))
        }
    }

    override fun setAdapter() {
        answerAdapter = CommonAnswerAdapter()
    }


    /**
     * The wait icon and its countdown text are always shown or hidden together.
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


    override fun initAccountView() {
        // Every `!!` here throws if `accountInfo` is still null, so this may only run after the
        // account has been loaded.
        val coins = accountInfo!!.balance
        val ybs = accountInfo!!.ingot
        LogUtil.e(
            TAG,
            "账户余额:" + coins + ", " + ybs + ", " + accountInfo!!.showRatio.toString()
        )
        bodyBinding {
            // This is the same call `showGetAwardView` makes, with "0" in the place where that
            // method passes the old amount.
            tvCoin.startNumberDance(accountInfo!!.balance.toString(), 2000, true, "0", 0)
            tvYb.startNumberDance(accountInfo!!.ingot.toString(), 2000, true, "0", 0)
            // The match on "YES" is exact and case-sensitive. Any other value hides the share icon
            // and stops its shake.
            if ("YES" == accountInfo!!.share) {
                imgShare.visibility = View.VISIBLE
                val shake_cycle = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                shake_cycle.repeatCount = Animation.INFINITE
                imgShare.startAnimation(shake_cycle)
            } else {
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    override fun initGameView() {
        val questionBean = questions[index]
        // The cast lets items be flagged in place. When `select` holds a key, only the first
        // option with that key is marked, restoring an earlier answer; with a null or empty key
        // none is marked.
        val answers = (questionBean.options as MutableList<AnswerBean>)
        val selectedAnswerKey = questionBean.select
        if (!selectedAnswerKey.isNullOrEmpty()) {
            answers.filter { it.key == selectedAnswerKey }.getOrNull(0)
                ?.let { it.selected = true }
        }
        answerAdapter!!.set(answers)
        bodyBinding {
            tvQuestion.text = questionBean.text
            tvNum.text = (index + 1).toString()
            rvAnswer.apply {
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = RecyclerView.VERTICAL
                }
                addItemDecoration(VerticalItemDecoration(20, context))
                adapter = answerAdapter
            }
            Glide.with(this@OneGameActivity).load(BaseLibApp.getUserModel().avatar)
                .error(R.mipmap.default_head_portrait).into(imgHead)
            tvUsername.text = "用户：" + BaseLibApp.getUserModel().userName

            lnlUser.setOnClickListener {
                gotoUserCenterActivity()
            }

            // The amounts read "0" until `initAccountView` animates them. Taps before the account
            // loads are ignored; wallet type 1 receives the balance and type 2 the ingot.
            tvCoin.text = "0"
            tvCoin.setOnClickListener {
                if (accountInfo == null) {
                    return@setOnClickListener
                }
                gotoWalletActivity(
                    1,
                    accountInfo!!.balance
                )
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

            // This single Animation object is shared by `bubble1`, `bubble3`, `ivShowReward` and
            // `imgShare`. Each bubble sets the inherited `bubble` flag before asking for the
            // reward ad.
            val shakeMove = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            shakeMove.repeatCount = Animation.INFINITE
            bubble1.startAnimation(shakeMove)
            bubble1.setOnClickListener { // 点击事件
                bubble = true
                showRewardAd()
            }
            val shake_vertical = AnimationUtils.loadAnimation(
                applicationContext, R.anim.shake_vertical
            )
            shake_vertical.repeatCount = Animation.INFINITE
            bubble2.startAnimation(shake_vertical)
            bubble2.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            bubble3.startAnimation(shakeMove)
            bubble3.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            ivShowReward.startAnimation(shakeMove)
            imgShare.startAnimation(shakeMove)

            // With `limitDays` at 0 the task row stays hidden. Its tap opens the result screen at
            // the current `index`.
            var limitDays = 0
            if (limitDays > 0) {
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
     * EventBus delivers this on the main thread, so the account refresh can go on to touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }

    /**
     * Only the question text and number change here; the option list keeps whatever the adapter
     * last held. For example, `showReward` false and `rewardWaiting` true hide the reward icon and
     * show the wait icon with its countdown.
     */
    override fun refreshQuestionView() {
        bodyBinding {
            tvQuestion.text = questions[index].text
            tvNum.text = (index + 1).toString()
            // 根据奖励状态切换奖励图标和等待图标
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


    /**
     * Each show loads a fresh infinite shake. Hiding clears the animation before setting GONE.
     */
    override fun switchRewardImage(show: Boolean) {
        bodyBinding {
            if (show) {
                ivShowReward.visibility = View.VISIBLE
                val shakeAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                shakeAnim.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(shakeAnim)
            } else {
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }

    /**
     * Removing the child views as well as hiding the container means a later show starts from an
     * empty container.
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
     * The container is emptied before the new banner is added, so it holds only this one banner.
     */
    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            topBannerAdContainer.visibility = View.VISIBLE
            topBannerAdContainer?.let {
                it.removeAllViews()
                topBannerAdContainer.addView(mBannerView)
            }
        }
    }

    override fun showBottomBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            bannerAdContainer.visibility = View.VISIBLE
            bannerAdContainer?.let {
                it.removeAllViews()
                bannerAdContainer.addView(mBannerView)
            }
        }
    }

    /**
     * The amounts animate from the old values to the new ones, and a new `RPEarnCashEntranceView`
     * is added to `rlMain` on each call.
     */
    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding {
            tvCoin.startNumberDance(
                reward.newBalance.toString(), 1000, true,
                reward.oldBalance.toString(), 0
            )
            tvYb.startNumberDance(
                reward.newIngot.toString(), 1000, true,
                reward.oldIngot.toString(), 0
            )
            val view = RPEarnCashEntranceView(this@OneGameActivity)
            rlMain.addView(view)
        }
    }

    /**
     * A positive count such as 15 hides the reward icon and shows "15s". At 0 or below only the
     * wait image is hidden, and the reward icon is left as it was.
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
}
