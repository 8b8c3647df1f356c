/*
 * Shows a withdrawal screen with two grids of withdrawal amounts, one paid from the account
 * balance and one from the ingot value, and sends the chosen withdrawal to the view model. Setup
 * requests the account info and the already-cashed records, binds each grid to an adapter over a
 * list this screen owns, and then registers observers that fill the amount labels and the lists
 * from the view model's answers. Tapping a grid entry marks it checked and stores its index. A
 * withdraw button checks that entry against the last account info and calls cash, and a success
 * triggers a fresh account query and a RefreshAmountEvent on the EventBus. initParam must have run
 * before initView, because the lists and the MMKV handle are lateinit.
 */
package uni.UNIF42D832.ui.withdraw

import android.content.Intent
import android.text.TextUtils
import com.zenlenix.base.BaseLibApp
import com.zenlenix.utils.CheckUtil
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import com.zy.devicelibrary.utils.OtherUtils
import event.RefreshAmountEvent
import online.youfujiahuiyx.youyoudm.R
import toast.MessageToaster
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.Collections
import java.util.Locale
import uni.UNIF42D832.databinding.ActivityWithdrawDepositTwoBinding
import uni.UNIF42D832.ui.adapter.WithdrawAmountAdapter
import uni.UNIF42D832.ui.bean.AccountBean
import uni.UNIF42D832.ui.bean.WithdrawAmountBean
import uni.UNIF42D832.ui.bean.WithdrawAmountList
import uni.UNIF42D832.ui.viewmodel.WithdrawDepositViewModel
import uni.UNIF42D832.utils.CommonUtil

class WithdrawDepositTwoActivity : BaseVMActivity<ActivityWithdrawDepositTwoBinding, WithdrawDepositViewModel>() {

    /**
     * Filled from each withdrawAmountList answer; the QQ button does nothing while qqGroup is
     * still empty.
     */
    var qqGroup = ""
    var groupCaption = ""

    /**
     * Last non-null account answer; it stays null until the first one arrives, and both withdraw
     * buttons refuse to cash while it is null.
     */
    private var accountInfo: AccountBean? = null

    private lateinit var mmkv: MMKV

    lateinit var amountAdapter: WithdrawAmountAdapter
    lateinit var amountAdapter2: WithdrawAmountAdapter

    /**
     * Created once in initParam and handed to the adapters, so later answers must change these
     * same instances in place; assigning new lists would leave the grids showing the old ones.
     */
    lateinit var amountList: ArrayList<WithdrawAmountBean>
    lateinit var amountList2: ArrayList<WithdrawAmountBean>

    /**
     * Index into amountList of the entry chosen in grid1. It starts at 0, so the first entry
     * counts as chosen before any tap, and it keeps its value when the list is refilled.
     */
    private var selectedAmountIndex = 0
    private var selectedAmountIndex2 = 0


    /**
     * Builds the withdrawal request as JSON and hands it to the view model. Type 1 sends amount
     * under balance through balanceCash, and any other type sends it under ingot through
     * ingotCash; the buttons pass the selected entry's cash value.
     */
    private fun cash(type: Int, amount: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("appUniqueId", "YOUR_APP_UNIQUE_ID")
        jsonObject.put("agentId", BaseLibApp.getUserModel().getAgentId())
        jsonObject.put("uuid", mmkv.decodeString("UUID", ""))
        // taskUuid is added only when MMKV holds a non-empty value, so otherwise the key is left
        // out rather than sent empty.
        val taskUuid = mmkv.decodeString("taskUuid", "")
        if (!TextUtils.isEmpty(taskUuid)) {
            jsonObject.put("taskUuid", taskUuid)
        }
        // When isNetState returns 1, wifi carries the BSSID from CommonUtil; in every other state
        // it is an empty string, so the key is always present.
        if (OtherUtils.isNetState() == 1) jsonObject.put(
            "wifi",
            CommonUtil.getBSSID(this)
        )
        else jsonObject.put("wifi", "")

        if (type == 1) {//余额
            jsonObject.put("balance", amount)
            viewModel.balanceCash(this, jsonObject.toString())
        } else {
            jsonObject.put("ingot", amount)
            viewModel.ingotCash(this, jsonObject.toString())
        }
    }

    /**
     * The answer arrives through the accountInfo observer, which also runs again after each
     * successful withdrawal.
     */
    private fun getAccountInfo() {
        val jsonObject = JSONObject()
        jsonObject.put("appUniqueId", "YOUR_APP_UNIQUE_ID")
        viewModel.findAccountInfo(this, jsonObject.toString())
    }

    private fun initObserver() {
        viewModel.snackBarMessage.observe(this) { message: String? ->
            if (!message.isNullOrBlank()) MessageToaster.show(this, message)
        }
        // Null answers are ignored, so the labels and accountInfo keep their previous values.
        viewModel.accountInfo.observe(this) { result: AccountBean? ->
            if (result != null) {
                accountInfo = result
                bodyBinding {
                    tvAmount.text = result.balance.toString()
                    // tvAmount2 and tvAmount4 show the raw value divided by 10000, e.g. a balance
                    // of 12345 becomes 1.2345 before CommonUtil limits it to at most two digits.
                    tvAmount2.text =
                        CommonUtil.getFloatNoMoreThanTwoDigits((result.balance / 100.0 / 100.0).toFloat())
                            .toString()
                    tvAmount3.text = result.ingot.toString()
                    tvAmount4.text =
                        CommonUtil.getFloatNoMoreThanTwoDigits((result.ingot / 100.0 / 100.0).toFloat())
                            .toString() + " "
                }
            }
        }

        viewModel.cashFlag.observe(this) { flag: Boolean ->
            if (flag) {
                // Set back, so a recreated screen does not show this withdrawal again.
                viewModel.cashFlag.value = false
                MessageToaster.show(this, "提现成功")

                // Re-queries the account so the labels and accountInfo reflect the deduction
                // before the next withdraw tap.
                getAccountInfo()

                // Lets other subscribers refresh their own amounts.
                EventBus.getDefault().post(RefreshAmountEvent())
            }
        }
        viewModel.withdrawAmountList.observe(this) { withdrawAmountList: WithdrawAmountList? ->
            if (withdrawAmountList != null) {
                qqGroup = withdrawAmountList.qqGroup
                groupCaption = withdrawAmountList.groupCaption
                bodyBinding.txtMsg.text = groupCaption

                // Entries replace those of an earlier answer.
                amountList.clear()
                amountList.addAll(withdrawAmountList.balance)
                // Only balance entries are flagged with balance = true; ingot entries keep the
                // value the answer held.
                for (bean in amountList) {
                    bean.balance = true
                }
                // Sorted ascending by cash, so a grid position indexes straight into this list.
                Collections.sort(amountList,
                    java.util.Comparator.comparing { bean: WithdrawAmountBean -> bean.cash })
                amountAdapter.notifyDataSetChanged()


                amountList2.clear()
                amountList2.addAll(withdrawAmountList.ingot)
                Collections.sort(amountList2,
                    java.util.Comparator.comparing { bean: WithdrawAmountBean -> bean.cash })
                amountAdapter2.notifyDataSetChanged()
            }
        }
    }

    /**
     * Creates the lists and the MMKV handle that initView, the adapters and cash depend on.
     */
    override fun initParam() {
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true, 0.5f)
            init()
        }

        amountList = ArrayList()
        amountList2 = ArrayList()

        mmkv = MMKV.defaultMMKV()
    }

    override fun initView() {

        getAccountInfo()

        /**
         * 获取已提现的记录
         */
        viewModel.findAlreadyCash(
            this@WithdrawDepositTwoActivity,
            ""
        )

        // Both adapters use the same item layout and the same last argument, 2; they differ only
        // in the list they show.
        amountAdapter = WithdrawAmountAdapter(
            amountList,
            this,
            R.layout.item_withdraw_amount2,
            2
        )
        amountAdapter2 = WithdrawAmountAdapter(
            amountList2,
            this,
            R.layout.item_withdraw_amount2,
            2
        )

        bodyBinding {

            /**
             * 返回
             */
            btnBack.setOnClickListener {
                finish()
            }

            /**
             * 我要反馈
             */
            btnFeedback.setOnClickListener {
                MessageToaster.show(this@WithdrawDepositTwoActivity, "敬请期待")
            }

            /**
             * 提现记录
             */
            btnWithdrawRecord.setOnClickListener {
                val intent = Intent(
                    this@WithdrawDepositTwoActivity,
                    WithdrawRecordTwoActivity::class.java
                )
                startActivity(intent)

            }

            /**
             * 加入QQ群
             */
            btnQq.setOnClickListener {
                if (CheckUtil.isNotEmpty(qqGroup)) {
                    CommonUtil.openQQ(this@WithdrawDepositTwoActivity, 3, qqGroup)
                }
            }

            tvAmount.text = "0"
            tvAmount2.text = "0"

            // Balance withdrawal needs account info, a non-empty list and a selected entry with
            // count above 0. The balance is divided by 100 and formatted to two decimals before
            // the comparison. For example, a balance of 12345 gives 123.45, which passes for a
            // cash of 100 and fails for 200, and the shortage toast then shows 200 / 100 = 2.
            btnWithdrawAll.setOnClickListener {
                if (accountInfo != null) {
                    if (amountList.isNotEmpty() && amountList[selectedAmountIndex].count > 0) {
                        val balance = String.format(Locale.US, "%.2f", accountInfo!!.balance / 100.0)
                        val balanceF = balance.toFloat()
                        val selectCash = amountList[selectedAmountIndex].cash.toFloat()
                        if (balanceF >= selectCash) {
                            cash(1, amountList[selectedAmountIndex].cash)
                        } else {
                            MessageToaster.show(
                                this@WithdrawDepositTwoActivity,
                                "余额不足" + CommonUtil.getFloatNoMoreThanTwoDigits(selectCash / 100f) + " 元"
                            )
                        }
                    } else {
                        MessageToaster.show(this@WithdrawDepositTwoActivity, "您当前无法提现")
                    }
                } else {
                    MessageToaster.show(this@WithdrawDepositTwoActivity, "您当前无法提现")
                }
            }

            grid1.adapter = amountAdapter
            // Every checked flag is cleared first, so at most one entry is marked. Tapping an
            // entry with count 0 leaves none marked, keeps the earlier index and skips
            // notifyDataSetChanged.
            grid1.setOnItemClickListener { _, _, position, _ ->
                for (bean in amountList) {
                    bean.checked = false
                }
                if (amountList[position].count > 0) {
                    selectedAmountIndex = position
                    amountList[position].checked = true
                    amountAdapter.notifyDataSetChanged()
                } else {
                    MessageToaster.show(this@WithdrawDepositTwoActivity, "无法提现该金额")
                }
            }


            tvAmount3.text = "0"
            tvAmount4.text = "0"

            /**
             * 立即提现
             */
            btnWithdrawImmediately.setOnClickListener {
                // Uses the same checks and arithmetic as the balance button, applied to the ingot
                // value and amountList2, and cashes with type 2.
                if (accountInfo != null && amountList2.isNotEmpty() && amountList2[selectedAmountIndex2].count > 0) {

                    val withdrawMoney = String.format(Locale.US, "%.2f", accountInfo!!.ingot / 100.0)
                    val withdrawMoneyF = withdrawMoney.toFloat()
                    val selectCash = amountList2[selectedAmountIndex2].cash.toFloat()

                    if (withdrawMoneyF >= selectCash) {
                        cash(2, amountList2[selectedAmountIndex2].cash)
                    } else {
                        MessageToaster.show(
                            this@WithdrawDepositTwoActivity,
                            "余额不足" + CommonUtil.getFloatNoMoreThanTwoDigits(selectCash / 100f) + " 元"
                        )
                    }
                } else {
                    MessageToaster.show(this@WithdrawDepositTwoActivity, "您当前无法提现")
                }
            }

            grid.adapter = amountAdapter2
            // Mirrors grid1's handler, using amountList2 and selectedAmountIndex2.
            grid.setOnItemClickListener { _, _, position, _ ->
                for (bean in amountList2) {
                    bean.checked = false
                }
                if (amountList2[position].count > 0) {
                    selectedAmountIndex2 = position
                    amountList2[position].checked = true
                    amountAdapter2.notifyDataSetChanged()
                } else {
                    MessageToaster.show(this@WithdrawDepositTwoActivity, "无法提现该金额")
                }
            }
        }
        // Observers are registered last, after the account and already-cashed requests have been
        // sent.
        initObserver()
    }

    /**
     * No flow collection is set up for this screen.
     */
    override fun initFlow() {

    }

}
