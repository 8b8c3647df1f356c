/*
 * Shows a centered popup that turns the given url into a QR code image and lets the user save that
 * image to the gallery. When the popup is created, onCreate calls initView. initView looks up the
 * views from the layout that getImplLayoutId names and encodes the url at the image view's size.
 * It then makes the save button write that same bitmap under a timestamp name, show a toast and
 * close the popup.
 */
package uni.UNIF42D832.ui.popup

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.google.zxing.WriterException
import com.itheima.roundedimageview.RoundedImageView
import com.lxj.xpopup.core.CenterPopupView
import online.youfujiahuiyx.youyoudm.R
import uni.UNIF42D832.utils.CommonUtil

/**
 * description：显示二维码，可保存到相册
 */
class ShowWeworkCodePopup(context: Context, val url: String) :CenterPopupView(context){
    companion object {
        private const val TAG = "ShowCodePopup"
    }

    private var onClickListener: OnClickListener? = null
    private var imgCode: RoundedImageView? = null
    private var btnSave: TextView? = null

    private fun initView() {
        imgCode = findViewById(R.id.img_code)
        btnSave = findViewById(R.id.btn_save)

        // If encoding throws WriterException, the error is logged and bitmap stays null, so the
        // image view is given null.
        var bitmap: Bitmap? = null
        // A size of 0 or less, as for a view not yet laid out, falls back to 800, giving an
        // 800x800 code.
        val width =
            if (imgCode!!.width > 0) imgCode!!.width else 800
        val height =
            if (imgCode!!.height > 0) imgCode!!.height else 800


        try {
            bitmap = CommonUtil.encodeAsBitmap(url, width, height)
        } catch (e: WriterException) {
            Log.e(TAG, e.message.toString())
            e.printStackTrace()
        }

        imgCode!!.setImageBitmap(bitmap)

        // The click handler captures the bitmap built above, so the saved image is the one on
        // screen; the file name is the current time in milliseconds.
        btnSave!!.setOnClickListener {
            CommonUtil.saveBitmapToGallery(
                context,
                bitmap,
                System.currentTimeMillis().toString()
            )
            ToastUtils.showShort("保存成功")
            dismiss()
        }
    }

    /**
     * Looking up the views and encoding the code happen here, each time the popup is created.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
    }


    override fun onDismiss() {
        super.onDismiss()
    }


    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onImageClick(value: String?)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_show_wework_code
    }
}
