/*
 * Binds each option of the shared game screens as its key and text; for example, key A with value
 * Beijing shows "A. Beijing".
 */
package uni.UNIF42D832.ui.adapter

import com.garvelix.mvvm.base.adapter.CommonViewHolder
import com.garvelix.mvvm.base.adapter.RecyclerAdapter
import uni.UNIF42D832.databinding.ItemQuizAnswerBinding
import uni.UNIF42D832.ui.bean.AnswerBean

/**
 * The options of the game screens One to Ten, Idiom, Proverb and Words: "A. text", highlighted
 * while chosen (the same row as QuizAnswerAdapter's).
 */
class CommonAnswerAdapter : RecyclerAdapter<AnswerBean, ItemQuizAnswerBinding>() {

    override fun bindViewHolder(holder: CommonViewHolder<ItemQuizAnswerBinding>, item: AnswerBean, position: Int) {
        holder.viewBanding {
            tvAnswer.text = "${item.key}. ${item.value}"
            // The row's selected state follows the bean, so rebinding after the flags change moves
            // the highlight.
            tvAnswer.isSelected = item.selected
        }
    }
}
