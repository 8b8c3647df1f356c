package uni.UNIF42D832.ui.adapter

/**
 * The rows of ShareWithdrawRecordTwoActivity, shown as ShareWithdrawRecordAdapter shows them.
 */
class ShareWithdrawRecordTwoAdapter : ShareWithdrawRecordAdapter()
