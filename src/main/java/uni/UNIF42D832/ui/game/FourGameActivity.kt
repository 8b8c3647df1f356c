/*
 * Runs a quiz screen that loads the question list and shows one question at a time with its answer
 * options, the account balances, reward bubbles, a share icon and top and bottom banner ads. Each
 * method overrides a hook of GameCommonActivity, which owns the shared state used here: questions,
 * index, accountInfo, showReward, rewardWaiting and answerAdapter. setAdapter and loadQuestuons
 * must run before initGameView, because it dereferences answerAdapter with !! and reads
 * questions[index]. Reward state reaches the screen through refreshQuestionView, showWaitingTime
 * and switchRewardImage, which decide between the reward image and the countdown.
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
import uni.UNIF42D832.databinding.ActivityFourGameBinding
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

/**
 * Binds ActivityFourGameBinding to MainViewModel and fills the base's hooks with this layout's
 * views.
 */
class FourGameActivity : GameCommonActivity<ActivityFourGameBinding, MainViewModel>() {
    companion object {
        private const val TAG = "FourGameActivity"
    }

    //显示等待领取奖励的图片
    fun showWaitingRewardImage(show: Boolean) = bodyBinding {
        if (show) {
            ivRewardWaiting.visibility = View.VISIBLE
            tvWaitTime.visibility = View.VISIBLE
        } else {
            ivRewardWaiting.visibility = View.GONE
            tvWaitTime.visibility = View.GONE
        }
    }

    override fun initAccountView() {
        // accountInfo must be set before this runs; every !! here throws NullPointerException if
        // it is still null.
        LogUtil.e(TAG, "账户余额:" + accountInfo!!.balance + ", " + accountInfo!!.ingot)
        bodyBinding {
            // tvCoin and tvYb get the target value first and "0" in the fourth slot, the slot that
            // showGetAwardView fills with the old value.
            tvCoin.startNumberDance(
                accountInfo!!.balance.toString(),
                2000,
                true,
                "0",
                0
            )
            tvYb.startNumberDance(
                accountInfo!!.ingot.toString(),
                2000,
                true,
                "0",
                0
            )
            // Only the exact string "YES" shows the share icon; any other value, null included,
            // hides it and stops its shake.
            if ("YES" == accountInfo!!.share) {
                imgShare.visibility = View.VISIBLE
                //抖动动画
                val shake = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                // Animation.INFINITE keeps the shake running until clearAnimation is called.
                shake.repeatCount = Animation.INFINITE
                imgShare.startAnimation(shake)
            } else {
                //清除动画
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    override fun initGameView() {
        val qb: QuestionBean = questions[index]
        // The cast needs options to be a mutable list at runtime, or it throws ClassCastException.
        val dataList = qb.options as MutableList<AnswerBean>
        // Restores an earlier answer: if select is "B", the first option keyed "B" gets selected =
        // true and the loop stops.
        if (!qb.select.isNullOrEmpty()) {
            for (ab in dataList) {
                if (ab.key == qb.select) {
                    ab.selected = true
                    break
                }
            }
        }
        //设置回答记录
        answerAdapter!!.set(dataList)

        bodyBinding {
            tvQuestion.text = qb.text
            tvNum.text = (index + 1).toString()
            rvAnswer.apply {
                //方法一：getLayoutManager()为空.可以采用下面的代码
                val layoutManager = LinearLayoutManager(context)
                layoutManager.orientation = RecyclerView.VERTICAL
                setLayoutManager(layoutManager)
                addItemDecoration(VerticalItemDecoration(20, context))
                adapter = answerAdapter
            }

            // Glide falls back to the default head image if the avatar fails to load.
            Glide.with(this@FourGameActivity)
                .load(BaseLibApp.getUserModel().avatar)
                .error(R.mipmap.default_head_portrait)
                .into(imgHead)
            tvUsername.text = "用户：" + BaseLibApp.getUserModel().userName
            //跳转到用户中心
            lnlUser.setOnClickListener {
                gotoUserCenterActivity()
            }
            //初始化金额
            tvCoin.setText("0")
            //跳转到我的钱包
            tvCoin.setOnClickListener {
                // The null check keeps a tap before the account loads from crashing; coins open
                // the wallet with 1, ingots with 2.
                accountInfo?.let {
                    gotoWalletActivity(1, it.balance)
                }
            }
            tvYb.setText("0")
            //跳转到我的钱包
            tvYb.setOnClickListener {
                accountInfo?.let {
                    gotoWalletActivity(2, it.ingot)
                }
            }

            //跳转到分享
            imgShare.setOnClickListener {
                gotoShareActivity()
            }
           //抖动动画
            val shake = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            shake.repeatCount = Animation.INFINITE

            bubble1.startAnimation(shake)
            bubble1.setOnClickListener {
                // Each bubble sets the base's bubble flag before it calls showRewardAd, so the
                // base can tell bubble ads from other reward ads.
                bubble = true
                //全屏视频广告
                showRewardAd()
            }
            val shakeVertical = AnimationUtils.loadAnimation(applicationContext, R.anim.shake_vertical)
            shakeVertical.repeatCount = Animation.INFINITE

            bubble2.startAnimation(shakeVertical)
            bubble2.setOnClickListener {
                bubble = true
                //全屏视频广告
                showRewardAd()
            }
            bubble3.startAnimation(shake)
            bubble3.setOnClickListener {
                bubble = true
                //全屏视频广告
                showRewardAd()
            }

            ivShowReward.startAnimation(shake)

            imgShare.startAnimation(shake)

            //显示任务完成
            if ("0".toInt() > 0) {
                lnlTask.visibility = View.VISIBLE
            } else {
                lnlTask.visibility = View.GONE
            }
            lnlTask.setOnClickListener {
                //跳转到答题结果界面
                gotoResultActivity(0, false, index)
            }
        }
    }

    //先从mmkv中获取题目，没有就从raw中获取
    override fun loadQuestuons() {
        // The list is cached under "four_questions", and progress is kept per day under
        // "four_questionIndex_" plus the date.
        val mmkvStr: String? = mmkv.decodeString("four_questions")
        val date: String = DateUtil.getDate()
        // A missing or empty cache falls back to the bundled raw resource.
        if (mmkvStr == null || mmkvStr.isEmpty()) { //从raw中获取
            val json = ReadUtil.getRaw(this, R.raw.questions_proverb)
            val list = GsonUtils.fromJson(json, QuestionListBean::class.java)
            //手动打乱顺序
            CollectionUtils.shuffle(list)

            val qcount = 0
            //获取子列表
            if (qcount > 0) {
                questions = ArrayList(list.subList(0, qcount))
            } else {
                // The raw list must hold at least 200 entries, or subList throws
                // IndexOutOfBoundsException; index is left unchanged on this path.
                questions = ArrayList(list.subList(0, 200))
            }
        } else { //从mmkv中获取
            questions = GsonUtils.fromJson(mmkvStr, QuestionListBean::class.java)
            //获取今日答题的题目序号
            index = mmkv.decodeInt("four_questionIndex_$date")
        }
    }

    //刷新账户余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }

    override fun refreshQuestionView() {
        bodyBinding {
            tvQuestion.text = questions[index].text
            tvNum.text = (index + 1).toString()

            // showReward wins over rewardWaiting. With showReward true, only the reward image
            // shows. With it false, the countdown shows only if rewardWaiting is true.
            if (showReward) {
                //显示等待领取奖励的图片
                showWaitingRewardImage(false)
                //切换领取奖励的图片
                switchRewardImage(true)
            } else {
                //切换领取奖励的图片
                switchRewardImage(false)
                //领取奖励等待中
                if (rewardWaiting) {
                    //显示等待领取奖励的图片
                    showWaitingRewardImage(true)
                } else {
                    //显示等待领取奖励的图片
                    showWaitingRewardImage(false)
                }
            }
        }
    }

    override fun removeBottomBannerAdView() {
        bodyBinding {
            // The old banner is removed before the container is hidden, so nothing stays attached
            // while it is gone.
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
            // Removing the old views first keeps a single banner in the container and lets the
            // same banner view be added again without a second parent.
            bannerAdContainer?.removeAllViews()
            bannerAdContainer?.addView(mBannerView)
        }
    }

    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding {
            // Both counters animate from the old value to the new value in 1000 ms.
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

            // A new entrance view is added to rlMain on each award; nothing here removes an
            // earlier one.
            val entranceView = RPEarnCashEntranceView(this@FourGameActivity)
            rlMain.addView(entranceView)
        }
    }

    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            topBannerAdContainer.visibility = View.VISIBLE
            topBannerAdContainer?.removeAllViews()
            topBannerAdContainer?.addView(mBannerView)
        }
    }

    override fun showWaitingTime(time: Int) {
        bodyBinding {
            // Only a positive time shows the countdown, so 15 reads "15s" and the reward image is
            // hidden. Zero or less hides the countdown but does not bring the reward image back.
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
                //抖动动画
                val shake = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                shake.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(shake)
            } else {
                //清除动画
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }
}
