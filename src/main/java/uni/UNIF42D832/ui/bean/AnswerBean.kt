/*
 * Pairs a key with a value and a selected flag that starts false.
 */
package uni.UNIF42D832.ui.bean

data class AnswerBean (
    var key:String,
    var value:String,
    var selected:Boolean = false
)
