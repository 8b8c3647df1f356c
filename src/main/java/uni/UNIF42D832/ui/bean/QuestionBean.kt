package uni.UNIF42D832.ui.bean

/**
 * One question of a bank: text, options and the key of the right one. select (the key chosen),
 * hasSee (its reward video was watched) and the options' selected flags are the player's progress,
 * stored with the list. inputIndex is the blank's position in an idiom's text.
 */
data class QuestionBean(
    var text: String,
    var options: List<AnswerBean>,
    var answer: String,
    var select: String? = null,
    var hasSee: Boolean = false,
    var inputIndex: Int = 0
)
