/*
 * Drives a fill-in-the-blank idiom quiz screen on top of GameCommonActivity, which holds the
 * shared state used here (questions, index, accountInfo, answerAdapter, the reward flags and mmkv)
 * and calls these overrides. loadQuestuons fills questions and index, then initGameView renders
 * the current question, its answer options and the user, coin and bubble views.
 * refreshQuestionView redraws only the question text and the reward icons, so that the ad icon and
 * the countdown icon are never shown together. The banner, account and award methods update their
 * containers in place from data the base class passes in.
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

import uni.UNIF42D832.databinding.ActivityIdiomGameBinding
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
 * 成语猜猜猜
 */
class IdiomGameActivity : GameCommonActivity<ActivityIdiomGameBinding, MainViewModel>() {

    /**
     * Lays the three characters of text into four slots, leaving the slot at inputIndex empty and
     * highlighted while the characters fill the others in order. For example, text "ABC" with
     * inputIndex 2 gives tv1 A, tv2 B, tv3 blank and tv4 C. text must hold at least three
     * characters, and an inputIndex outside 0..3 leaves all four views as they were.
     */
    private fun showQuestion(text: String, inputIndex: Int) {
        bodyBinding {
            text[1]
            when (inputIndex) {
                0 -> {//第1个字留空
                    tv1.text = ""
                    tv1.background = getDrawable(R.mipmap.bg_idiom_item_selected)

                    tv2.text = "" + text[0]
                    tv2.background = getDrawable(R.mipmap.bg_idiom_item_normal)

                    tv3.text = "" + text[1]
                    tv3.background = getDrawable(R.mipmap.bg_idiom_item_normal)

                    tv4.text = "" + text[2]
                    tv4.background = getDrawable(R.mipmap.bg_idiom_item_normal)
                }
                1 -> {//第2个字留空
                    tv2.text = ""
                    tv2.background = getDrawable(R.mipmap.bg_idiom_item_selected)

                    tv1.text = "" + text[0]
                    tv1.background = getDrawable(R.mipmap.bg_idiom_item_normal)

                    tv3.text = "" + text[1]
                    tv3.background = getDrawable(R.mipmap.bg_idiom_item_normal)

                    tv4.text = "" + text[2]
                    tv4.background = getDrawable(R.mipmap.bg_idiom_item_normal)
                }
                2 -> {//第3个字留空
                    tv3.text = ""
                    tv3.background = getDrawable(R.mipmap.bg_idiom_item_selected)

                    tv1.text = "" + text[0]
                    tv1.background = getDrawable(R.mipmap.bg_idiom_item_normal)

                    tv2.text = "" + text[1]
                    tv2.background = getDrawable(R.mipmap.bg_idiom_item_normal)

                    tv4.text = "" + text[2]
                    tv4.background = getDrawable(R.mipmap.bg_idiom_item_normal)
                }
                3 -> {//第4个字留空
                    tv4.text = ""
                    tv4.background = getDrawable(R.mipmap.bg_idiom_item_selected)

                    tv1.text = "" + text[0]
                    tv1.background = getDrawable(R.mipmap.bg_idiom_item_normal)

                    tv2.text = "" + text[1]
                    tv2.background = getDrawable(R.mipmap.bg_idiom_item_normal)

                    tv3.text = "" + text[2]
                    tv3.background = getDrawable(R.mipmap.bg_idiom_item_normal)
                }
            }
        }
    }

    /**
     * Shows or hides the waiting image and its countdown text together, so the two views always
     * share one visibility.
     */
    fun showWaitingRewardImage(isShow:Boolean){
        bodyBinding{
            if (isShow){
                ivRewardWaiting.visibility = View.VISIBLE
                tvWaitTime.visibility = View.VISIBLE
            }else{
                ivRewardWaiting.visibility = View.GONE
                tvWaitTime.visibility = View.GONE
            }
        }
    }

    /**
     * Requires accountInfo to be non-null. Both counters animate over 2000 ms from "0", the value
     * initGameView puts in them, up to the current balance and ingot.
     */
    override fun initAccountView() {
        val balance = accountInfo!!.balance
        LogUtil.e(TAG, "账户余额:" + balance + ", " + accountInfo!!.ingot)

        bodyBinding {
            tvCoin.startNumberDance(accountInfo!!.balance.toString(), 2000, true, "0", 0)
            tvYb.startNumberDance(accountInfo!!.ingot.toString(), 2000, true, "0", 0)

            //如果分享按钮可以使用，则要让分享的图标动起来
            if ("YES" == accountInfo!!.share) {
                imgShare.visibility = View.VISIBLE

                val shakeAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                shakeAnim.repeatCount = Animation.INFINITE
                imgShare.startAnimation(shakeAnim)
            } else {//不能用分享功能
                imgShare.clearAnimation()
                imgShare.visibility = View.GONE
            }
        }
    }

    /**
     * Renders questions[index]. answerAdapter must already exist, which setAdapter ensures,
     * because it is dereferenced with !!.
     */
    override fun initGameView() {
        val question = questions[index]
        val answerBeans = question.options as MutableList<AnswerBean>
        val userSelectAnswer = question.select
        // Restores an earlier choice by flagging the first option whose key equals the stored
        // select value. Later options with the same key stay unflagged.
        if (!userSelectAnswer.isNullOrEmpty()) {
            for (answerBean in answerBeans) {
                if (answerBean.key == question.select) {
                    answerBean.selected = true
                    break
                }
            }
        }

        // The options are handed to the adapter after the selected flag is set, so the restored
        // choice shows up in the list.
        answerAdapter!!.set(answerBeans)

        showQuestion(question.text, question.inputIndex)

        bodyBinding {
            tvNum.text = (index + 1).toString()
            //****************回答问题********
            //问题选项列表
            rvAnswer.apply {
                val layoutManager = LinearLayoutManager(context)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                setLayoutManager(layoutManager)
                //添加间距线
                addItemDecoration(VerticalItemDecoration(20, this.context))
                setAdapter(answerAdapter)
            }

            //用户资料
            Glide.with(this@IdiomGameActivity)
                .load(BaseLibApp.getUserModel().avatar)
                .error(R.mipmap.default_head_portrait)
                .into(imgHead)
            tvUsername.text = "用户：" + BaseLibApp.getUserModel().userName

            lnlUser.setOnClickListener {//点击用户资料
                gotoUserCenterActivity()
            }
            //-----用户资料完

            //*******金币和元宝的动画效果--开始*******
            tvCoin.text = "0"
            tvCoin.setOnClickListener {//金币
                // Clicks before the account has loaded are ignored rather than opening the wallet
                // with no amount.
                accountInfo ?: return@setOnClickListener
                gotoWalletActivity(1, accountInfo!!.balance)
            }
            tvYb.text = "0"
            tvYb.setOnClickListener {//元宝
                accountInfo ?: return@setOnClickListener
                gotoWalletActivity(2, accountInfo!!.ingot)
            }

            //点击分享图标
            imgShare.setOnClickListener {
                gotoShareActivity()
            }

            //气泡图标要动起来
            val shakeAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            shakeAnim.repeatCount = Animation.INFINITE
            bubble1.startAnimation(shakeAnim)
            bubble1.setOnClickListener {
                // The bubble flag is set before showRewardAd so the reward flow can tell that a
                // bubble started the ad.
                bubble = true
                showRewardAd()
            }

            val verticalShakeAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.shake_vertical)
            verticalShakeAnim.repeatCount = Animation.INFINITE
            bubble2.startAnimation(verticalShakeAnim)
            bubble2.setOnClickListener {
                bubble = true
                showRewardAd()
            }

            bubble3.startAnimation(shakeAnim)
            bubble3.setOnClickListener {
                bubble = true
                showRewardAd()
            }

            //广告奖励图标要一直动起来
            ivShowReward.startAnimation(shakeAnim)

            // This starts the shake on the share icon even when initAccountView has hidden it. A
            // hidden view shows nothing until initAccountView runs again with share equal to
            // "YES".
            imgShare.startAnimation(shakeAnim)

            if (Integer.parseInt("0") > 0) {
                lnlTask.visibility = View.VISIBLE
            } else {
                lnlTask.visibility = View.GONE
            }
            lnlTask.setOnClickListener {
                gotoResultActivity(0, false, index)
            }
        }

        //-----金币和元宝的动画效果---结束----
    }

    /**
     * A saved list under "idiom_questions" takes priority, so a user who has started keeps the
     * same questions. Only an empty or missing entry builds a new set.
     */
    override fun loadQuestuons() {
        //取本地保存的问题列表
        val questionJsonStr = mmkv.decodeString("idiom_questions")
        val today = DateUtil.getDate()
        if (questionJsonStr.isNullOrEmpty()) {
            //问题列表的json格式字符串
            val temp = ReadUtil.getRaw(this, R.raw.questions_idiom_new)

            //这是所有的问题
            var questionList = GsonUtils.fromJson(temp, QuestionListBean::class.java)
            //随机打乱问题
            CollectionUtils.shuffle(questionList)
            // With perDayRewardTime at 0 the range check fails, so the else branch takes the first
            // 50 shuffled questions. The raw list must hold at least 50 entries, or subList
            // throws.
            val perDayRewardTime = 0
            questions = if (perDayRewardTime in 1..49) {
                //取第1到X道题
                ArrayList(questionList.subList(0, perDayRewardTime))
            } else {//默认取前50道题
                ArrayList(questionList.subList(0, 50))
            }
        } else {//该用户回答过题则继续回答
            // The resume index is read from a key that ends in today's date. On a new day no value
            // is stored under that key yet, so the default value is used while the saved question
            // list is kept.
            questions = GsonUtils.fromJson(questionJsonStr, QuestionListBean::class.java)
            //用户获取回答的问题的下标
            index = mmkv.decodeInt("idiom_questionIndex_" + today)
        }
    }


    /**
     * Delivered on the main thread whatever thread posts the event, so refreshAccountInfo can touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent(refreshAmountEvent: RefreshAmountEvent) {
        LogUtil.e(TAG, "刷新事件，刷新账户余额信息")
        refreshAccountInfo()
    }


    /**
     * showReward takes precedence over rewardWaiting: when a reward is ready the waiting image is
     * hidden and the ad icon is shown. Otherwise the ad icon is hidden and the waiting image
     * follows rewardWaiting.
     */
    override fun refreshQuestionView() {
        val question = questions[index]
        showQuestion(question.text, question.inputIndex)
        bodyBinding {
            tvNum.text = (index + 1).toString()

            if(showReward){
                showWaitingRewardImage(false)
                switchRewardImage(true)
            }else{
                switchRewardImage(false)
                if (rewardWaiting)//等待奖励时显示等待图标
                    showWaitingRewardImage(true)
                else
                    showWaitingRewardImage(false)
            }
        }
    }

    /**
     * Clearing the views before hiding the container releases the banner view instead of only
     * making it invisible.
     */
    override fun removeBottomBannerAdView() {
        bodyBinding{
            bannerAdContainer.removeAllViews()
            bannerAdContainer.setVisibility(View.GONE)
        }
    }

    override fun removeTopBannerAdView() {
        bodyBinding{
            topBannerAdContainer.removeAllViews()
            topBannerAdContainer.visibility = View.GONE
        }
    }

    /**
     * Creates the adapter that initGameView fills and attaches, so this must run before
     * initGameView.
     */
    override fun setAdapter() {
        answerAdapter = CommonAnswerAdapter()
    }

    /**
     * Emptying the container first also lets the same banner instance be passed in again, because
     * adding a view that already has a parent throws.
     */
    override fun showBottomBannerAdView(mBannerView: WMBannerView) {
        bodyBinding{
            bannerAdContainer.visibility = View.VISIBLE
            //移除一下容器中的所有view，避免重复添加
            if (bannerAdContainer != null) {
                bannerAdContainer.removeAllViews()
                bannerAdContainer.addView(mBannerView)
            }
        }
    }

    /**
     * Animates both counters over 1000 ms from the old values to the new ones. Each call adds a
     * new RPEarnCashEntranceView to rlMain without removing earlier ones.
     */
    override fun showGetAwardView(reward: RewardBean) {
        bodyBinding {
            tvCoin.startNumberDance(reward.newBalance.toString(), 1000, true, reward.oldBalance.toString(), 0)
            tvYb.startNumberDance(reward.newIngot.toString(), 1000, true, reward.oldIngot.toString(), 0)
            //显示达到今天领取时间
            val view = RPEarnCashEntranceView(this@IdiomGameActivity)
            rlMain.addView(view)
        }
    }

    override fun showTopBannerAdView(mBannerView: WMBannerView) {
        bodyBinding {
            topBannerAdContainer.visibility = View.VISIBLE
            //移除一下容器中的所有view，避免重复添加
            if (topBannerAdContainer != null) {
                topBannerAdContainer.removeAllViews()
                topBannerAdContainer.addView(mBannerView)
            }
        }
    }

    /**
     * A positive time hides the ad icon and shows the countdown, so 5 is shown as "5s". Zero or
     * less hides the countdown but does not bring back the ad icon; refreshQuestionView or
     * switchRewardImage does that.
     */
    override fun showWaitingTime(time: Int) {
        bodyBinding{
            if(time > 0){//需要展示广告倒数时间
                switchRewardImage(false)
                showWaitingRewardImage(true)
                tvWaitTime.text = time.toString() + "s"
            }else{
                showWaitingRewardImage(false)
            }
        }
    }

    /**
     * A fresh infinite shake animation is loaded each time the icon is shown, replacing any
     * animation already running on it. Hiding clears the animation before setting GONE.
     */
    override fun switchRewardImage(show: Boolean) {
        bodyBinding{
            if (show) {//显示广告图标
                ivShowReward.visibility = View.VISIBLE
                val shakeAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                shakeAnim.repeatCount = Animation.INFINITE
                ivShowReward.startAnimation(shakeAnim)
            } else {//隐藏广告图标
                ivShowReward.clearAnimation()
                ivShowReward.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Log tag passed to LogUtil for the balance and refresh messages.
         */
        private const val TAG = "IdiomGameActivity"
    }
}
