/*
 * Shows a paged list of cash withdrawal records and lets the user withdraw the whole balance.
 * Intent extras seed amount and consumeBalance, and initView wires the list, the refresh layout
 * and the withdraw button, then issues the first page request. The page field is shared: refresh
 * resets it to 1, load-more increments it, and the list observer clears the records only when page
 * is 1. A successful withdrawal, reported through cashFlag, shows a popup, reloads account info
 * (which rewrites amount and both amount labels) and posts RefreshAmountEvent2 on EventBus.
 */
package uni.UNIF42D832.ui.share

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlenix.base.BaseLibApp
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tencent.mmkv.MMKV
import com.zy.devicelibrary.utils.OtherUtils
import event.RefreshAmountEvent2
import toast.MessageToaster
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import com.scwang.smart.refresh.layout.api.RefreshLayout
import uni.UNIF42D832.databinding.ActivityShareWithdrawRecordBinding
import uni.UNIF42D832.ui.adapter.ShareWithdrawRecordAdapter
import uni.UNIF42D832.ui.bean.OperationRecordBean
import uni.UNIF42D832.ui.popup.WithdrawSuccessedPopup
import uni.UNIF42D832.ui.viewmodel.ShareWithdrawRecordViewModel
import uni.UNIF42D832.utils.CommonUtil
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class ShareWithdrawRecordActivity : BaseVMActivity<ActivityShareWithdrawRecordBinding, ShareWithdrawRecordViewModel>() {

    private lateinit var recordAdapter: ShareWithdrawRecordAdapter
    private val recordList = arrayListOf<OperationRecordBean>()

    /**
     * Read only by the success popup, where it is added to amount.
     */
    private var consumeBalance = 0
    var amount = 0
    var page = 1
    private var pageSize = 10
    /**
     * Mirrors the negated last flag of the latest page, and load-more advances page only while
     * this is true.
     */
    var hasMore = true

    private lateinit var mmkv: MMKV

    override fun initParam() {
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true, 0.5f)
            init()
        }

        // A missing extra gives 0, which keeps the withdraw button below its threshold.
        amount = intent.getIntExtra("amount", 0)
        consumeBalance = intent.getIntExtra("consumeBalance", 0)

        mmkv = MMKV.defaultMMKV()
    }

    override fun initView() {
        recordAdapter = ShareWithdrawRecordAdapter()
        recordAdapter.set(recordList)

        bodyBinding {
            btnBack.setOnClickListener { finish() }
            btnWithdrawAll.setOnClickListener {
                // Integer division drops the remainder, e.g. amount 1234 passes the check and
                // sends cash(12).
                if (amount >= 1000) {
                    cash(amount/100)
                } else
                    MessageToaster.show(this@ShareWithdrawRecordActivity,
                        "余额不足，您当前无法提现")
            }

            tvAmount.text = amount.toString()
            // Locale.US keeps a dot as the separator so toFloat can parse it under any device
            // locale, e.g. 12345 becomes "1.23" and then 1.23.
            var dAmount = (String.format(Locale.US, "%.2f", amount / 10000.0)).toFloat()
            tvAmount2.text = dAmount.toString()

            rvRecord.layoutManager = LinearLayoutManager(rvRecord.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            rvRecord.adapter = recordAdapter

            refreshViewRecord.setEnableRefresh(true)
            refreshViewRecord.setRefreshHeader(
                ClassicsHeader(this@ShareWithdrawRecordActivity)
                    .setAccentColor(getColor(com.zenlenix.R.color.white))
            )
            refreshViewRecord.setRefreshFooter(
                ClassicsFooter(this@ShareWithdrawRecordActivity)
                    .setAccentColor(getColor(com.zenlenix.R.color.white))
            )
            // Load-more raises page before requesting so the observer appends, and refresh resets
            // it to 1 so the observer replaces the list.
            refreshViewRecord.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    if (hasMore) {
                        page += 1
                        sendRequest()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    sendRequest()
                }
            })
        }

        initObserver()
        sendRequest()
    }

    override fun initFlow() {

    }

    private fun cash(balance:Int) {
        val json = JSONObject()
        json.put("appUniqueId", "YOUR_APP_UNIQUE_ID")
        json.put("agentId", BaseLibApp.getUserModel().agentId)
        json.put("uuid", mmkv.decodeString("UUID",""))
        // The BSSID is sent only when isNetState returns 1, and an empty string is sent otherwise.
        if (OtherUtils.isNetState() == 1) {
            json.put("wifi", CommonUtil.getBSSID(this))
        } else {
            json.put("wifi", "")
        }
        json.put("balance", balance)
        viewModel.balanceCash(this, json.toString())
    }

    private fun initObserver() {
        viewModel.snackBarMessage.observe(this) {
            // Any non-blank message is shown; the no-data view replaces the list only when no
            // record is loaded.
            if (!it.isNullOrBlank()) {
                MessageToaster.show(this@ShareWithdrawRecordActivity, it)

                if (recordList.isEmpty()) bodyBinding {
                    rvRecord.visibility = View.GONE
                    tvNodata.visibility = View.VISIBLE
                }
            }
        }

        // Both animations are stopped on every response, whichever gesture started the request.
        viewModel.recordList.observe(this) {
            bodyBinding.refreshViewRecord.finishRefresh()
            bodyBinding.refreshViewRecord.finishLoadMore()
            // Clearing on page 1 keeps a refresh from duplicating rows already shown.
            if (page == 1)
                recordList.clear()
            if (it != null) {
                hasMore = !it.last
                bodyBinding.refreshViewRecord.setEnableLoadMore(!it.last)
                val content = it.content
                // Null or empty content switches to the no-data view instead of adding rows.
                if (!content.isNullOrEmpty()) {
                    bodyBinding.rvRecord.visibility = View.VISIBLE
                    bodyBinding.tvNodata.visibility = View.GONE
                    recordList.addAll(content)
                    recordAdapter.notifyDataSetChanged()
                }
                else {
                    bodyBinding {
                        rvRecord.visibility = View.GONE
                        tvNodata.visibility = View.VISIBLE
                    }
                }
            }
            else {
                bodyBinding {
                    rvRecord.visibility = View.GONE
                    tvNodata.visibility = View.VISIBLE
                }
            }
        }

        viewModel.apply {
            cashFlag.observe(this@ShareWithdrawRecordActivity) {
                if (it) {
                    // Set back, so a recreated screen does not show this withdrawal again.
                    cashFlag.value = false
                    showWithdrawSuccessedPopup()

                    // The popup was built just before this call, so it shows the balance from
                    // before the withdrawal, while this reload then overwrites amount.
                    getAccountInfo()
                    EventBus.getDefault().post(RefreshAmountEvent2())
                }
            }

            accountInfo.observe(this@ShareWithdrawRecordActivity) {
                if (it != null) {
                    bodyBinding {
                        // Updating amount here makes the next withdraw check and the next popup
                        // use the new balance.
                        amount = it.balance
                        tvAmount.text = it.balance.toString()
                        var dAmount = (String.format(Locale.US, "%.2f", it.balance / 10000.0)).toFloat()
                        tvAmount2.text = dAmount.toString()
                    }
                }
            }
        }
    }

    /**
     * Requests one page of records filtered to the single change type "CASH", sending pageSize
     * under the key "records".
     */
    fun sendRequest() {
        val json = JSONObject()
        json.put("appUniqueId", "YOUR_APP_UNIQUE_ID")

        val jsonArray = JSONArray()
        jsonArray.put("CASH")

        json.putOpt("changeTypes",jsonArray)
        json.put("page",page)
        json.put("records",pageSize)
        viewModel.findRecordList(this,json.toString())
    }

    private fun showWithdrawSuccessedPopup() {
        val popup = WithdrawSuccessedPopup(this,"TWO")
        var dAmount = (String.format(Locale.US, "%.2f", amount / 10000.0)).toFloat()
        // Adds the two balances before scaling, e.g. 5000 + 12345 = 17345 gives 1.73.
        var cAmount = (String.format(Locale.US, "%.2f", (consumeBalance + amount) / 10000.0)).toFloat()
        popup.setAmount(dAmount, cAmount)
        popup.setOnClickListener(object : WithdrawSuccessedPopup.OnClickListener {
            override fun onImageClick(content: String?) {
                finish()
            }
        })
        // The back key cannot dismiss the popup, and clicking its image closes this activity.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .asCustom(popup)
            .show()
    }

    /**
     * Sends an empty JSON object, and the result arrives through the accountInfo observer.
     */
    fun getAccountInfo() {
        val json = JSONObject()
        viewModel.findAccountInfo(this,json.toString())
    }

    companion object {
        private const val TAG = "ShareWithdrawRecordActivity"
    }
}
