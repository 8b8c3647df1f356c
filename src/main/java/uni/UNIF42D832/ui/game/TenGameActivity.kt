/*
 * Runs a quiz screen that shows one question at a time from a list, with the answer options, the
 * user header and the coin and ingot counters, and swaps reward, countdown and banner-ad views as
 * the overridden hooks of GameCommonActivity are called. loadQuestuons fills questions and may
 * restore index, and initGameView and refreshQuestionView then read questions[index], so the list
 * must be loaded before either runs. setAdapter must also run before initGameView, which
 * dereferences answerAdapter with !!. Account figures come from accountInfo, and a
 * RefreshAmountEvent on the main thread triggers refreshAccountInfo.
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
import uni.UNIF42D832.databinding.ActivityTenGameBinding
import uni.UNIF42D832.ui.adapter.CommonAnswerAdapter
import uni.UNIF42D832.ui.bean.AnswerBean
import uni.UNIF42D832.ui.bean.QuestionListBean
import uni.UNIF42D832.ui.bean.RewardBean
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ReadUtil
import uni.UNIF42D832.view.RPEarnCashEntranceView
import uni.UNIF42D832.view.VerticalItemDecoration

class TenGameActivity : GameCommonActivity<ActivityTenGameBinding, MainViewModel>() {

    companion object{
        private const val TAG = "TenGameActivity"
    }

    /**
     * Only creates the adapter; initGameView fills it with the current question's options and
     * attaches it to the list.
     */
    override fun setAdapter() {
        answerAdapter = CommonAnswerAdapter()
    }

    /**
     * Requires accountInfo to be non-null. Both counters animate from "0" up to the stored values
     * over 2000 ms.
     */
    override fun initAccountView() {
        LogUtil.e(TAG, "账户余额:" + accountInfo!!.balance + ", " + accountInfo!!.ingot)
        //金币、元宝及邀请好友控件
        bodyBinding {
            tvCoin.startNumberDance(accountInfo!!.balance.toString(), 2000, true, "0", 0)
            tvYb.startNumberDance(accountInfo!!.ingot.toString(), 2000, true, "0", 0)
            // Only the exact string "YES" shows the invite icon; any other value, including null,
            // hides it and stops its shake.
            if ("YES" == accountInfo!!.share) {
                imgShare.visibility = View.VISIBLE //邀请好友标志
                val animation = AnimationUtils.loadAnimation(
                    applicationContext,
                    R.anim.shake
                )
                // Animation.INFINITE makes the shake loop until clearAnimation is called.
                animation.repeatCount = Animation.INFINITE
                imgShare.startAnimation(animation)
            } else {
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    override fun initGameView() {
        // index must lie within questions, which loadQuestuons supplies.
        val question = questions[index]
        val options = question.options as MutableList<AnswerBean>
        //初始化原本选过了答案
        if (!question.select.isNullOrEmpty()) {
            for (answer in options) {
                if (answer.key == question.select) {
                    answer.selected = true
                    break
                }
            }
        }
        answerAdapter!!.set(options)
        //题目和页数控件
        bodyBinding{
            tvQuestion.text = question.text
            tvNum.text = (index+1).toString()
            //答案列表
            rvAnswer.layoutManager = LinearLayoutManager(rvAnswer.context).apply { orientation = RecyclerView.VERTICAL }
            rvAnswer.addItemDecoration(VerticalItemDecoration(5, rvAnswer.context))
            rvAnswer.adapter = answerAdapter
            //用户信息
            Glide.with(this@TenGameActivity).load(BaseLibApp.getUserModel().avatar)
                .error(R.mipmap.default_head_portrait).into(this.imgHead)
            tvUsername.text = "用户：${BaseLibApp.getUserModel().userName}"

        lnlUser.setOnClickListener{
            gotoUserCenterActivity()
        }
        // Counters read "0" here until initAccountView animates them to the real amounts.
        tvCoin.text = "0"
        tvCoin.setOnClickListener{
            // A tap before account info has loaded does nothing.
            if (accountInfo == null) return@setOnClickListener
            // The first argument tells the wallet which currency is meant: 1 for coins here, 2 for
            // ingots below.
            gotoWalletActivity(1, accountInfo!!.balance)
        }
        tvYb.text = "0"
        tvYb.setOnClickListener{
            if (accountInfo == null) return@setOnClickListener
            gotoWalletActivity(2, accountInfo!!.ingot)
        }

        imgShare.setOnClickListener{ gotoShareActivity() }

        //气泡控件
        val animation = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.shake
        )
        // This one looping animation object also drives bubble3, ivShowReward and imgShare below,
        // so all four shake together.
        animation.repeatCount = Animation.INFINITE

        bubble1.startAnimation(animation)
        bubble1.setOnClickListener {
            // bubble is set before showRewardAd so the reward flow can tell that the ad came from
            // a bubble tap.
            bubble = true
            showRewardAd()
        }

        val animation2 = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.shake_vertical
        )
        animation2.repeatCount = Animation.INFINITE

        bubble2.startAnimation(animation2)
        bubble2.setOnClickListener {
            bubble = true
            showRewardAd()
        }

        bubble3.startAnimation(animation)
        bubble3.setOnClickListener {
            bubble = true
            showRewardAd()
        }
        //奖励广告控件
        ivShowReward.startAnimation(animation)
        imgShare.startAnimation(animation)

        val taskCount = 0

        if (taskCount > 0) {
            lnlTask.visibility = View.VISIBLE
        }else {
            lnlTask.visibility = View.GONE
        }
        lnlTask.setOnClickListener{
            //进入获得金币任务
            gotoResultActivity(0, false, index)
        }
        }
    }



    override fun refreshQuestionView() {
        bodyBinding{
            // Only the question text and number change here; the answer options are not reloaded
            // by this method.
            tvQuestion.text = questions[index].text
            tvNum.text = (index + 1).toString()

            //奖励图标闪动与控制
            if (showReward) {
                showWaitingRewardImage(false)
                switchRewardImage(true)//有奖励则显示奖励图标
            }else {
                switchRewardImage(false)//无奖励则隐藏奖励图标
                if (rewardWaiting) {
                    showWaitingRewardImage(true)
                }else {
                    showWaitingRewardImage(false)
                }
            }
        }
    }

    /**
     * Shows or hides the waiting icon and its countdown text together, so they never disagree.
     */
    private fun showWaitingRewardImage(show:Boolean){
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

    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding{
            // Any earlier banner is removed first, so the container holds only the newest banner
            // view.
            topBannerAdContainer.visibility = View.VISIBLE
            topBannerAdContainer?.let {
                it.removeAllViews()
                it.addView(mBannerView)
            }
        }
    }

    override fun showBottomBannerAdView(mBannerView: WMBannerView) {
        bodyBinding{
            bannerAdContainer.visibility = View.VISIBLE
            bannerAdContainer?.let {
                it.removeAllViews()
                it.addView(mBannerView)
            }
        }


    }

    override fun removeTopBannerAdView() {
        bodyBinding{
            topBannerAdContainer.removeAllViews()
            topBannerAdContainer.visibility = View.GONE
        }
    }

    override fun removeBottomBannerAdView() {
        bodyBinding{
            bannerAdContainer.removeAllViews()
            bannerAdContainer.visibility = View.GONE
        }
    }

    /**
     * Each counter animates from its old value to its new value over 1000 ms, so a balance moving
     * from 100 to 150 counts up from 100.
     */
    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding{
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
            // A new entrance view is added to rlMain on every call.
            val entranceView = RPEarnCashEntranceView(this@TenGameActivity)
            rlMain.addView(entranceView)
        }
    }

    override fun showWaitingTime(time: Int) {
        //显示等待时间
        bodyBinding{
            // For example, time 5 hides the reward icon and shows "5s". A time of 0 or less hides
            // the countdown but does not bring the reward icon back.
            if (time>0) {
                switchRewardImage(false)
                showWaitingRewardImage(true)
                tvWaitTime.text = "${time}s"
            }
            else{
                showWaitingRewardImage(false)
            }
        }

    }

    /**
     * A fresh looping shake is loaded each time the icon is shown. Hiding it clears the animation
     * before setting GONE.
     */
    override fun switchRewardImage(show: Boolean){
        //显示奖励图标及动画效果
        bodyBinding{
            if (show) {
                ivShowReward.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(
                    applicationContext,
                    R.anim.shake
                )
                animation.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(animation)
            }else {
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }

    }

    override fun loadQuestuons() {
        // The saved question list is read from MMKV under "ten_questions". The saved position is
        // read under a key that includes today's date, so each day has its own index.
        val jsonTenQuestions = mmkv.decodeString("ten_questions")
        val day = DateUtil.getDate()
        // A null or empty saved list builds a new set from the bundled proverb questions.
        if (jsonTenQuestions == null || jsonTenQuestions.isEmpty()) {
            //初始化题库
            //成语题库
            val questionAll = GsonUtils.fromJson(
                ReadUtil.getRaw(this@TenGameActivity, R.raw.questions_proverb),
                QuestionListBean::class.java
            )
            // Shuffles the parsed list in place, so each new build starts in a different order.
            CollectionUtils.shuffle(questionAll)
            val count = 0
            questions = if (count > 0) {
                ArrayList(questionAll.subList(0, count))
            } else {
                // Keeps the first 200 shuffled questions, so the raw file must hold at least 200
                // entries or subList throws.
                ArrayList(questionAll.subList(0, 200))
            }
        } else {
            questions = GsonUtils.fromJson(
                jsonTenQuestions,
                QuestionListBean::class.java
            )
            // The index is restored only when the list comes from storage. On a day with no saved
            // index, decodeInt returns its default value.
            index = mmkv.decodeInt("ten_questionIndex_$day")
        }

    }

    /**
     * Delivered on the main thread so refreshAccountInfo can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(event: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")

        refreshAccountInfo()
    }
}
