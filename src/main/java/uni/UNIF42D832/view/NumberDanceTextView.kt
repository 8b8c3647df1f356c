/*
 * A TextView that animates its text from one decimal to another with a ValueAnimator, computing
 * each frame's value in BigDecimal.
 */
package uni.UNIF42D832.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 数字跳动: a TextView whose number counts from one value to another.
 */
class NumberDanceTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var animator: ValueAnimator? = null

    /**
     * Counts from [fromNumber] to [number] in [duration] ms; whole numbers when [isInt], else
     * [decimals] digits after the point. The last frame shows [number] itself.
     */
    fun startNumberDance(number: String, duration: Int, isInt: Boolean, fromNumber: String, decimals: Int) {
        // A new count first stops any count still running, so two animators never write the text
        // at once.
        animator?.cancel()
        val from = fromNumber.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val to = number.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val scale = if (isInt) 0 else decimals
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                // Counting from 0 to 10 as an int, a fraction of 0.25 gives 2.5, shown as 2
                // because RoundingMode.DOWN truncates; input that cannot be parsed counts as zero.
                val value = from + (to - from) * BigDecimal(it.animatedFraction.toDouble())
                text = if (it.animatedFraction >= 1f) number else value.setScale(scale, RoundingMode.DOWN).toPlainString()
            }
            start()
        }
    }
}
