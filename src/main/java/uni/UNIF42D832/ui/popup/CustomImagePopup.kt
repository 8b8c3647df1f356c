/*
 * A centered popup that shows a content area with a confirm label and a cancel icon, plays two
 * looping ripple animations, and loads a native feed ad into a container. Both taps are gated by
 * the shared clickable flag: the countdown timer clears it on every tick and sets it in onFinish,
 * and a non-positive countdownTime sets it at once. The caller must supply a non-null ad through
 * setWindNativeAdParams before the popup is created, because onCreate runs initView, which loads
 * the ad. onDismiss clears the ad views and stops the timer.
 */
package uni.UNIF42D832.ui.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdContainer
import com.windmill.sdk.natives.WMNativeAdData

import online.youfujiahuiyx.youyoudm.R

import uni.UNIF42D832.ui.natives.NativeAdDemoRender

/**
 * countdownTime is in seconds. type "TWO" selects a white final label color and any other value
 * selects #FD2451. showReward picks which of the two fixed labels the confirm text uses.
 */
@SuppressLint("ViewConstructor")
class CustomImagePopup(context: Context, val countdownTime: Int, val type: String, val showReward: Boolean) : CenterPopupView(context) {
    /**
     * Set only through setOnClickListener and read only when the content is tapped while
     * clickable, so it must be set before that tap.
     */
    private lateinit var onClickListener: OnClickListener
    /**
     * The views below are null until initView looks them up in the layout, and they are
     * dereferenced with !! after that.
     */
    private var imgCancel: ImageView? = null
    private var btnComfirm: TextView? = null
    private var lnlContent: LinearLayout? = null
    private var imgContent: ImageView? = null
    //波纹动画
    private var iv_wave: ImageView? = null
    /**
     * iv_wave1 and iv_wave2 carry the two looping ripple animations started in setAnim1 and
     * setAnim2.
     */
    private var iv_wave1: ImageView? = null
    private var iv_wave2: ImageView? = null
    //广告容器
    private var bannerAdContainer : RelativeLayout? = null
    /**
     * Must be non-null when onCreate runs, since loadNativeAd dereferences it with !!.
     */
    private var windNativeAd :WMNativeAd? = null

    //是否可点击
    private var clickable = false


    /**
     * Runs for countdownTime seconds with one tick per second. The seconds left are rounded up, so
     * with 5 the ticks read 5s, 4s and so on, and 4999 ms left shows 5s.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(countdownTime * 1000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val seconds = (millisUntilFinished + 999) / 1000
            // Only a tick with no time left would read "0s". It is skipped, and onFinish sets the
            // final label.
            if (seconds > 0) {
                // Reasserted on every tick, so during the countdown neither tap does anything, the
                // cancel icon stays hidden and the confirm label stays grey.
                clickable = false
                imgCancel!!.visibility = View.INVISIBLE
                btnComfirm!!.setTextColor(Color.GRAY)
                val text = if(showReward)"领取奖励" else "下一题";
                // For example, with 3 seconds left the label reads the chosen text followed by "
                // 3s".
                btnComfirm!!.text =text +" ${seconds}s"
            }
        }

        override fun onFinish() {
            // Enables both taps, shows the cancel icon and drops the seconds suffix from the
            // label.
            clickable = true
            imgCancel!!.visibility = View.VISIBLE
            if("TWO" == type){
                btnComfirm!!.setTextColor(Color.parseColor("#FFFFFF"))
            }else{
                btnComfirm!!.setTextColor(Color.parseColor("#FD2451"))
            }
            val text = if(showReward)"领取奖励" else "下一题";
            btnComfirm!!.text = text
        }
    }

    //初始化视图
    private fun initView(){
        // Every view is looked up before any step below, because those steps dereference them with
        // !!. The timer starts last, after the ad load has been requested.
        imgCancel = findViewById(R.id.img_cancel)
        lnlContent = findViewById(R.id.lnl_content)
        imgContent = findViewById(R.id.img_content)
        btnComfirm = findViewById(R.id.btn_comfirm)
        val text = if(showReward)"领取奖励" else "下一题";
        btnComfirm!!.text = text
        //动画
        iv_wave = findViewById(R.id.iv_wave)
        iv_wave1 = findViewById(R.id.iv_wave_1)
        iv_wave2 = findViewById(R.id.iv_wave_2)

        setAnim1()
        setAnim2()
        // The content area plays the scale animation from R.anim.scale once when the popup opens.
        val fadeInAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale)
        lnlContent!!.startAnimation(fadeInAnimation)

        // Must be found before loadNativeAd, whose callbacks write to this container.
        bannerAdContainer = findViewById(R.id.ad_container)

        imgCancel!!.setOnClickListener{
            // During the countdown this icon is also invisible, so the flag matters only if it is
            // shown another way.
            if (clickable) dismiss()
        }

        lnlContent!!.setOnClickListener{
            if (clickable) {
                // The listener always receives an empty string, then the popup closes.
                onClickListener.onImageClick("")
                dismiss()
            }
        }

        //load ad
        loadNativeAd()

        // With 0 or a negative value no timer runs, taps work at once, and the label keeps the
        // text set above with no seconds.
        if(countdownTime > 0){
            countDownTimer.start()
        }else{
            clickable = true
        }


    }

    // 信息流广告
    //----------------------------------------------------------------------------------------------------------------------------
    private fun loadNativeAd(){
        // The load is asynchronous; all changes to the ad container happen inside these callbacks.
        windNativeAd!!.loadAd(object : WMNativeAd.NativeAdLoadListener {
            override fun onError(windMillError: WindMillError, placementId: String) {
                Log.d(TAG, "onError:$windMillError:$placementId")
                // The container is hidden only when it is empty, so an ad that is already shown
                // stays visible after a later error.
                if (bannerAdContainer!!.childCount == 0) {
                    bannerAdContainer!!.visibility = View.INVISIBLE
                }
            }

            override fun onFeedAdLoad(placementId: String) {
                Log.e(TAG, "onFeedAdLoad:$placementId")
                val adDataList: List<WMNativeAdData>? = windNativeAd!!.nativeADDataList
                if (adDataList != null && adDataList.isNotEmpty()) {
                    // Only the first ad in the list is rendered, because the loop always breaks
                    // after one pass.
                    for (adData in adDataList) {
                        bindListener(adData, placementId)
                        //渲染广告
                        val wmNativeAdContainer = WMNativeAdContainer(context)
                        val renderer = NativeAdDemoRender()
                        // The popup's context must be an Activity; any other context makes this
                        // cast throw.
                        adData.connectAdToView(context as Activity, wmNativeAdContainer, renderer)
                        bannerAdContainer!!.visibility = View.VISIBLE
                        // The container is cleared first so that it holds exactly one ad view.
                        bannerAdContainer!!.removeAllViews()
                        bannerAdContainer!!.addView(wmNativeAdContainer)
                        break
                    }
                } else {
                    // A null or empty list hides the container.
                    bannerAdContainer!!.visibility = View.INVISIBLE
                }
            }
        })
    }
    /**
     * Attaches callbacks to one ad. Only onADRenderSuccess, onADError and the dislike choice
     * change the UI; the other callbacks only log.
     */
    private fun bindListener(adData: WMNativeAdData, placementId: String) {
        adData.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener {
            override fun onADExposed(adInfo: AdInfo) {
                Log.d(TAG, "----------onADExposed----------")
            }

            override fun onADRenderSuccess(adInfo: AdInfo, adView: View, width: Float, height: Float) {
                Log.d(TAG, "----------onADRenderSuccess----------:$width:$height")
                bannerAdContainer!!.visibility = View.VISIBLE
                bannerAdContainer!!.removeAllViews()
                // The rendered view replaces whatever the container held, including the
                // WMNativeAdContainer that onFeedAdLoad added.
                bannerAdContainer!!.addView(adView)
            }

            override fun onADError(adInfo: AdInfo?, windMillError: WindMillError) {
                Log.d(TAG, "----------onADError----------:$windMillError")
                bannerAdContainer!!.visibility = View.INVISIBLE
            }

            override fun onADClicked(adInfo: AdInfo) {
                Log.d(TAG, "----------onADClicked----------")
            }
        })
        // The media listener is attached only for this pattern type and only logs playback events.
        if (adData.adPatternType == 4) { //视频
            adData.setMediaListener(object : WMNativeAdData.NativeADMediaListener {
                override fun onVideoStart() {
                    Log.d(TAG, "----------onVideoStart----------")
                }

                override fun onVideoPause() {
                    Log.d(TAG, "----------onVideoPause----------")
                }

                override fun onVideoResume() {
                    Log.d(TAG, "----------onVideoResume----------")
                }

                override fun onVideoCompleted() {
                    Log.d(TAG, "----------onVideoCompleted----------")
                }

                override fun onVideoError(error: WindMillError) {
                    Log.d(TAG, "----------onVideoError----------:$error")
                }

                override fun onVideoLoad() {
                    Log.d(TAG, "----------onVideoLoad----------")
                }
            })
        }
        // The download listener is attached only for this interaction type and only logs download
        // progress.
        if (adData.interactionType == 1) { //下载应用
            adData.setDownloadListener(object : WMNativeAdData.AppDownloadListener {
                override fun onIdle() {
                    Log.d(TAG, "----------onIdle----------")
                }

                override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                    Log.d(TAG, "----------onDownloadActive----------")
                }

                override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                    Log.d(TAG, "----------onDownloadPaused----------")
                }

                override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                    Log.d(TAG, "----------onDownloadFailed----------")
                }

                override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
                    Log.d(TAG, "----------onDownloadFinished----------")
                }

                override fun onInstalled(fileName: String?, appName: String?) {
                    Log.d(TAG, "----------onInstalled----------")
                }
            })
        }

        adData.setDislikeInteractionCallback(context as Activity, object : WMNativeAdData.DislikeInteractionCallback {
            override fun onShow() {
                Log.d(TAG, "----------onShow----------")
            }

            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                //用户主动关闭广告
                Log.d(TAG, "----------onSelected----------:$position:$value:$enforce")
                // Choosing a dislike reason hides and empties the container; onCancel leaves the
                // ad as it is.
                bannerAdContainer!!.visibility = View.INVISIBLE
                bannerAdContainer!!.removeAllViews()
            }

            override fun onCancel() {
                //用户取消了关闭广告
                Log.d(TAG, "----------onCancel----------")
            }
        })
    }
    //----------------------------------------------------------------------------------------------------------------------------
    // 信息流广告
    private fun setAnim1() {
        // AnimationSet(true) makes both children share the set's interpolator. Both run for 800 ms
        // from the center pivot and repeat forever. iv_wave1 grows from 1.0 to 1.6 times its size
        // while fading from 1 to 0.5.
        val animationSet = AnimationSet(true)
        val scaleAnim: Animation =
            ScaleAnimation(1.0f, 1.6f, 1.0f, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f) //Scale缩放动画
        val alphaAnim: Animation = AlphaAnimation(1f, 0.5f) //Alpha渐变动画
        scaleAnim.duration = 800 //播放持续时间
        scaleAnim.repeatCount = Animation.INFINITE //无限重复播放
        alphaAnim.repeatCount = Animation.INFINITE //无限重复播放
        animationSet.duration = 800 //播放持续时间
        animationSet.addAnimation(scaleAnim) //将AnimationSet中添加ScaleAnimation动画
        animationSet.addAnimation(alphaAnim) //将AnimationSet中添加AlphaAnimation动画
        iv_wave1!!.startAnimation(animationSet) //设置动画
    }

    /**
     * Starts where setAnim1 ends in both scale and alpha: iv_wave2 grows from 1.6 to 2.3 times its
     * size while fading from 0.5 to 0.1, with the same 800 ms loop.
     */
    private fun setAnim2() {
        val animationSet = AnimationSet(true)
        val scaleAnim: Animation =
            ScaleAnimation(1.6f, 2.3f, 1.6f, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f) //Scale缩放动画
        val alphaAnim: Animation = AlphaAnimation(0.5f, 0.1f)
        scaleAnim.duration = 800 //播放持续时间
        scaleAnim.repeatCount = Animation.INFINITE //无限重复播放
        alphaAnim.repeatCount = Animation.INFINITE //无限重复播放
        animationSet.duration = 800 //播放持续时间
        animationSet.addAnimation(scaleAnim) //将AnimationSet中添加ScaleAnimation动画
        animationSet.addAnimation(alphaAnim) //将AnimationSet中添加AlphaAnimation动画
        iv_wave2!!.startAnimation(animationSet) //设置动画
    }
    //定义回调接口
    interface OnClickListener {
        /**
         * Called with an empty string when the content area is tapped while clickable.
         */
        fun onImageClick(value: String)
    }

    /**
     * initView runs after super.onCreate because it needs the views inflated from getImplLayoutId.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Detaches the ad view on every dismissal.
        bannerAdContainer!!.removeAllViews()
        // The timer is cancelled only when it was started, matching the check in initView.
        if(countdownTime > 0){
            countDownTimer.cancel()
        }
    }

    /**
     * This layout must contain every id that initView looks up, or the !! uses there throw.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_answer_right2
    }

    //Setters
    fun setWindNativeAdParams(windNativeAd : WMNativeAd?): BasePopupView {
        // Returns the popup itself so that the call can be chained.
        this.windNativeAd = windNativeAd
        return this
    }

    /**
     * Must be called before the content area is tapped, since onClickListener is lateinit.
     */
    fun setOnClickListener(onClickListener: OnClickListener){
        this.onClickListener = onClickListener
    }

    companion object {
        /**
         * Tag used by every log call in this class.
         */
        private const val TAG = "CustomImagePopup"
    }
}
