package uni.UNIF42D832.ui.withdraw

/**
 * 提现记录, opened from WithdrawDepositTwoActivity: the same list as WithdrawRecordActivity.
 */
class WithdrawRecordTwoActivity : WithdrawRecordActivity()
