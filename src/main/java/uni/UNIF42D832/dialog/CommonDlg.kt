/*
 * Shows a configurable dialog whose title, content, text size and up to three buttons come from a
 * DlgParam that the nested Builder fills and hands over through the Builder constructor. initView
 * binds the view fields. initData then hides each view with empty text and fills the rest.
 * initListener wires the buttons and a one-shot layout listener that sets the content alignment
 * once the line count is known. A button click can dismiss the dialog and then calls the matching
 * DlgParam listener, and every dismissal is passed on to the DlgParam dismiss listener.
 */
package uni.UNIF42D832.dialog

import android.content.DialogInterface
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.garvelix.mvvm.base.dialog.BaseDialogFragment
import params.DlgParam
import java.lang.ref.WeakReference
import online.youfujiahuiyx.youyoudm.R
import uni.UNIF42D832.utils.CommonUtil

/**
 * 通用对话框
 *
 */
class CommonDlg : BaseDialogFragment, DialogInterface {

    /**
     * Read by initData, the click handlers, onDismiss and LayoutListener, so every one of them
     * needs it to be set first.
     */
    lateinit var dlgParam: DlgParam
    /**
     * These lateinit views are bound in initView, which must run before initData, initListener or
     * LayoutListener reads them, or the read throws.
     */
    lateinit var btnMain: Button
    lateinit var btnSecond: Button
    lateinit var btnThird: Button
    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView

    /**
     * The fragment framework re-creates fragments through this no-arg constructor. dlgParam is
     * assigned only by the Builder constructor, so initData() needs a dialog built through the Builder.
     */
    constructor()

    constructor(builder: Builder) : this() {
        // 对话框参数
        this.dlgParam = builder.param
    }

    override fun getLayoutId(): Int = R.layout.fragment_normal_dialog

    /**
     * Cancelling through DialogInterface only dismisses, so it still reaches onDismiss and the
     * DlgParam dismiss listener.
     */
    override fun cancel() {
        dismiss()
    }

    override fun getDialogWidth(): Int {
        // Screen width minus CommonUtil.dip2px of 32f, so the dialog is always narrower than the
        // screen by that amount.
        return CommonUtil.getScreenWidth(requireActivity()) - CommonUtil.dip2px(requireActivity(), 32f)
    }

    override fun initData() {
        // 1.标题
        if (StringUtils.isEmpty(dlgParam.getTitle())) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.setText(dlgParam.getTitle())
            tvTitle.gravity = dlgParam.getTitleGravity()
            tvTitle.setLineSpacing(0f, dlgParam.getTitleLineSpacing())
        }
        // 2.内容
        if (dlgParam.getContent() == null || StringUtils.isEmpty(dlgParam.getContent().toString())) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.text = dlgParam.getContent()
        }
        // 3.字体大小
        if (dlgParam.getContentTextSize() > 0f) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, dlgParam.getContentTextSize())
        }
        // 4.底部按钮的文字
        bindButton(btnMain, dlgParam.getMainText())
        bindButton(btnSecond, dlgParam.getSecondText())
        bindButton(btnThird, dlgParam.getThirdText())

        var showDividerLine = dlgParam.getDividerLine()
        if (showDividerLine != null) {
            showDividerLine.toInt()
        }
    }

    /**
     * Only ever hides the button and never makes it visible again.
     */
    fun bindButton(button: Button, text: String?) {
        if (StringUtils.isEmpty(text)) {
            button.visibility = View.GONE
        } else {
            button.text = text
        }
    }

    override fun initView() {
        btnMain = mContentView.findViewById(R.id.btn_main)
        btnSecond = mContentView.findViewById(R.id.btn_second)
        btnThird = mContentView.findViewById(R.id.btn_third)
        tvTitle = mContentView.findViewById(R.id.tv_dlg_title)
        tvContent = mContentView.findViewById(R.id.tv_dlg_content)
    }

    override fun initListener() {
        btnMain.setOnClickListener { handleMainClick(it) }
        btnSecond.setOnClickListener { handleSecondClick(it) }
        btnThird.setOnClickListener { handleThirdClick(it) }

        // The content's line count is only known after layout, so alignment is decided in
        // LayoutListener rather than here.
        tvContent.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(tvContent, this))
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        // The base dismiss handling runs first, and then the optional DlgParam listener gets the
        // same DialogInterface.
        super.onDismiss(dialog)
        dlgParam.getOnDismissListener()?.onDismiss(dialog)
    }

    fun handleMainClick(view: View) {
        // The dismiss comes before the callback, so the listener runs on a dialog that is already
        // dismissed when close-after-click is set. Without that flag the dialog stays open.
        if (dlgParam.isCloseAfterMainClick()) {
            dismiss()
        }
        if (dlgParam.getMainListener() != null) {
            // All three buttons pass DialogInterface.BUTTON_NEUTRAL.
            dlgParam.getMainListener()?.onClick(WeakReference(this@CommonDlg).get(), DialogInterface.BUTTON_NEUTRAL)
        }
    }

    fun handleSecondClick(view: View) {
        // Same order as handleMainClick: an optional dismiss, then the second button's listener.
        if (dlgParam.isCloseAfterSecondClick()) {
            dismiss()
        }
        if (dlgParam.getSecondListener() != null) {
            dlgParam.getSecondListener()?.onClick(WeakReference(this@CommonDlg).get(), DialogInterface.BUTTON_NEUTRAL)
        }
    }

    fun handleThirdClick(view: View) {
        // Same order as handleMainClick, using the third button's flag and listener.
        if (dlgParam.isCloseAfterThirdClick()) {
            dismiss()
        }
        if (dlgParam.getThirdListener() != null) {
            dlgParam.getThirdListener()?.onClick(WeakReference(this@CommonDlg).get(), DialogInterface.BUTTON_NEUTRAL)
        }
    }

    /**
     * Collects settings into one DlgParam, and each setter returns the Builder for chaining.
     * create passes that same DlgParam object to the dialog, so setter calls made after create
     * still change it.
     */
    class Builder {
        val param = DlgParam()
        fun create(): CommonDlg = CommonDlg(this)

        fun setTitle(title: CharSequence?): Builder {
            param.setTitle(title)
            return this
        }

        /**
         * Sets the main button's text, its listener and whether a click dismisses the dialog, all
         * in one call.
         */
        fun setMainButton(
            text: String?,
            listener: android.content.DialogInterface.OnClickListener?,
            closeDlgAfterClick: Boolean
        ): Builder {
            param.setMainText(text)
            param.setMainListener(listener)
            param.setCloseAfterMainClick(closeDlgAfterClick)
            return this
        }

        fun setContent(content: String?): Builder {
            param.setContent(content)
            return this
        }

    }
}
