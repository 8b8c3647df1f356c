package uni.UNIF42D832.ui.bean

/**
 * One withdraw option: cash, how many times it is left (count), whether it is picked, and
 * whether it is a balance (not an ingot) option.
 */
data class WithdrawAmountBean(
    var cash: Int,
    var count: Int,
    var checked: Boolean,
    var balance: Boolean
)
