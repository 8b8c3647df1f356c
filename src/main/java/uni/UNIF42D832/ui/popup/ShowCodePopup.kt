/*
 * Builds a referral link from the current user's share URL, user id and agent id, and renders it
 * as a QR code bitmap in the popup. The user can save that bitmap to the gallery. All of this
 * happens in initView, which onCreate calls.
 */
package uni.UNIF42D832.ui.popup

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.TextView
import com.zenlenix.base.BaseLibApp
import com.blankj.utilcode.util.ToastUtils
import com.google.zxing.WriterException
import com.itheima.roundedimageview.RoundedImageView
import com.lxj.xpopup.core.CenterPopupView
import online.youfujiahuiyx.youyoudm.R
import uni.UNIF42D832.utils.CommonUtil

//显示二维码
class ShowCodePopup(context: Context) : CenterPopupView(context) {
	private lateinit var imgCode: RoundedImageView
	private lateinit var btnSave: TextView
	private lateinit var onClickListener: OnClickListener

	private fun initView() {
		imgCode = findViewById(R.id.img_code)
		btnSave = findViewById(R.id.btn_save)
		//生成二维码
		val url = BaseLibApp.getUserModel().shareUrl+ "?refereeId="+BaseLibApp.getUserModel().userId +
			"&appUniqueId=YOUR_APP_UNIQUE_ID&agentId="+ BaseLibApp.getUserModel().agentId

		var codeBitmap: Bitmap? = null
		try {
			// The view may not be measured yet when onCreate runs, so a zero width or height falls
			// back to 400 pixels; an unmeasured view yields a 400 by 400 code.
			codeBitmap = CommonUtil.encodeAsBitmap(url,if (imgCode.width > 0) imgCode.width else 400 ,if (imgCode.height>0) imgCode.height else 400)
		} catch (e: WriterException) {
			Log.e(TAG, e.message.toString())
			e.printStackTrace()
		}
		imgCode.setImageBitmap(codeBitmap)
		btnSave.setOnClickListener {
			// The file name is the current time in milliseconds, so each save gets a distinct
			// name; the popup closes after the toast.
			CommonUtil.saveBitmapToGallery(context, codeBitmap, System.currentTimeMillis().toString())
			ToastUtils.showShort("保存成功")
			dismiss()
		}
	}

	override fun onCreate() {
		super.onCreate()
		initView()
	}

	override fun onDismiss() {
		super.onDismiss()
	}
	override fun getImplLayoutId(): Int {
		return R.layout.popup_show_code2
	}

	interface OnClickListener {
		fun onImageClick(info: String)
	}

	fun setOnClickListener(onClickListener: OnClickListener) {
		this.onClickListener = onClickListener
	}

	companion object {
		private const val TAG = "ShowCodePopup"
	}
}
