/*
 * Groups two WithdrawAmountBean lists, balance and ingot, with two plain strings.
 */
package uni.UNIF42D832.ui.bean

import java.util.ArrayList

data class WithdrawAmountList(
    var balance: ArrayList<WithdrawAmountBean>,
    var ingot: ArrayList<WithdrawAmountBean>,
    var qqGroup: String,
    var groupCaption: String
)
