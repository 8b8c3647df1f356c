package uni.UNIF42D832.utils

import android.content.Context

/**
 * 读取资源文件
 */
object ReadUtil {

    /** The whole text of the raw resource [id], read as UTF-8. */
    @JvmStatic
    fun getRaw(context: Context, id: Int): String =
        context.resources.openRawResource(id).bufferedReader().use { it.readText() }
}
