/*
 * Runs a quiz screen on top of GameCommonActivity. It loads a question list, shows the current
 * question with selectable answers, and lets the user move forward only after a correct answer,
 * with a five-second countdown and a reward ad the first time. Questions come from JSON stored in
 * mmkv, paired with an index saved under today's date, or else from a bundled raw file that is
 * shuffled. Click handlers and the refresh overrides read and write state shared with the base
 * class: index, questions, selectedItem, accountInfo and the reward flags. Other overrides update
 * the coin counters, the reward icons and the two banner containers.
 */
package uni.UNIF42D832.ui.game

import android.os.CountDownTimer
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
import toast.MessageToaster
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import uni.UNIF42D832.databinding.ActivityMainBinding
import uni.UNIF42D832.ui.adapter.QuizAnswerAdapter
import uni.UNIF42D832.ui.bean.AnswerBean
import uni.UNIF42D832.ui.bean.QuestionBean
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.bean.RewardBean
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ReadUtil
import uni.UNIF42D832.view.RPEarnCashEntranceView

class QuizActivity : GameCommonActivity<ActivityMainBinding, MainViewModel>() {

    // Counts down before the next question can be opened
    val countDownTimer: CountDownTimer = object : CountDownTimer(5 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division, so 4300 ms left shows 4. The guard skips writing a zero label, and
            // the final label comes from onFinish instead.
            if (millisUntilFinished / 1000 > 0) bodyBinding.txtTimer.text = "请稍后(${millisUntilFinished / 1000}s)"

        }

        override fun onFinish() {
            bodyBinding.imgNext.isClickable = true
            // On the last index the label switches to the submit text. For example, with 100
            // questions that happens at index 99.
            if (index == questions.size - 1) {
                bodyBinding.txtTimer.text = "提交测试"
            } else {
                bodyBinding.txtTimer.text = "下一题"
            }
        }
    }

    override fun initGameView() {
        // The current index must be inside questions. If the question has a stored select key, the
        // first option with that key is marked selected so the earlier choice shows again, and
        // break stops after that first match.
        val questionBean: QuestionBean = questions[index]
        // This cast throws ClassCastException if options is not a MutableList at runtime.
        val list = questionBean.options as MutableList<AnswerBean>
        if (!questionBean.select.isNullOrEmpty()) {
            for (bean in list) {
                if (bean.key == questionBean.select) {
                    bean.selected = true
                    break
                }
            }
        }
        // The !! throws if setAdapter has not already created the adapter.
        answerAdapter!!.set(list)
        bodyBinding {

            txtTitle.text = questionBean.text
            txtQuizeNum.text = "${index + 1}/${questions.size}"

            val mLayoutManager = LinearLayoutManager(rvAnswer.context)
            mLayoutManager.orientation = LinearLayoutManager.VERTICAL
            rvAnswer.layoutManager = mLayoutManager
            rvAnswer.adapter = answerAdapter
            imgBack.setOnClickListener(View.OnClickListener {
                // Back does nothing at index 0. Calling onFinish directly after cancel makes Next
                // clickable again and resets its label at once, instead of waiting out the
                // countdown.
                if (index > 0) {
                    index--
                    countDownTimer.cancel()
                    countDownTimer.onFinish()
                    refreshView(false)
                }
            })

            imgNext.setOnClickListener(View.OnClickListener {
                // Next needs a non-empty selection that equals the answer. A wrong choice shows
                // the retry toast and leaves index unchanged.
                if (CheckUtil.isNotEmpty(selectedItem)) {
                    if (selectedItem == questions.get(index).answer) {
                        // A question already marked hasSee goes straight to showNext. Otherwise
                        // Next is disabled, the countdown starts and a reward ad is requested.
                        if (questions.get(index).hasSee) {
                            showNext(false)
                        } else {
                            bodyBinding.imgNext.isClickable = false
                            countDownTimer.start()
                            showRewardAd()
                        }
                    } else {
                        MessageToaster.show(this@QuizActivity, "请重新作答")
                    }
                } else {
                    MessageToaster.show(this@QuizActivity, "请选择答案")
                }
            })
            // If the avatar fails to load, the default head image is shown.
            Glide.with(this@QuizActivity).load(BaseLibApp.getUserModel().avatar)
                .error(R.mipmap.default_head_portrait).into(imgHead)
            tvUsername.text = "用户：" + BaseLibApp.getUserModel().userName
            lnlUser.setOnClickListener(View.OnClickListener { gotoUserCenterActivity() })
            tvCoin.setText("0")
            tvCoin.setOnClickListener(View.OnClickListener {
                // Taps are ignored until accountInfo is loaded. Type 1 opens the wallet with the
                // balance, and type 2 opens it with the ingot value.
                if (accountInfo == null) return@OnClickListener
                gotoWalletActivity(1, accountInfo!!.balance)
            })
            tvYb.setText("0")
            tvYb.setOnClickListener(View.OnClickListener {
                if (accountInfo == null) return@OnClickListener
                gotoWalletActivity(
                    2,
                    accountInfo!!.ingot
                )
            })
            imgShare.setOnClickListener(View.OnClickListener { gotoShareActivity() })
            // This single Animation instance is shared by bubble1, bubble3, ivShowReward and
            // imgShare. Only bubble2 gets its own vertical animation.
            val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            animation.repeatCount = Animation.INFINITE
            bubble1.startAnimation(animation)
            bubble1.setOnClickListener(View.OnClickListener {
                // Each bubble sets bubble to true before asking for the ad. The Next path calls
                // showRewardAd without setting it.
                bubble = true
                showRewardAd()
            })
            val verticalShakeAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake_vertical)
            verticalShakeAnimation.repeatCount = Animation.INFINITE
            bubble2.startAnimation(verticalShakeAnimation)
            bubble2.setOnClickListener(View.OnClickListener {
                bubble = true
                showRewardAd()
            })
            bubble3.startAnimation(animation)
            bubble3.setOnClickListener(View.OnClickListener {
                bubble = true
                showRewardAd()
            })
            ivShowReward.startAnimation(animation)
            imgShare.startAnimation(animation)
            val limitNum = 0
            // With limitNum fixed at 0, the task row is always hidden.
            if (limitNum > 0) lnlTask.visibility = View.VISIBLE else lnlTask.visibility = View.GONE
            lnlTask.setOnClickListener(View.OnClickListener {
                gotoResultActivity(
                    0,
                    false,
                    index
                )
            })
        }

    }

    override fun setAdapter() {
        // Creates the adapter that initGameView later binds to rvAnswer.
        answerAdapter = QuizAnswerAdapter()
    }

    override fun loadQuestuons() {
        // A stored list takes priority. The index key carries today's date, so a saved position
        // only carries over within the same day. If the key is missing, decodeInt returns MMKV's
        // default of 0.
        val questionStr: String? = mmkv.decodeString("quiz_questions")
        val date = DateUtil.getDate();
        if (!questionStr.isNullOrEmpty()) {
            questions = GsonUtils.fromJson(questionStr, QuestionListBean::class.java)

            index = mmkv.decodeInt("quiz_questionIndex_" + date)
        } else {
            val jsonString = ReadUtil.getRaw(this@QuizActivity, R.raw.questions)
            val questionBeans = GsonUtils.fromJson(jsonString, QuestionListBean::class.java)

            //打乱顺序
            CollectionUtils.shuffle(questionBeans)

            // The limit is always 0 here, so the first 100 shuffled questions are kept.
            val limitNum = 0
            // Only values from 1 to 99 switch to the shorter slice.
            val limited = limitNum in 1..99
            questions =
                ArrayList(if (limited) questionBeans.subList(0, limitNum) else questionBeans.subList(0, 100))
        }
    }

    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding {
            // Both counters count up from the old values to the new ones over 1000 ms. Each call
            // also adds another RPEarnCashEntranceView to rlMain.
            tvCoin.startNumberDance(
                reward.newBalance.toString(),
                1000, true, reward.oldBalance.toString(), 0
            )
            tvYb.startNumberDance(reward.newIngot.toString(), 1000, true, reward.oldIngot.toString(), 0)

            val rpEarnCashEntranceView = RPEarnCashEntranceView(this@QuizActivity)
            rlMain.addView(rpEarnCashEntranceView)
        }
    }

    override fun showWaitingTime(time: Int) {
        bodyBinding {
            // A positive time hides the reward icon and shows the waiting icon with its seconds.
            // Zero or less hides only the waiting icon and leaves ivShowReward as it was.
            if (time > 0) {
                switchRewardImage(false)
                showWaitingRewardImage(true)
                tvWaitTime.setText("${time}s")
            } else {
                showWaitingRewardImage(false)
            }
        }
    }

    override fun switchRewardImage(show: Boolean) {
        bodyBinding {
            // Each time the icon is shown, a fresh repeating shake animation is loaded. Hiding it
            // clears the animation before setting GONE.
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

    override fun refreshQuestionView() {
        bodyBinding {
            // The back icon is grey only at the first question.
            if (index == 0) imgBack.setImageResource(R.mipmap.back_gray) else imgBack.setImageResource(R.mipmap.back)
            txtTitle.setText(questions[index].text)
            txtQuizeNum.setText("${index + 1}/${questions.size}")

            // showReward takes priority over rewardWaiting, so this method never leaves both icons
            // visible.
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
            // The container is cleared before the banner is added, so it holds at most one banner
            // view.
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

    override fun removeTopBannerAdView() {
        bodyBinding {
            // Removing a banner clears its views and collapses the container. The other banner
            // slot is left alone.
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

    override fun initAccountView() {
        // accountInfo must be non-null here, because every access uses !!.
        LogUtil.e(TAG, "账户余额:${accountInfo!!.balance}, ${accountInfo!!.ingot}")
        bodyBinding {
            // Both counters count up from 0 over 2000 ms.
            tvCoin.startNumberDance(accountInfo!!.balance.toString(), 2000, true, "0", 0)
            tvYb.startNumberDance(accountInfo!!.ingot.toString(), 2000, true, "0", 0)
            // The share icon appears only when share is exactly the string YES. Any other value,
            // including null, hides it.
            if ("YES" == accountInfo!!.share) {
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
     * Delivered on the main thread, so view work triggered by the refresh stays on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any pending onTick or onFinish from writing to bodyBinding after the
        // activity is destroyed.
        countDownTimer.cancel()
    }

    companion object {
        private const val TAG = "QuizActivity"
    }
}
