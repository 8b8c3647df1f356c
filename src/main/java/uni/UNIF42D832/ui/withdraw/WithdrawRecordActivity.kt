/*
 * Shows the account's cash withdrawals in a pull-to-refresh list. sendRequest posts the page, its
 * size and the two withdrawal change types, and a single recordList observer merges each answer
 * into recordList. Pull-down resets page to 1 and pull-up advances it; the observer replaces the
 * rows on page 1, appends otherwise, and turns load-more off at the last page. The class is open
 * so that WithdrawRecordTwoActivity can reuse it whole.
 */
package uni.UNIF42D832.ui.withdraw

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.json.JSONArray
import org.json.JSONObject
import toast.MessageToaster
import uni.UNIF42D832.databinding.ActivityWithdrawRecordBinding
import uni.UNIF42D832.ui.adapter.WithdrawRecordTwoAdapter
import uni.UNIF42D832.ui.bean.OperationRecordBean
import uni.UNIF42D832.ui.viewmodel.WithdrawRecordViewModel

/**
 * 提现记录: the account's withdrawals (balance and ingots), newest first, page by page.
 */
open class WithdrawRecordActivity : BaseVMActivity<ActivityWithdrawRecordBinding, WithdrawRecordViewModel>() {

    private val recordList = arrayListOf<OperationRecordBean>()
    private val recordAdapter = WithdrawRecordTwoAdapter()
    private var page = 1
    private val pageSize = 10

    override fun initParam() {
        // Dark status-bar text for the light page.
        ImmersionBar.with(this, false).statusBarDarkFont(true, 0.5f).init()
    }

    override fun initView() {
        recordAdapter.set(recordList)
        bodyBinding {
            btnBack.setOnClickListener { finish() }
            rvRecord.layoutManager = LinearLayoutManager(rvRecord.context)
            rvRecord.adapter = recordAdapter
            refreshViewRecord.setRefreshHeader(ClassicsHeader(this@WithdrawRecordActivity))
            refreshViewRecord.setRefreshFooter(ClassicsFooter(this@WithdrawRecordActivity))
            refreshViewRecord.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Raised before the request so that the observer appends the next page.
                    page += 1
                    sendRequest()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Set back to 1 so that the observer clears the list before adding.
                    page = 1
                    sendRequest()
                }
            })
        }
        sendRequest()
    }

    override fun initFlow() {
        viewModel.snackBarMessage.observe(this) {
            if (!it.isNullOrBlank()) {
                MessageToaster.show(this, it)
            }
        }
        viewModel.recordList.observe(this) {
            bodyBinding {
                // Both are finished because one answer may close either a pull-down or a pull-up.
                refreshViewRecord.finishRefresh()
                refreshViewRecord.finishLoadMore()
                if (page == 1) recordList.clear()
                // Set on every answer, so a refresh whose first page is not the last turns pull-up
                // back on.
                refreshViewRecord.setEnableLoadMore(!it.last)
                recordList.addAll(it.content)
                recordAdapter.notifyDataSetChanged()
                // With no records, the list is hidden and tvNodata is shown.
                rvRecord.visibility = if (recordList.isEmpty()) View.GONE else View.VISIBLE
                tvNodata.visibility = if (recordList.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun sendRequest() {
        val json = JSONObject()
        json.put("appUniqueId", "YOUR_APP_UNIQUE_ID")
        // Only these two change types are asked for.
        json.put("changeTypes", JSONArray().put("BALANCE_CASH").put("INGOT_CASH"))
        json.put("page", page)
        // records is the page size, here 10.
        json.put("records", pageSize)
        viewModel.findRecordList(this, json.toString())
    }
}
