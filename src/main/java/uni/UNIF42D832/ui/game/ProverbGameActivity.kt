/*
 * Runs the proverb quiz screen by filling in the hooks of GameCommonActivity with proverb-specific
 * questions, views and ads. Questions come either from a JSON string saved in mmkv, together with
 * a per-day index, or from the bundled raw file, which is shuffled and cut down. initGameView
 * binds the question at the shared index and wires the header, wallet, share and bubble controls.
 * refreshQuestionView, showWaitingTime and switchRewardImage read the shared showReward and
 * rewardWaiting state to choose between the reward icon and the countdown. Account and reward
 * figures animate into tvCoin and tvYb.
 */
package uni.UNIF42D832.ui.game

import android.annotation.SuppressLint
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
import uni.UNIF42D832.databinding.ActivityProverbGameBinding
import uni.UNIF42D832.ui.adapter.CommonAnswerAdapter
import uni.UNIF42D832.ui.bean.AnswerBean
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.bean.RewardBean
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ReadUtil
import uni.UNIF42D832.view.RPEarnCashEntranceView
import uni.UNIF42D832.view.VerticalItemDecoration

class ProverbGameActivity : GameCommonActivity<ActivityProverbGameBinding, MainViewModel>() {
    override fun setAdapter() {
        answerAdapter = CommonAnswerAdapter()
    }

    /**
     * A saved list resumes at an index read under a key that includes today's date, so a new day
     * looks up a different key. A fresh list is only assigned here, and this method neither saves
     * it nor sets index.
     */
    override fun loadQuestuons() {
        val storedQuestions = mmkv.decodeString("proverb_questions")
        val date = DateUtil.getDate()
        // A null or empty saved string takes the same path, so both load from the bundled raw
        // file.
        if (storedQuestions == null || storedQuestions.isEmpty()) {
            val bean =
                GsonUtils.fromJson<QuestionListBean>(
                    ReadUtil.getRaw(this, R.raw.questions_proverb),
                    QuestionListBean::class.java
                )
            CollectionUtils.shuffle(bean)
            val dayNum = 0
            if (dayNum > 0) {
                questions = ArrayList(bean.subList(0, dayNum))
            } else {
                // subList requires the shuffled list to hold at least 200 questions, or it throws
                // IndexOutOfBoundsException. ArrayList copies the slice so the result does not
                // depend on the shuffled source.
                questions = ArrayList(bean.subList(0, 200))
            }
        } else {
            questions = GsonUtils.fromJson(storedQuestions, QuestionListBean::class.java)
            // The date key must be built the same way wherever the index is saved, or the resume
            // position is lost.
            index = mmkv.decodeInt("proverb_questionIndex_" + date)
        }
    }

    override fun initAccountView() {
        // Every accountInfo!! here assumes the account info is already loaded. If it is null,
        // this throws instead of skipping the update.
        LogUtil.e(TAG, "账户余额:" + accountInfo!!
            .balance.toString() + ", " + accountInfo!!
            .ingot.toString() + "，出奖几率：" + accountInfo!!.showRatio)
        // Both counters count up from "0" over 2000 ms, so each call replays the full count.
        bodyBinding {
            tvCoin.startNumberDance(
                accountInfo!!.balance.toString(),
                2000,
                true,
                "0",
                0
            )
            tvYb.startNumberDance(accountInfo!!.ingot.toString(), 2000, true, "0", 0)
            // The literal sits on the left, so a null share value hides the share button instead
            // of throwing. The comparison is case-sensitive.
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

    /**
     * EventBus delivers this on the main thread, so refreshAccountInfo can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }

    private fun showWaitingRewardImage(show: Boolean) {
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

    @SuppressLint("SetTextI18n")
    override fun initGameView() {
        // index must be a valid position in questions, or this throws.
        val question = questions[index]
        val answers: MutableList<AnswerBean> = question.options as MutableList<AnswerBean>
        // This restores an earlier choice so the option shows as selected. The loop stops at the
        // first option whose key matches.
        if (!question.select.isNullOrEmpty()) {
            for (item in answers) {
                if (item.key == question.select) {
                    item.selected = true
                    break
                }
            }
        }
        // answer list
        answerAdapter!!.set(answers)
        bodyBinding {
            tvQuestion.text = question.text
            // index is zero-based, so index 0 is shown as "1".
            tvNum.text = (index + 1).toString()

            rvAnswer.apply {
                layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
                addItemDecoration(VerticalItemDecoration(20, context))
                adapter = answerAdapter
            }

            // head
            Glide.with(this@ProverbGameActivity)
                .load(BaseLibApp.getUserModel().avatar)
                .error(R.mipmap.default_head_portrait)
                .into(imgHead)
            tvUsername.text = "用户：" + BaseLibApp.getUserModel().userName
            lnlUser.setOnClickListener {
                gotoUserCenterActivity()
            }
            tvCoin.text = "0"
            // Taps before the account info has loaded are ignored. The wallet screen gets type 1
            // with the balance here and type 2 with the ingot below.
            tvCoin.setOnClickListener {
                if (accountInfo == null) {
                    return@setOnClickListener
                }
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
            val shake = AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.shake
            )
            // A single Animation instance is started on bubble1, bubble3, ivShowReward and
            // imgShare, so those views share its timing. Animation.INFINITE keeps it running until
            // clearAnimation is called.
            shake.repeatCount = Animation.INFINITE
            bubble1.startAnimation(shake)
            // All three bubbles set the shared bubble flag before calling showRewardAd, so the
            // reward flow cannot tell which bubble was tapped.
            bubble1.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            // bubble2 gets its own vertical animation, so it moves independently of the shared
            // shake.
            val shake_vertical = AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.shake_vertical
            )
            shake_vertical.repeatCount = Animation.INFINITE
            bubble2.startAnimation(shake_vertical)
            bubble2.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            bubble3.startAnimation(shake)
            bubble3.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            ivShowReward.startAnimation(shake)
            imgShare.startAnimation(shake)
            if (Integer.parseInt("0") > 0) {
                lnlTask.visibility = View.VISIBLE
            } else {
                lnlTask.visibility = View.GONE
            }
            lnlTask.setOnClickListener {
                gotoResultActivity(
                    0,
                    false,
                    index
                )
            }
        }
    }

    /**
     * removeAllViews runs before addView, so the container holds one banner at most, even when a
     * banner is shown repeatedly.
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
     * Clearing the views and hiding the container together leaves no empty gap where the banner
     * was.
     */
    override fun removeBottomBannerAdView() {
        bodyBinding {
            bannerAdContainer.removeAllViews()
            bannerAdContainer.visibility = View.GONE
        }
    }

    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            topBannerAdContainer.visibility = View.VISIBLE
            if (topBannerAdContainer != null) {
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
     * showReward takes precedence. When it is true, the reward icon shows and the countdown is
     * hidden. Otherwise the countdown shows only while rewardWaiting is true.
     */
    @SuppressLint("SetTextI18n")
    override fun refreshQuestionView() {
        bodyBinding {
            tvQuestion.text = questions[index].text
            tvNum.text = (index + 1).toString()
            if (showReward) {
                showWaitingRewardImage(false)
                switchRewardImage(true)
            } else {
                switchRewardImage(false)
                if(rewardWaiting){
                    showWaitingRewardImage(true)
                }else{
                    showWaitingRewardImage(false)
                }
            }
        }
    }

    /**
     * 显示（带抖动动画）或隐藏奖励图标
     */
    override fun switchRewardImage(show: Boolean) {
        bodyBinding {
            if (show) {
                ivShowReward.visibility = View.VISIBLE
                val shake = AnimationUtils.loadAnimation(
                    applicationContext,
                    R.anim.shake
                )
                shake.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(shake)
            } else {
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }

    /**
     * For example, time 5 hides the reward icon and shows "5s". A time of 0 or less hides the
     * countdown but does not bring the icon back, which is left to switchRewardImage or
     * refreshQuestionView.
     */
    override fun showWaitingTime(time: Int) {
        bodyBinding {

            if (time > 0) {
                switchRewardImage(false)
                showWaitingRewardImage(true)
                tvWaitTime.text = time.toString() + "s"
            } else {
                showWaitingRewardImage(false)
            }
        }
    }

    /**
     * The counters animate from the old to the new values over 1000 ms instead of starting at
     * zero. Each call adds another RPEarnCashEntranceView to rlMain.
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
            val rpEntrance = RPEarnCashEntranceView(this@ProverbGameActivity)
            rlMain.addView(rpEntrance)
        }
    }

    companion object {
        /**
         * This is the log tag used by the LogUtil.e calls above.
         */
        private const val TAG = "ProverbGameActivity"
    }
}
