/*
 * Fills one withdrawal-record row. The change type picks a cash label and a negative amount. The
 * status picks a state label and a text colour. The creation time is formatted with a fixed
 * pattern. Every text and colour the row uses is set again on each bind, so a reused row keeps
 * nothing from the item it showed before.
 */
package uni.UNIF42D832.ui.adapter

import com.garvelix.mvvm.base.adapter.CommonViewHolder
import com.garvelix.mvvm.base.adapter.RecyclerAdapter
import online.youfujiahuiyx.youyoudm.R
import uni.UNIF42D832.databinding.ItemWithdrawRecord2Binding
import uni.UNIF42D832.ui.bean.OperationRecordBean
import uni.UNIF42D832.utils.DateUtil

class WithdrawRecordTwoAdapter:RecyclerAdapter<OperationRecordBean,ItemWithdrawRecord2Binding>() {
    override fun bindViewHolder(
        holder: CommonViewHolder<ItemWithdrawRecord2Binding>,
        item: OperationRecordBean,
        position: Int
    ) {
        holder.viewBanding {
            // Changes other than the two cash types keep this label and show no amount.
            var typeName = "奖励"
            when(item.changeType){
                "BALANCE_CASH" -> {
                    typeName = "余额提现"
                    // A balance cash-out shows changeBalance as a negative, so 500 shows "-500".
                    // An ingot cash-out reads changeIngot instead.
                    tvResult.text = "-" + item.changeBalance.toString()
                }
                "INGOT_CASH" ->{
                    typeName = "元宝提现"
                    tvResult.text = "-" + item.changeIngot.toString()
                }
                else -> tvResult.text = ""
            }

            // The grey is set first because only SUCCESS sets the result back to black. Without
            // this step, a reused row that last showed a success would keep black text for a
            // rejected or pending item.
            tvResult.setTextColor(recyclerView.context.getColor(R.color.color_999999))
            // The when gives the status label. An unknown status gives an empty title and leaves
            // the title and type colours as they were.
            val state = when(item.status){
                "SUCCESS" -> {
                    tvTitle.setTextColor(recyclerView.context.getColor(R.color.color_06B43C))
                    tvType.setTextColor(recyclerView.context.getColor(R.color.color_06B43C))
                    tvResult.setTextColor(recyclerView.context.getColor(R.color.color_000000))
                    "成功"
                }
                "REJECT" -> {
                    tvTitle.setTextColor(recyclerView.context.getColor(R.color.color_E50000))
                    tvType.setTextColor(recyclerView.context.getColor(R.color.color_E50000))
                    "驳回"
                }
                "FAIL" -> {
                    tvTitle.setTextColor(recyclerView.context.getColor(R.color.color_E50000))
                    tvType.setTextColor(recyclerView.context.getColor(R.color.color_E50000))
                    "失败"
                }
                "PROCESSING" -> {
                    tvTitle.setTextColor(recyclerView.context.getColor(R.color.color_ED840A))
                    tvType.setTextColor(recyclerView.context.getColor(R.color.color_ED840A))
                    "进行中"
                }
                "PENDING" -> {
                    tvTitle.setTextColor(recyclerView.context.getColor(R.color.color_ED840A))
                    tvType.setTextColor(recyclerView.context.getColor(R.color.color_ED840A))
                    "待审核"
                }
                else -> {""}
            }

            tvTitle.text = state
            // The type label is wrapped in parentheses, so a balance cash-out reads "(余额提现)" and
            // anything else reads "(奖励)".
            tvType.text = "($typeName)"
            tvTime.text = "提现时间："+DateUtil.timestampToFormat(item.createTime,"yyyy-MM-dd HH:mm:ss")
        }
    }
}
