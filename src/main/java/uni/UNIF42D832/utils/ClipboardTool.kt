/*
 * Reads the clipboard's current text through the system clipboard service.
 */
package uni.UNIF42D832.utils

import android.content.ClipboardManager
import android.content.Context

/**
 * 剪贴板工具
 */
object ClipboardTool {

    /** The text of the clipboard's first item, null when the clipboard holds nothing. */
    fun getText(context: Context): CharSequence? {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = manager.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        // coerceToText also turns a URI or intent item into text, so non-text clips still give a
        // string.
        return clip.getItemAt(0).coerceToText(context)
    }
}
