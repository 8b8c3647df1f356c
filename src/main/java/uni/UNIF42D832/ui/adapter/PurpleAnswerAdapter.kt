/*
 * Binds the purple quiz options and marks the right one through the view's activated state. It
 * uses answer, which the screen sets for each question.
 */
package uni.UNIF42D832.ui.adapter

import com.garvelix.mvvm.base.adapter.CommonViewHolder
import com.garvelix.mvvm.base.adapter.RecyclerAdapter
import online.youfujiahuiyx.youyoudm.R
import uni.UNIF42D832.databinding.ItemQuizAnswerBinding
import uni.UNIF42D832.ui.bean.AnswerBean

/**
 * QuizPurpleActivity's options: "A. text"; the chosen one turns green when it is [answer] (the
 * current question's right key), red when it is not.
 */
class PurpleAnswerAdapter : RecyclerAdapter<AnswerBean, ItemQuizAnswerBinding>() {

    var answer: String? = null

    override fun bindViewHolder(holder: CommonViewHolder<ItemQuizAnswerBinding>, item: AnswerBean, position: Int) {
        holder.viewBanding {
            tvAnswer.text = "${item.key}. ${item.value}"
            // The background is set on every bind because this row layout is shared with the other
            // answer adapters.
            tvAnswer.setBackgroundResource(R.drawable.bg_purple_answer)
            tvAnswer.isSelected = item.selected
            // Activated depends only on the key, whether the row is chosen or not; while answer is
            // null, no row is activated.
            tvAnswer.isActivated = item.key == answer
        }
    }
}
