/*
 * Holds account balance and ingot amounts with totals and consumed parts, plus share,
 * referenceReward and user.
 */
package uni.UNIF42D832.ui.bean

data class AccountBean (
    var balance: Int,
    var totalBalance: Int,
    var consumeBalance: Int,
    var ingot: Int,
    var totalIngot: Int,
    var consumeIngot: Int,
    var showRatio: Int,
    var share: String,
    var referenceReward: Int,
    var user: UserBean
)
