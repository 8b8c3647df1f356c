/*
 * Shows a balance with a paged list of cash records, and lets the user request a withdrawal.
 * initParam reads the starting amounts from the intent and opens MMKV, initView wires the widgets,
 * and initObserver connects the view model's LiveData before the first page is requested. Refresh
 * resets the page number, while load-more advances it, and the recordList observer merges each
 * response into the shared list. A successful cash request shows a popup, refetches account info
 * and posts RefreshAmountEvent2, and the accountInfo observer then replaces amount and both
 * labels.
 */
package uni.UNIF42D832.ui.share

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlenix.base.BaseLibApp
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.mmkv.MMKV
import com.zy.devicelibrary.utils.OtherUtils
import event.RefreshAmountEvent2
import toast.MessageToaster
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import uni.UNIF42D832.databinding.ActivityShareWithdrawRecordTwoBinding
import uni.UNIF42D832.ui.adapter.ShareWithdrawRecordTwoAdapter
import uni.UNIF42D832.ui.bean.OperationRecordBean
import uni.UNIF42D832.ui.popup.WithdrawSuccessedPopup
import uni.UNIF42D832.ui.viewmodel.ShareWithdrawRecordViewModel
import uni.UNIF42D832.utils.CommonUtil

class ShareWithdrawRecordTwoActivity : BaseVMActivity<ActivityShareWithdrawRecordTwoBinding, ShareWithdrawRecordViewModel>(){

    companion object{
        private const val TAG = "ShareWithdrawRecordTwoActivity"
    }

    /**
     * Assigned in initParam; cash reads the stored UUID from it, so cash must not run before
     * initParam.
     */
    private lateinit var mmkv: MMKV
    /**
     * The adapter receives this list through set, so the observer mutates it in place and then
     * calls notifyDataSetChanged.
     */
    private val recordList = ArrayList<OperationRecordBean>()
    private lateinit var recordAdapter: ShareWithdrawRecordTwoAdapter
    /**
     * Starts from the intent extra and is later overwritten by the account balance; it drives the
     * withdraw check, both labels and the popup.
     */
    var amount = 0
    private var consumeBalance = 0
    /**
     * The next page to request; sendRequest reads it, and the recordList observer compares it with
     * 1.
     */
    var page = 1
    private var pageSize = 10
    /**
     * Copied from the negation of the response's last flag; load-more sends nothing while it is
     * false.
     */
    var hasMore = true


    override fun initParam() {
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarDarkFont(true, 0.5f)
        immersionBar.init()

        amount = intent.getIntExtra("amount",0)
        consumeBalance = intent.getIntExtra("consumeBalance",0)

        mmkv = MMKV.defaultMMKV()

    }

    override fun initFlow() {

    }

    override fun initView() {
        recordAdapter = ShareWithdrawRecordTwoAdapter()
        recordAdapter.set(recordList)
        bodyBinding {
            btnBack.setOnClickListener {
                finish()
            }
            btnWithdraw.setOnClickListener {
                // Integer division drops the remainder, so amount 1234 sends a balance of 12, and
                // 999 or less only shows the toast.
                if (amount >= 1000) {
                    cash(amount / 100)
                } else {
                    MessageToaster.show(this@ShareWithdrawRecordTwoActivity, "余额不足，您当前无法提现")
                }
            }
            tvAmount.text = amount.toString()
            // Dividing by 10000 and rounding to two places: 12345 gives 1.2345, then "1.23", then
            // 1.23f. Locale.US keeps a dot separator, so toFloat can parse the text.
            var formattedAmount = String.format(Locale.US, "%.2f", amount.toDouble() / 10000).toFloat()
            tvAmount2.text = formattedAmount.toString()
            rvRecord.apply {
                layoutManager =
                    LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
                adapter = recordAdapter
            }
            refreshViewRecord.setEnableRefresh(true)
            refreshViewRecord.setRefreshHeader(ClassicsHeader(this@ShareWithdrawRecordTwoActivity).setAccentColor(getColor(com.zenlenix.R.color.white)))
            refreshViewRecord.setRefreshFooter(ClassicsFooter(this@ShareWithdrawRecordTwoActivity).setAccentColor(getColor(com.zenlenix.R.color.white)))
            refreshViewRecord.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // When hasMore is false, no request is sent.
                    if (hasMore) {
                        page += 1
                        sendRequest()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resets the page only; the old rows stay until the response arrives and the
                    // observer clears them.
                    page = 1
                    sendRequest()
                }
            })
        }
        // Registers the observers before the first page request.
        initObserver()
        sendRequest()
    }

    private fun cash(balance:Int){
        var requestObj = JSONObject()
        requestObj.put("appUniqueId", "4ac18ef38fbe4ad69b25cbfef1db0697")
        requestObj.put("agentId", BaseLibApp.getUserModel().agentId)
        requestObj.put("uuid", mmkv.decodeString("UUID", ""))
        // The BSSID is added only when isNetState returns 1, and every other state sends an empty
        // wifi value.
        if(OtherUtils.isNetState()==1) {
            requestObj.put("wifi", CommonUtil.getBSSID(this))
        }else{
            requestObj.put("wifi", "")
        }
        requestObj.put("balance", balance)
        viewModel.balanceCash(this,requestObj.toString())
    }

    private fun initObserver() {
        // Any non-blank message is shown; the no-data view replaces the list only when no record
        // is loaded.
        viewModel.snackBarMessage.observe(this) {
            if (!it.isNullOrBlank()) {
                MessageToaster.show(this@ShareWithdrawRecordTwoActivity, it)
                if (recordList.isEmpty()) bodyBinding {
                    rvRecord.isVisible = false
                    tvNodata.isVisible = true
                }
            }
        }

        viewModel.recordList.observe(this) {
            bodyBinding.refreshViewRecord.finishRefresh()
            bodyBinding.refreshViewRecord.finishLoadMore()
            // A first-page response replaces the list, and later pages are appended.
            if (page == 1) {
                recordList.clear()
            }
            if (null != it) {
                hasMore = !it.last
                // Disables load-more on the last page, matching hasMore.
                bodyBinding.refreshViewRecord.setEnableLoadMore(!it.last)
                // Null or empty content shows the no-data view and adds nothing to the list.
                if (it.content!=null&&!it.content.isEmpty()) {
                    bodyBinding.rvRecord.isVisible = true
                    bodyBinding.tvNodata.isVisible = false
                    recordList.addAll(it.content)
                    recordAdapter.notifyDataSetChanged()
                } else {
                    bodyBinding {
                        rvRecord.isVisible = false
                        tvNodata.isVisible = true
                    }
                }
            } else {
                bodyBinding {
                    rvRecord.isVisible = false
                    tvNodata.isVisible = true
                }
            }
        }
        // Fires only on true; the reset to false re-enters this observer, which then does nothing.
        viewModel.cashFlag.observe(this) {
            if (it) {
                // Set back, so a recreated screen does not show this withdrawal again.
                viewModel.cashFlag.value = false
                showWithdrawSuccessedPopup()
                getAccountInfo()
                EventBus.getDefault().post(RefreshAmountEvent2())
            }
        }
        viewModel.accountInfo.observe(this) {
            if (null != it) {
                bodyBinding {
                    // The qualifier writes the field rather than the local val amount declared
                    // below, so the next withdraw check uses the refreshed balance.
                    this@ShareWithdrawRecordTwoActivity.amount = it.balance
                    tvAmount.text = it.balance.toString()
                    val amount = String.format(Locale.US, "%.2f", it.balance.toDouble() / 10000).toFloat()
                    tvAmount2.text = amount.toString()
                }
            }
        }
    }

    fun sendRequest(){
        val requestObj = JSONObject()
        requestObj.put("appUniqueId", "4ac18ef38fbe4ad69b25cbfef1db0697")
        val array = JSONArray()
        array.put("CASH")
        // Filters the records to the single change type CASH; page and records set the paging
        // window.
        requestObj.putOpt("changeTypes",array)
        requestObj.put("page", page)
        requestObj.put("records", pageSize)
        viewModel.findRecordList(this,requestObj.toString())
    }

    private fun showWithdrawSuccessedPopup() {
        // Popup values use the same /10000 two-decimal scale as the on-screen label.
        var popup = WithdrawSuccessedPopup(this, "TWO")
        var formattedAmount = String.format(Locale.US, "%.2f", amount.toDouble() / 10000).toFloat()
        // Uses the same /10000 scale as formattedAmount, applied to consumeBalance plus amount.
        var formattedTotal = String.format(Locale.US, "%.2f", (consumeBalance + amount).toDouble() / 10000).toFloat()
        popup.setAmount(
            formattedAmount,
            formattedTotal
        )
        popup.setOnClickListener(object :
            WithdrawSuccessedPopup.OnClickListener {
            // Tapping the popup image closes this screen.
            override fun onImageClick(content: String?) {
                finish()
            }
        })

        // Back does not dismiss the popup, so the user leaves through its image click, and the
        // popup is destroyed once dismissed.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .asCustom(popup)
            .show()
    }


    /**
     * Sends an empty JSON object; the result arrives through the accountInfo observer.
     */
    fun getAccountInfo(){
        val requestObj = JSONObject()
        viewModel.findAccountInfo(this,requestObj.toString())
    }

}
