package uni.UNIF42D832.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

/**
 * 通用工具
 */
object CommonUtil {

    /**
     * The QR code of [content] as a black-on-white bitmap of [width] by [height] pixels; throws
     * WriterException when the content cannot be encoded.
     */
    fun encodeAsBitmap(content: String, width: Int, height: Int): Bitmap {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Saves [bitmap] to the gallery under [fileName]; false when there is none or it was not saved.
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap?, fileName: String): Boolean {
        if (bitmap == null) return false
        return MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, fileName, null) != null
    }
}
