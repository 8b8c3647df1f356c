/*
 * Runs a proverb quiz screen by overriding hooks of GameCommonActivity, working on the inherited
 * questions list, index, answerAdapter, accountInfo and reward flags. loadQuestuons fills
 * questions either from the list cached in mmkv, restoring today's index, or from the raw JSON
 * file, shuffled and cut to 200. setAdapter must run before initGameView, which reads
 * questions[index], restores any earlier choice, binds options and wires clicks to wallet, share,
 * user centre and reward ads. refreshQuestionView, showWaitingTime and switchRewardImage move the
 * reward area between the reward icon, a countdown and nothing. Account figures come from
 * initAccountView, showGetAwardView and EventBus refresh events.
 */
package uni.UNIF42D832.ui.game

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.zenlenix.base.BaseLibApp
import com.zenlenix.utils.LogUtil
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.windmill.sdk.banner.WMBannerView
import event.RefreshAmountEvent
import androidx.recyclerview.widget.LinearLayoutManager
import online.youfujiahuiyx.youyoudm.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import uni.UNIF42D832.databinding.ActivitySixGameBinding
import uni.UNIF42D832.ui.adapter.CommonAnswerAdapter
import uni.UNIF42D832.ui.bean.AnswerBean
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.bean.RewardBean
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ReadUtil
import uni.UNIF42D832.view.VerticalItemDecoration
import uni.UNIF42D832.view.RPEarnCashEntranceView

/**
 * 谚语答题游戏界面
 */
class SixGameActivity : GameCommonActivity<ActivitySixGameBinding, MainViewModel>() {

    companion object {
        private const val TAG = "SixGameActivity"
    }

    /**
     * 显示等待展示奖励广告的进度
     */
    private fun showWaitingRewardImage(show: Boolean) {
        // Sets the waiting image and the countdown text together; only this method changes their
        // visibility.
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
        // accountInfo is force-unwrapped, so it must be loaded before this runs or a
        // NullPointerException is thrown.
        LogUtil.e(TAG, "账户余额:${accountInfo!!.balance}, ${accountInfo!!.ingot}")
        bodyBinding {
            // Passes "0" where showGetAwardView passes the previous balance.
            tvCoin.startNumberDance(accountInfo!!.balance.toString(), 2000, true, "0", 0)
            tvYb.startNumberDance(accountInfo!!.ingot.toString(), 2000, true, "0", 0)
            //获取分享是否开启
            val share = accountInfo!!.share
            // Only the exact string "YES" shows the share button; any other value, null included,
            // hides it and stops its shake.
            if ("YES" == share) {
                imgShare.visibility = View.VISIBLE
                val loadAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                // Animation.INFINITE keeps the shake running until clearAnimation is called.
                loadAnimation.repeatCount = Animation.INFINITE
                imgShare.startAnimation(loadAnimation)
            } else {
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    override fun initGameView() {
        // Throws if index is outside questions, for example a restored index at or beyond the list
        // size.
        val currentQuestion = questions[index]
        // The options are marked in place, so the selection is written into the question's own
        // option objects.
        val optionsBeanList = currentQuestion.options as MutableList<AnswerBean>
        //判断答案，若曾用户选择过，则判断并显示正确的结果
        if (!currentQuestion.select.isNullOrEmpty()) {
            for (optionsBean in optionsBeanList) {
                // Only the first option whose key equals the stored choice is marked, because of
                // the break.
                if (optionsBean.key == currentQuestion.select) {
                    optionsBean.selected = true
                    break
                }
            }
        }
        // answerAdapter is force-unwrapped, so setAdapter must have run first.
        answerAdapter!!.set(optionsBeanList)
        bodyBinding {
            tvQuestion.text = currentQuestion.text
            // index is zero-based, so index 0 shows as question "1".
            tvNum.text = "${index + 1}"
            rvAnswer.layoutManager = LinearLayoutManager(rvAnswer.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            rvAnswer.addItemDecoration(
                VerticalItemDecoration(20, rvAnswer.context)
            )
            rvAnswer.adapter = answerAdapter
            //显示用户头像和名称
            Glide.with(this@SixGameActivity).load(BaseLibApp.getUserModel().getAvatar())
                .error(R.mipmap.default_head_portrait).into(imgHead)
            tvUsername.text = "用户：${BaseLibApp.getUserModel().getUserName()}"
            //进入用户中心
            lnlUser.setOnClickListener {
                gotoUserCenterActivity()
            }
            // 打开积分页面
            tvCoin.text = "0"
            //打开账户页面
            tvCoin.setOnClickListener {
                // Clicks before accountInfo is loaded do nothing; wallet type 1 is for balance, 2
                // for ingot.
                accountInfo?.let {
                    gotoWalletActivity(
                        1,
                        it.balance
                    )
                }
            }
            tvYb.text = "0"
            //打开元宝页面
            tvYb.setOnClickListener {
                accountInfo?.let {
                    gotoWalletActivity(
                        2,
                        it.ingot
                    )
                }
            }
            //跳转到分享界面
            imgShare.setOnClickListener {
                gotoShareActivity()
            }
            //显示动画，同一个动画实例供多个视图使用
            val loadAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            loadAnimation.repeatCount = Animation.INFINITE
            bubble1.startAnimation(loadAnimation)
            //点击气泡观看激励广告
            bubble1.setOnClickListener {
                // All three bubbles set the shared bubble flag before requesting the reward ad.
                bubble = true
                showRewardAd()
            }
            // bubble2 gets its own vertical animation; bubble1, bubble3, ivShowReward and imgShare
            // share the single shake instance.
            val verticalAnimation =
                AnimationUtils.loadAnimation(applicationContext, R.anim.shake_vertical)
            verticalAnimation.repeatCount = Animation.INFINITE
            bubble2.startAnimation(verticalAnimation)
            bubble2.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            bubble3.startAnimation(loadAnimation)
            bubble3.setOnClickListener {
                bubble = true
                showRewardAd()
            }
            ivShowReward.startAnimation(loadAnimation)
            imgShare.startAnimation(loadAnimation)
            // With 0 this comparison is false, so lnlTask always ends up GONE.
            if ("0".toInt() > 0) {
                lnlTask.visibility = View.VISIBLE
            } else {
                lnlTask.visibility = View.GONE
            }
            lnlTask.setOnClickListener {
                //跳转到结果显示页面
                gotoResultActivity(0, false, index)
            }
        }
    }

    override fun loadQuestuons() {
        val question_key = "six_questions"
        // Returns null when nothing is cached under this key, which leads to the raw-file branch.
        val questionsArray = mmkv.decodeString(question_key)
        val dateSign = DateUtil.getDate()
        // On a fresh load the index is not read from mmkv and keeps whatever value it already has.
        if (questionsArray.isNullOrEmpty()) {
            val questionListBean = GsonUtils.fromJson(
                ReadUtil.getRaw(this, R.raw.questions_proverb),
                QuestionListBean::class.java
            )
            // Shuffles in place, so each fresh load starts from a different order.
            CollectionUtils.shuffle(questionListBean)
            // The count is 0 here, so the else branch takes the first 200. subList throws
            // if the raw file holds fewer than 200 questions.
            val showQuesionCount = 0
            // A positive count such as 50 would take the first 50 shuffled questions.
            questions = if (showQuesionCount > 0) {
                ArrayList(questionListBean.subList(0, showQuesionCount))
            } else {
                ArrayList(questionListBean.subList(0, 200))
            }
        } else {
            questions = GsonUtils.fromJson(questionsArray, QuestionListBean::class.java)
            // The key includes today's date, so on a new day it differs and decodeInt returns its
            // default of 0 while the cached list is kept.
            index = mmkv.decodeInt("six_questionIndex_${dateSign}")
        }
    }

    //刷新账户余额事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        // ThreadMode.MAIN delivers this on the main thread, so refreshAccountInfo may update
        // views.
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }

    override fun refreshQuestionView() {
        bodyBinding {
            tvQuestion.text = questions[index].text
            tvNum.text = "${index + 1}"
            //根据奖励状态切换奖励图标或等待图标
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
            // Empties and hides the container so no stale banner stays on screen.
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

    override fun showBottomBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            bannerAdContainer.visibility = View.VISIBLE
            bannerAdContainer?.apply {
                // Clearing first leaves exactly one banner, and detaches mBannerView if it was
                // already inside this container before it is added again.
                removeAllViews()
                addView(mBannerView)
            }
        }
    }

    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding {
            // Animates from the old balance to the new one over the 1000 argument, and likewise
            // for ingots.
            tvCoin.startNumberDance(
                reward.newBalance.toString(),
                1000,
                true,
                reward.oldBalance.toString(),
                0
            )
            tvYb.startNumberDance(reward.newIngot.toString(), 1000, true, reward.oldIngot.toString(), 0)
            // Each call adds another RPEarnCashEntranceView to rlMain.
            var rpEarnCashEntranceView = RPEarnCashEntranceView(this@SixGameActivity)
            rlMain.addView(rpEarnCashEntranceView)
        }
    }

    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            topBannerAdContainer.visibility = View.VISIBLE
            topBannerAdContainer?.apply {
                removeAllViews()
                addView(mBannerView)
            }
        }
    }

    override fun showWaitingTime(time: Int) {
        bodyBinding {
            // A positive time, e.g. 5, hides the reward icon and shows "5s"; zero or below hides
            // the waiting views without showing the reward icon.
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
                // A fresh infinite shake starts on each show; the hide branch clears it so the
                // repeat stops.
                val loadAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                loadAnimation.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(loadAnimation)
            } else {
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }
}
