/*
 * Immutable withdraw record: an Int id plus title, time and result strings.
 */
package uni.UNIF42D832.ui.bean

data class WithdrawRecordBean(
    val id: Int,
    val title: String,
    val time: String,
    val result: String,
)
