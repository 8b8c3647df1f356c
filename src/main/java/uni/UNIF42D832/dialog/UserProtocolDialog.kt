/*
 * Shows an agreement dialog whose content is an HTML string resource with two clickable ranges,
 * each opening a web page in WebViewActivity. initView calls disableCancel and binds the views,
 * initData builds the spanned text, and initListener wires the two buttons. Each button dismisses
 * the dialog first and then tells the ProtocolListener: onOk(true) for the main button and
 * onCancel for the second.
 */
package uni.UNIF42D832.dialog

import android.content.DialogInterface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zenlenix.base.BaseLibApp
import com.garvelix.mvvm.base.dialog.BaseDialogFragment
import online.youfujiahuiyx.youyoudm.R
import uni.UNIF42D832.ui.WebViewActivity
import uni.UNIF42D832.utils.CommonUtil

/**
 * 用户协议对话框
 *
 */
class UserProtocolDialog : BaseDialogFragment(), DialogInterface {

    lateinit var btnMain: Button
    lateinit var btnSecond: Button
    lateinit var tvDlgTitle: TextView
    lateinit var tvDlgContent: TextView
    /**
     * Null until setOnClickListener is called. Without a listener the buttons still dismiss but
     * report nothing.
     */
    private var diaListener: ProtocolListener? = null

    override fun getLayoutId() = R.layout.user_protocol_dialog

    override fun cancel() {
        dismiss()
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnClickListener(diaListener: ProtocolListener) {
        this.diaListener = diaListener
    }

    override fun getDialogWidth(): Int {
        return CommonUtil.getScreenWidth(requireActivity()) - CommonUtil.dip2px(requireActivity(), 32f)
    }

    /**
     * The main button always reports true, and no path here calls onOk(false).
     */
    fun handleOkClick(view: View) {
        dismiss()
        if (diaListener != null) {
            diaListener?.onOk(true)
        }
    }

    fun handleCancelClick(view: View) {
        dismiss()
        if (diaListener != null) {
            diaListener?.onCancel()
        }
    }

    override fun initView() {
        disableCancel()
        tvDlgTitle = mContentView.findViewById(R.id.tv_dlg_title)
        tvDlgContent = mContentView.findViewById(R.id.tv_dlg_content)
        btnMain = mContentView.findViewById(R.id.btn_main)
        btnSecond = mContentView.findViewById(R.id.btn_second)
    }

    override fun initData() {
        // Html.fromHtml turns the resource markup into styled text. Wrapping it in SpannableString
        // makes it writable so the clickable spans can be added.
        val spanString = SpannableString(Html.fromHtml(getString(R.string.mos_login_protocol_content)))
        val clickableSpanFirst = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Appends the app name to the user model's serviceUrl and opens the result in
                // WebViewActivity, with an empty string as the second argument.
                val url: String = BaseLibApp.getUserModel().serviceUrl +
                        resources.getString(R.string.app_name)
                WebViewActivity.starAction(activity, "", url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false//去除超链接的下划线
                ds.color = requireContext().getColor(R.color.color_333333)//设置超链接的颜色
            }
        }
        val clickableSpanSecond: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Same as the first span, but built from privacyUrl.
                val url: String = BaseLibApp.getUserModel().privacyUrl +
                        resources.getString(R.string.app_name)
                WebViewActivity.starAction(activity, "", url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false//去除超链接的下划线
                ds.color = requireContext().getColor(R.color.color_333333) //设置超链接的颜色
            }
        }
        //给需要处理点击事件的设置ClickableSpan
        spanString.setSpan(clickableSpanFirst, 115, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The offsets are fixed character positions in the rendered text, so they only cover the
        // intended words while the string resource keeps its exact wording. If the text is shorter
        // than 128 characters, setSpan throws.
        spanString.setSpan(clickableSpanSecond, 122, 128, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置内容给TextView
        tvDlgContent.setText(spanString)
        //注意 这句必须的有哦，没有就不能实现点击事件了
        tvDlgContent.setMovementMethod(LinkMovementMethod.getInstance())
    }

    override fun initListener() {
        btnMain.setOnClickListener { handleOkClick(it) }
        btnSecond.setOnClickListener { handleCancelClick(it) }
    }

    /**
     * The caller implements this to learn which of the two buttons closed the dialog.
     */
    interface ProtocolListener {
        fun onCancel()
        fun onOk(isOk: Boolean)
    }

}
