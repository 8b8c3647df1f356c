/*
 * Shows a centered share poster with the current user's avatar, name and invite code, plus a QR
 * image supplied by the caller. When a share image is supplied, the popup passes it to
 * WXEntryActivity.shareImage with the application's appId as soon as it is built. setShareBitmap
 * must be called before the popup is created, since initView reads both bitmaps only once, in
 * onCreate.
 */
package uni.UNIF42D832.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.base.BaseLibApp
import com.bumptech.glide.Glide
import com.itheima.roundedimageview.RoundedImageView
import com.lxj.xpopup.core.CenterPopupView
import online.youfujiahuiyx.youyoudm.R
import uni.UNIF42D832.MyApplication
import cn.ralrivo.cypaihang.wxapi.WXEntryActivity

//引流分享弹窗
class SharePosterPopup(context: Context,val type:String) : CenterPopupView(context) {
	private var ivCode:ImageView?=null
	private var tvCode:TextView?=null
	private var ivUser:RoundedImageView?=null
	private var tvUsername:TextView?=null
	private var onClickListener:OnClickListener?=null
	private var codeBitmap:Bitmap?=null
	private var shareBitmap:Bitmap?=null
	@SuppressLint("SetTextI18n")
	private fun initView(){
		ivUser = findViewById(R.id.iv_user)
		// If the avatar fails to load, Glide shows the default head portrait instead.
		Glide.with(context).load(BaseLibApp.getUserModel().avatar).error(R.mipmap.default_head_portrait).into(ivUser!!)
		tvUsername = findViewById(R.id.tv_username)
		tvUsername!!.text = BaseLibApp.getUserModel().userName
		tvCode = findViewById(R.id.tv_code)
		// The invite code shown is the user's id.
		tvCode!!.text = "我的邀请码:${BaseLibApp.getUserModel().userId}"
		ivCode = findViewById(R.id.iv_code)
		ivCode!!.setImageBitmap(codeBitmap)
		//有分享图时直接调用微信分享
		if (shareBitmap!=null){
			WXEntryActivity.shareImage(context,MyApplication.getInstance().appId,shareBitmap)
		}
	}

	/**
	 * Both parameters are non-null, so once this has been called the share step in initView runs
	 * on creation.
	 */
	fun setShareBitmap(codeBitmap:Bitmap,shareBitmap:Bitmap):SharePosterPopup{
		this.codeBitmap = codeBitmap
		this.shareBitmap = shareBitmap
		return this
	}
	override fun onCreate() {
		super.onCreate()
		initView()
	}

	override fun getImplLayoutId(): Int {
		return R.layout.layout_share_poster2
	}

	interface OnClickListener{
		fun onImageClick(text:String?)
	}

	fun setOnClickListener(onClickListener: OnClickListener) {
		this.onClickListener = onClickListener
	}

	companion object{
		private const val TAG = "SharePosterPopup"
	}
}
