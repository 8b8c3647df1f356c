/*
 * Sets the dialog content's alignment on the first global layout: START for more than one line,
 * CENTER otherwise. A positive DlgParam content gravity then overrides that choice.
 */
package uni.UNIF42D832.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

/**
 * 对话框内容的布局监听器
 *
 */
class LayoutListener(val view: View, val dlg: CommonDlg) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first makes it run only once, even though global layout fires again and
        // again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // 判断是否会多行显示文字
        (view as TextView).gravity = if (dlg.tvContent.lineCount > 1) Gravity.START else Gravity.CENTER
        // 设置文字对齐方式：非默认的情况
        dlg.tvContent.gravity = if (dlg.dlgParam.getContentGravity() > 0) dlg.dlgParam.getContentGravity() else dlg.tvContent.gravity
    }
}
