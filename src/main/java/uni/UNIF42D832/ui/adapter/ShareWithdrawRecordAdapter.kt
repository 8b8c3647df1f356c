/*
 * Binds one withdrawal record per row. Each row shows a status label and colour chosen from
 * status, a fixed type label, the amount with a minus sign and the formatted creation time.
 */
package uni.UNIF42D832.ui.adapter

import com.garvelix.mvvm.base.adapter.CommonViewHolder
import com.garvelix.mvvm.base.adapter.RecyclerAdapter
import online.youfujiahuiyx.youyoudm.R
import uni.UNIF42D832.databinding.ItemWithdrawRecord2Binding
import uni.UNIF42D832.ui.bean.OperationRecordBean
import uni.UNIF42D832.utils.DateUtil

/**
 * The withdrawals (CASH records) of the referral balance: status, amount and time.
 */
open class ShareWithdrawRecordAdapter : RecyclerAdapter<OperationRecordBean, ItemWithdrawRecord2Binding>() {
    override fun bindViewHolder(holder: CommonViewHolder<ItemWithdrawRecord2Binding>, item: OperationRecordBean, position: Int) {
        holder.viewBanding {
            // The status labels and colours of WithdrawRecordTwoAdapter.
            val (state, color) = when (item.status) {
                "SUCCESS" -> "成功" to R.color.color_06B43C
                "REJECT" -> "驳回" to R.color.color_E50000
                "FAIL" -> "失败" to R.color.color_E50000
                "PENDING" -> "待审核" to R.color.color_ED840A
                else -> "进行中" to R.color.color_ED840A
            }
            // Any status outside the four named ones falls through to 进行中.
            tvTitle.text = state
            tvTitle.setTextColor(recyclerView.context.getColor(color))
            tvType.text = "(推荐奖励提现)"
            // The amount is changeBalance as it is, with no unit conversion; for example, 500
            // shows as -500.
            tvResult.text = "-" + item.changeBalance.toString()
            // createTime is taken in milliseconds and written from year to second.
            tvTime.text = "提现时间：" + DateUtil.timestampToFormat(item.createTime, "yyyy-MM-dd HH:mm:ss")
        }
    }
}
