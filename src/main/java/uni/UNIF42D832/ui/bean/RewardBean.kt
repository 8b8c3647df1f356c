/*
 * Holds one reward record: twenty-one mutable, non-null properties, all required by the
 * constructor.
 */
package uni.UNIF42D832.ui.bean

/**
 * Generated equals and copy cover every property, so two records match only when all fields do.
 */
data class RewardBean(
    var id: String,
    var createBy: String,
    var createById: Int,
    var createTime: String,
    var lastUpdateBy: String,
    var lastUpdateById: Int,
    var lastUpdateTime: String,
    var userId: Int,
    var appUniqueId: String,
    var transId: String,
    var changeBalance: Int,
    var oldBalance: Int,
    var newBalance: Int,
    var changeIngot: Int,
    var oldIngot: Int,
    var newIngot: Int,
    var changeType: String,
    var isContinue: String,
    var msg: String,
    var receiveWaitTime: Int,
    var getWaitTime: Int
)
