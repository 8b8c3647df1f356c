/*
 * Runs a quiz screen. It restores a saved question list, or shuffles a bundled list and keeps 200
 * questions. It shows the question at index with its options in a vertical list. Next starts a
 * reward ad only when selectedItem matches the answer. It also swaps banner ads, the reward icon
 * and a waiting countdown, and animates the coin and ingot counters. Fields such as questions,
 * index, answerAdapter, accountInfo and selectedItem are not declared here, so they come from
 * GameCommonActivity. setAdapter must run before initGameView, because initGameView casts
 * answerAdapter with !!.
 */
package uni.UNIF42D832.ui.game

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlenix.base.BaseLibApp
import com.zenlenix.utils.CheckUtil
import com.zenlenix.utils.LogUtil
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.windmill.sdk.banner.WMBannerView
import event.RefreshAmountEvent
import online.youfujiahuiyx.youyoudm.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.MessageToaster
import uni.UNIF42D832.databinding.ActivityQuizPurpleBinding
import uni.UNIF42D832.ui.adapter.PurpleAnswerAdapter
import uni.UNIF42D832.ui.bean.AnswerBean
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.bean.RewardBean
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ReadUtil
import uni.UNIF42D832.view.RPEarnCashEntranceView

/**
 * Each override fills a GameCommonActivity hook with the views of ActivityQuizPurpleBinding.
 */
class QuizPurpleActivity : GameCommonActivity<ActivityQuizPurpleBinding, MainViewModel>() {

    companion object {
        private const val TAG = "QuizPurpleActivity"
    }

    /**
     * A saved list in MMKV wins over the raw resource. The shuffle branch leaves index as it is
     * and writes nothing back to storage.
     */
    override fun loadQuestuons() {
        val questions_str = mmkv.decodeString("purple_questions")
        val date = DateUtil.getDate()
        if (!questions_str.isNullOrEmpty()) {
            questions = GsonUtils.fromJson<QuestionListBean>(
                questions_str,
                QuestionListBean::class.java
            )
            // The index key carries today's date, while the list key has none. The list survives
            // across days, but MMKV's decodeInt returns 0 for a missing key, so each new day
            // starts at the first question.
            index = mmkv.decodeInt("purple_questionIndex_${date}")
        } else {
            //加载所有题目
            val questionListBean = GsonUtils.fromJson<QuestionListBean>(
                ReadUtil.getRaw(
                    this@QuizPurpleActivity,
                    R.raw.questions_proverb
                ),
                QuestionListBean::class.java
            )
            // Shuffling in place means each fresh load takes a different order, and a different
            // subset, of the raw questions.
            CollectionUtils.shuffle(questionListBean)
            val questionNum = 0
            questions = if (questionNum > 0) {
                // A positive questionNum would keep that many shuffled questions, e.g. 30 keeps
                // entries 0 to 29.
                ArrayList(questionListBean.subList(0, questionNum))
            } else {
                // questionNum is 0, so the first 200 shuffled questions are kept; subList
                // needs the raw file to hold at least 200 entries.
                ArrayList(questionListBean.subList(0, 200))
            }
        }
    }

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

    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            topBannerAdContainer.visibility = View.VISIBLE
            topBannerAdContainer?.removeAllViews()
            topBannerAdContainer?.addView(mBannerView)
        }
    }

    override fun showBottomBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            bannerAdContainer.visibility = View.VISIBLE
            bannerAdContainer?.removeAllViews()
            bannerAdContainer?.addView(mBannerView)
        }
    }

    /**
     * initGameView casts this field to PurpleAnswerAdapter, so replacing it with another adapter
     * type would throw there.
     */
    override fun setAdapter() {
        answerAdapter = PurpleAnswerAdapter()
    }

    /**
     * accountInfo must be non-null on entry, or the !! calls throw. The fourth argument of
     * startNumberDance is the start value, as showGetAwardView passes the old balance there.
     */
    override fun initAccountView() {
        LogUtil.e(TAG, "账户余额:${accountInfo!!.balance}, ${accountInfo!!.ingot}")
        bodyBinding {
            tvCoin.startNumberDance(accountInfo!!.balance.toString(), 2000, true, "0", 0)
            tvYb.startNumberDance(accountInfo!!.ingot.toString(), 2000, true, "0", 0)
            // Only the exact string "YES" shows the shaking share button; any other value,
            // including null, hides it and stops its animation.
            if ("YES" == accountInfo!!.share) {
                //允许分享
                imgShare.visibility = View.VISIBLE
                val shakeAnimation =
                    AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                shakeAnimation.repeatCount = Animation.INFINITE
                imgShare.startAnimation(shakeAnimation)
            } else {
                //禁止分享
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    override fun initGameView() {
        // index must lie within questions, so a stored index equal to or greater than
        // questions.size throws here.
        val questionBean = questions[index]
        val storedAnswerList = questionBean.options as MutableList<AnswerBean>
        val select = questionBean.select
        // Re-marks the option whose key equals the stored select, so a revisited question shows
        // its earlier choice; break stops at the first match.
        if (select.isNullOrEmpty().not()) {
            for (answerBean in storedAnswerList) {
                if (answerBean.key == questionBean.select) {
                    answerBean.selected = true
                    break
                }
            }
        }
        (answerAdapter!! as PurpleAnswerAdapter).apply {
            // The adapter gets the correct answer key before the options are set on it.
            this.answer = questionBean.answer
        }
        answerAdapter!!.set(storedAnswerList)

        bodyBinding {
            tvQuestion.text = questionBean.text
            // The counter is 1-based: index 4 in a 200-question list shows "5/200".
            tvNum.text = (index + 1).toString() + "/" + questions.size
            //答题界面
            rvAnswer.run {
                val mLayoutManager = LinearLayoutManager(context)
                mLayoutManager.orientation = LinearLayoutManager.VERTICAL
                layoutManager = mLayoutManager
                adapter = answerAdapter
            }
            Glide.with(this@QuizPurpleActivity).load(BaseLibApp.getUserModel().avatar)
                .error(R.mipmap.default_head_portrait)
                .into(imgHead)
            val theUsername = BaseLibApp.getUserModel().userName
            tvUsername.text = "用户：$theUsername"
            lnlUser.setOnClickListener {
                gotoUserCenterActivity()
            }
            // Both counters read "0" until a number animation writes a real value.
            tvCoin.text = "0"
            tvCoin.setOnClickListener {
                // Taps do nothing until accountInfo is loaded; 1 opens the wallet with the balance
                // and 2 with the ingot.
                accountInfo?.let {
                    gotoWalletActivity(1, it.balance)
                }

            }
            tvYb.text = "0"
            tvYb.setOnClickListener {
                accountInfo?.let {
                    gotoWalletActivity(2, it.ingot)
                }
            }

            tvNext.setOnClickListener {
                // An empty selection or a wrong answer only shows a toast and returns. A correct
                // one calls showRewardAd; moving to the next question is not done here.
                if (CheckUtil.isNotEmpty(selectedItem)) {
                    //答案正确就显示广告
                    if (selectedItem == questions[index].answer) {
                        showRewardAd()
                    } else {
                        MessageToaster.show(this@QuizPurpleActivity, "请重新作答")
                        return@setOnClickListener
                    }
                } else {
                    MessageToaster.show(this@QuizPurpleActivity, "请选择答案")
                    return@setOnClickListener
                }
            }
            imgShare.setOnClickListener {
                gotoShareActivity()
            }
            // This one Animation instance is shared by bubble1, bubble3, ivShowReward and
            // imgShare, while bubble2 gets its own vertical shake.
            var shakeAnimation =
                AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            shakeAnimation.repeatCount = Animation.INFINITE
            bubble1.startAnimation(shakeAnimation)
            bubble1.setOnClickListener {
                // Each bubble sets the shared bubble flag before showRewardAd; the Next path
                // leaves the flag as it is.
                bubble = true
                showRewardAd()
            }
            val verticalShakeAnim =
                AnimationUtils.loadAnimation(applicationContext, R.anim.shake_vertical)
            verticalShakeAnim.repeatCount = Animation.INFINITE
            bubble2.startAnimation(verticalShakeAnim)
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
            // tasksQuestions is fixed at 0, so lnlTask is always GONE, though its click listener
            // is still attached.
            val tasksQuestions = 0
            if (tasksQuestions > 0) {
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
     * Only the question text and the counter are updated here; the option list is left as
     * initGameView set it.
     */
    override fun refreshQuestionView() {
        bodyBinding {
            tvQuestion.text = questions[index].text
            tvNum.text = (index + 1).toString() + "/" + questions.size
            // With showReward set, the reward icon shows and the waiting view hides. Otherwise the
            // icon hides and the waiting view shows only while rewardWaiting is set.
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
     * A positive time, e.g. 5, hides the icon and shows "5s". Zero or a negative value hides the
     * countdown but does not bring the icon back.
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
     * Each show loads a fresh looping shake; hiding clears the animation before setting GONE.
     */
    override fun switchRewardImage(show: Boolean) {
        bodyBinding {
            if (show) {
                ivShowReward.visibility = View.VISIBLE
                val shakeAnimation =
                    AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                shakeAnimation.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(shakeAnimation)
            } else {
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }

    /**
     * The waiting image and its countdown text are always shown or hidden together.
     */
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

    /**
     * Counters animate from the old to the new amounts over 1000. Each call adds another
     * RPEarnCashEntranceView to rlMain, so repeated rewards stack views.
     */
    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding {
            tvCoin.startNumberDance(reward.newBalance.toString(), 1000, true, reward.oldBalance.toString(), 0)
            tvYb.startNumberDance(reward.newIngot.toString(), 1000, true, reward.oldIngot.toString(), 0)
            val rpEarnCashEntranceView = RPEarnCashEntranceView(this@QuizPurpleActivity)
            rlMain.addView(rpEarnCashEntranceView)
        }
    }

    /**
     * EventBus runs this on the main thread whichever thread posts the event, and each event
     * reloads the account through refreshAccountInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }
}
