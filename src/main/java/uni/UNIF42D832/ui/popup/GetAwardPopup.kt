/*
 * Shows a centered reward popup with an award amount and two looping ripple animations. It loads a
 * native ad into its ad slot and keeps the close icon and claim button inactive until a countdown
 * ends. Callers configure it through setAmount, setOnClickListener and setWindNativeAdParams
 * before it is shown, because onCreate runs initView, which reads amount once and dereferences the
 * native ad. A shared clickable flag gates both click handlers; the countdown timer sets it, or
 * initView sets it at once when countdownTime is not positive. onDismiss clears the ad slot and
 * cancels the timer that initView started.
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
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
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

class GetAwardPopup(context: Context,val type:String,val countdownTime:Int) :
	CenterPopupView(context) {
	private var imgCancel: ImageView? = null
	private var tvAmount: TextView? = null
	private var btnGet: TextView? = null
	private var amount = 0
	/**
	 * Gates the close icon and the claim button: false while the countdown runs, true after
	 * onFinish or at once when no countdown is configured.
	 */
	private var clickable = false
	/**
	 * Must be set through setOnClickListener before the claim button is tapped while clickable,
	 * otherwise reading this lateinit property throws.
	 */
	private lateinit var onClickListener: OnClickListener
	/**
	 * Supplied by setWindNativeAdParams and must be non-null by onCreate, because loadNativeAd
	 * uses it with !!.
	 */
	private var windNativeAd: WMNativeAd? = null
	private var bannerAdContainer: RelativeLayout? = null
	private var iv_wave: ImageView? = null
	private var iv_wave1: ImageView? = null
	private var iv_wave2: ImageView? = null

	/**
	 * Counts down countdownTime seconds with one tick per second. Example with countdownTime 5:
	 * ticks arrive near 5000, 4000 … ms, so seconds reads 5, 4, 3, 2, 1. A tick landing below 1000
	 * ms gives 0 and is skipped, so the label keeps showing 1s until onFinish swaps in the active
	 * text.
	 */
	private val countDownTimer: CountDownTimer = object : CountDownTimer(countdownTime.toLong() * 1000, 1000) {
		@SuppressLint("SetTextI18n")
		override fun onTick(millisUntilFinished: Long) {
			val seconds: Long = millisUntilFinished / 1000
			if (seconds > 0) {
				// Each tick reapplies the locked state: hidden close icon, grey button, and the
				// remaining seconds in the label.
				clickable = false
				imgCancel!!.visibility = INVISIBLE
				btnGet!!.setTextColor(Color.GRAY)
				btnGet!!.text = "开心收下 ${seconds}s"
			}
		}

		// Unlocks both controls, shows the close icon and restores the button's active color and
		// label.
		override fun onFinish() {
			clickable = true
			imgCancel!!.visibility = VISIBLE
			btnGet!!.setTextColor(Color.parseColor("#A26739"))
			btnGet!!.text = "立即领取"
		}
	}

	@SuppressLint("SetTextI18n")
	private fun initView() {
		imgCancel = findViewById(R.id.img_cancel)
		tvAmount = findViewById(R.id.tv_amount)
		// amount is read only here, so calling setAmount after creation does not change the shown
		// value; with no setAmount call the label reads "+ 0".
		tvAmount!!.text = "+ $amount"
		btnGet = findViewById(R.id.btn_get)


		iv_wave = findViewById<ImageView>(R.id.iv_wave)
		iv_wave1 = findViewById<ImageView>(R.id.iv_wave_1)
		iv_wave2 = findViewById<ImageView>(R.id.iv_wave_2)
		// The two wave images are scaled in sequence so that together they form one expanding
		// ripple.
		setAnim1()
		setAnim2()

		bannerAdContainer = findViewById(R.id.ad_container)
		imgCancel!!.setOnClickListener {
			// Taps during the countdown are ignored, not queued.
			if (clickable){
				dismiss()
			}
		}
		btnGet!!.setOnClickListener {
			if (clickable){
				// The listener receives an empty string and is called before dismiss().
				onClickListener.onImageClick("")
				dismiss()
			}
		}
		// The ad request starts before the countdown, so the ad can arrive while the controls are
		// still locked.
		loadNativeAd()
		// A zero or negative countdownTime skips the timer and unlocks at once; onDismiss uses the
		// same test, so it cancels only a timer that was started.
		if (countdownTime>0){
			countDownTimer.start()
		}else{
			clickable = true
		}
	}

	@SuppressLint("UseRequireInsteadOfGet")
	private fun loadNativeAd(){
		windNativeAd!!.loadAd(object: WMNativeAd.NativeAdLoadListener{
			override fun onFeedAdLoad(placementId: String) {
				Log.e(TAG,"onFeedAdLoad:$placementId")
				val adDataList = windNativeAd!!.nativeADDataList
				// Only the first ad in the list is used; a null or empty list hides the slot.
				if (adDataList != null && adDataList.size > 0) {
					// Interaction, media, download and dislike listeners are attached before the
					// ad is connected to a view.
					bindListener(adDataList[0],placementId)
					// This local shadows the field of the same name, which is why the field is
					// reached through this@GetAwardPopup below. The context must be an Activity,
					// or the cast on the next line throws ClassCastException.
					val bannerAdContainer = WMNativeAdContainer(context)
					val bannerAdRenderer = NativeAdDemoRender()
					adDataList[0].connectAdToView(context as Activity, bannerAdContainer, bannerAdRenderer)
					// The wrapper replaces whatever the slot held; onADRenderSuccess can later
					// replace it again with the rendered ad view.
					this@GetAwardPopup.bannerAdContainer!!.visibility = VISIBLE
					this@GetAwardPopup.bannerAdContainer!!.removeAllViews()
					this@GetAwardPopup.bannerAdContainer!!.addView(bannerAdContainer)
				}else{
					bannerAdContainer!!.visibility = INVISIBLE
				}
			}

			override fun onError(error: WindMillError, placementId: String) {
				Log.d(TAG, "onError:$error:$placementId")
				// A load error hides the slot only when it is empty, so an ad already on screen
				// stays visible.
				if(bannerAdContainer!!.childCount == 0) {
					bannerAdContainer!!.visibility = INVISIBLE
				}
			}
		})
	}

	/**
	 * Registers callbacks on one ad. Render success swaps the rendered view into the slot, and an
	 * ad error or a dislike choice hides the slot. Video and download listeners are added only for
	 * the ad types flagged below, and the remaining callbacks only log.
	 */
	private fun bindListener(data: WMNativeAdData,placementId:String) {
		data.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener {
			override fun onADError(adInfo: AdInfo?,error: WindMillError) {
				Log.d(TAG, "----------onADError----------:$error")
				bannerAdContainer!!.visibility = INVISIBLE
			}

			override fun onADRenderSuccess(
				adInfo: AdInfo, nativeADView: View, width: Float, height: Float,
			) {
				Log.d(TAG, "----------onADRenderSuccess----------:$width:$height")

				bannerAdContainer!!.visibility = VISIBLE
				bannerAdContainer!!.removeAllViews()
				bannerAdContainer!!.addView(nativeADView)
			}

			override fun onADExposed(adInfo: AdInfo) {
				Log.d(TAG, "----------onADExposed----------")
			}

			override fun onADClicked(adInfo: AdInfo) {
				Log.d(TAG, "----------onADClicked----------")
			}
		})
		//视频广告
		if (data.adPatternType == 4) {
			data.setMediaListener(object : WMNativeAdData.NativeADMediaListener {
				override fun onVideoLoad() {
					Log.d(TAG, "----------onVideoLoad----------")
				}

				override fun onVideoError(error: WindMillError) {
					Log.d(TAG, "----------onVideoError----------:$error")
				}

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
			})
		}
		//下载类广告
		if (data.interactionType == 1) {
			data.setDownloadListener(object : WMNativeAdData.AppDownloadListener {
				override fun onIdle() {
					Log.d(TAG, "----------onIdle----------")
				}

				override fun onDownloadActive(
					totalBytes: Long,
					currBytes: Long,
					fileName: String?,
					appName: String?,
				) {
					Log.d(TAG, "----------onDownloadActive----------")
				}

				override fun onDownloadPaused(
					totalBytes: Long,
					currBytes: Long,
					fileName: String?,
					appName: String?,
				) {
					Log.d(TAG, "----------onDownloadPaused----------")
				}

				override fun onDownloadFailed(
					totalBytes: Long,
					currBytes: Long,
					fileName: String?,
					appName: String?,
				) {
					Log.d(TAG, "----------onDownloadFailed----------")
				}

				override fun onDownloadFinished(
					totalBytes: Long,
					fileName: String?,
					appName: String?,
				) {
					Log.d(TAG, "----------onDownloadFinished----------")
				}

				override fun onInstalled(fileName: String?, appName: String?) {
					Log.d(TAG, "----------onInstalled----------")
				}
			})
		}
		// Casts context to Activity too, so the same Activity requirement applies here.
		data.setDislikeInteractionCallback(
			context as Activity, object : WMNativeAdData.DislikeInteractionCallback {
				override fun onShow() {
					Log.d(TAG, "----------onShow----------")
				}

				override fun onSelected(position: Int, value: String, enforce: Boolean) {
					Log.d(TAG, "----------onSelected----------:$position:$value:$enforce")

					// Choosing a dislike reason hides the slot and drops the ad view.
					bannerAdContainer!!.visibility = INVISIBLE
					bannerAdContainer!!.removeAllViews()
				}

				override fun onCancel() {
					Log.d(TAG, "----------onCancel----------")
				}
			})
	}

	/**
	 * Returns this so the call can be chained while building the popup; it must run before
	 * creation to affect the label.
	 */
	fun setAmount(amount: Int): GetAwardPopup {
		this.amount = amount
		return this
	}

	fun setOnClickListener(onClickListener: OnClickListener) {
		this.onClickListener = onClickListener
	}

	/**
	 * Returns the popup typed as BasePopupView, so a chain continuing after this call sees only
	 * BasePopupView members.
	 */
	fun setWindNativeAdParams(windNativeAd: WMNativeAd?):BasePopupView{
		this.windNativeAd = windNativeAd
		return this
	}

	override fun onCreate() {
		super.onCreate()
		initView()
	}

	/**
	 * Empties the ad slot on every dismiss; the timer is cancelled only under the same condition
	 * initView used to start it.
	 */
	override fun onDismiss() {
		super.onDismiss()
		bannerAdContainer!!.removeAllViews()
		if (countdownTime>0){
			countDownTimer.cancel()
		}
	}

	override fun getImplLayoutId(): Int {
		return R.layout.popup_get_award2
	}

	interface OnClickListener {
		fun onImageClick(info: String?)
	}

	/**
	 * 第一道
	 */
	private fun setAnim1() {
		// AnimationSet(true) makes its children share the set's interpolator, and the set's 800 ms
		// duration applies to both children.
		val set = AnimationSet(true)
		//参数1到参数2,X轴初始缩放倍数;参数3到参数4,Y轴初始缩放倍数;参数5,缩放x轴的类型;参数6,x轴缩放的Pivot坐标;参数7,缩放Y轴的类型;参数8,y轴缩放的Pivot坐标
		val scaleAnim = ScaleAnimation(1f, 1.6f, 1f, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
		//透明度
		val alphaAnim = AlphaAnimation(1f, 0.5f)
		scaleAnim.duration = 800
		// Both children repeat indefinitely, restarting every 800 ms.
		scaleAnim.repeatCount = RotateAnimation.INFINITE
		alphaAnim.repeatCount = RotateAnimation.INFINITE
		set.duration = 800
		set.addAnimation(scaleAnim)
		set.addAnimation(alphaAnim);
		iv_wave1!!.startAnimation(set)
	}

	/**
	 * 第二道
	 */
	private fun setAnim2() {
		val set = AnimationSet(true)
		// Starts at the 1.6x scale and 0.5 alpha where setAnim1 ends, then grows to 2.3x and fades
		// to 0.1, so the second wave continues the first one's expansion.
		val animation = ScaleAnimation(1.6f, 2.3f, 1.6f, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
		val alphaAnim = AlphaAnimation(0.5f, 0.1f);
		animation.duration = 800;
		animation.repeatCount = RotateAnimation.INFINITE;
		alphaAnim.repeatCount = RotateAnimation.INFINITE;
		set.setDuration(800);
		set.addAnimation(animation);
		set.addAnimation(alphaAnim)
		iv_wave2!!.startAnimation(set)
	}

	companion object{
		private const val TAG = "GetAwardPopup"
	}
}
