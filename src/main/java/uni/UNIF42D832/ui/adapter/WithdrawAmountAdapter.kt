/*
 * Feeds a grid of withdraw options from the caller's list. For each WithdrawAmountBean it inflates
 * layoutId and fills the cash, the remaining count and the background.
 */
package uni.UNIF42D832.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import online.youfujiahuiyx.youyoudm.R
import uni.UNIF42D832.ui.bean.WithdrawAmountBean
import uni.UNIF42D832.utils.CommonUtil

/**
 * The withdraw options of a grid, over the caller's own list (the caller changes it in place and
 * notifies): the cash in 元, how many times it is left, the picked one marked.
 */
class WithdrawAmountAdapter(
    private val list: ArrayList<WithdrawAmountBean>,
    private val context: Context,
    @LayoutRes private val layoutId: Int,
    type: Int
) : BaseAdapter() {

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused, so every field below is written again on each call.
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutId, parent, false)
        val item = list[position]
        // cash is divided by 100 before formatting: 150 becomes 1.5f, which
        // CommonUtil.getFloatNoMoreThanTwoDigits turns into the number shown before 元.
        view.findViewById<TextView>(R.id.tv_cash).text =
            CommonUtil.getFloatNoMoreThanTwoDigits(item.cash / 100f).toString() + "元"
        view.findViewById<TextView>(R.id.tv_count).apply {
            // A count of 0 or below shows 已用完 in color_999999; any positive count shows 剩N次, so 3
            // gives 剩3次.
            text = if (item.count > 0) "剩${item.count}次" else "已用完"
            setTextColor(context.getColor(if (item.count > 0) R.color.color_ED840A else R.color.color_999999))
        }
        // The background is set on every bind, so a recycled view never keeps another option's
        // checked colour.
        view.setBackgroundColor(context.getColor(if (item.checked) R.color.withdraw_option_checked else R.color.withdraw_option))
        return view
    }
}
