/*
 * Shows a centered popup with a single image from its layout, and tapping the image closes it.
 */
package uni.UNIF42D832.ui.popup

import android.content.Context
import android.widget.ImageView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import online.youfujiahuiyx.youyoudm.R

class SingleImagePopup(context: Context) : CenterPopupView(context) {
     private var imgContent: ImageView?=null
     private var imgUrl: String?=null

    private fun initView() {
        imgContent = findViewById(R.id.img_content)
        imgContent!!.setOnClickListener { dismiss() }
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_answer_wrong
    }

    /**
     * Stores the URL and returns the popup as BasePopupView, so a caller can chain straight into
     * show().
     */
    public fun setImageUrl(imgUrl: String?): BasePopupView {
        this.imgUrl = imgUrl
        return this

    }
}
