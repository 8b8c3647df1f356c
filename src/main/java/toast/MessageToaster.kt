/*
 * Shows the given text as a short Android toast for the given context.
 */
package toast

import android.content.Context
import android.widget.Toast

/**
 * 消息提示
 */
object MessageToaster {

    fun show(context: Context, message: CharSequence?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
