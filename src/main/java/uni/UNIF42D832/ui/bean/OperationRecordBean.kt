package uni.UNIF42D832.ui.bean

/**
 * One change of the account (a reward or a withdrawal); createTime is a timestamp in ms.
 */
data class OperationRecordBean(
    var changeType: String,
    var changeBalance: Int,
    var changeIngot: Int,
    var status: String,
    var createTime: Long
)
