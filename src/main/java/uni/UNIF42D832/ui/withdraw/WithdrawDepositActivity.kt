/*
 * Shows a withdrawal screen for two pots, the account balance and ingots, each with its own grid
 * of withdrawal options, and sends a withdrawal request for the option picked. Account figures and
 * option lists come from the view model through observers set up at the end of initView. Those
 * observers fill the fields and lists that the click handlers read. A tap on a grid records the
 * chosen index, and a tap on the matching button checks the held amount against that option before
 * calling cash, which builds the request body. A successful withdrawal reloads the account and
 * posts a refresh event.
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
import java.util.Locale
import uni.UNIF42D832.databinding.ActivityWithdrawDepositBinding
import uni.UNIF42D832.ui.adapter.WithdrawAmountAdapter
import uni.UNIF42D832.ui.bean.AccountBean
import uni.UNIF42D832.ui.bean.WithdrawAmountBean
import uni.UNIF42D832.ui.viewmodel.WithdrawDepositViewModel
import uni.UNIF42D832.utils.CommonUtil

class WithdrawDepositActivity : BaseVMActivity<ActivityWithdrawDepositBinding, WithdrawDepositViewModel>() {
    /**
     * Latest account answer from the view model. It is null until that answer arrives, and both
     * withdraw buttons refuse while it is null.
     */
    private var accountInfo: AccountBean? = null

    private lateinit var mmkv:MMKV
    /**
     * Index into amountList of the option btnWithdrawAll withdraws. It starts at 0, which is the
     * smallest cash option once the list is sorted.
     */
    private var selectedAmountIndex = 0
    /**
     * Index into amountList2 of the option btnWithdrawImmediately withdraws, chosen through grid.
     */
    private var selectedAmountIndex2 = 0


    /**
     * Both lists are handed to their adapters in initView and later refilled in place, so the
     * adapters keep seeing the same objects.
     */
    lateinit var amountList: ArrayList<WithdrawAmountBean>
    lateinit var amountAdapter: WithdrawAmountAdapter//余额

    lateinit var amountList2: ArrayList<WithdrawAmountBean>
    lateinit var amountAdapter2: WithdrawAmountAdapter//元宝

    /**
     * Filled from the option list answer. It stays empty until then, so the QQ button does nothing
     * before that answer arrives.
     */
    var qqGroup ="" //qq群号
    var groupCaption  ="" //文字描述

    override fun initFlow() {}

    /**
     * amountList, amountList2 and mmkv must exist before initView builds the adapters and before
     * cash reads mmkv.
     */
    override fun initParam() {
        with(ImmersionBar.with(this, false)) {
            statusBarDarkFont(true, 0.5f)
            init()
        }
        amountList= ArrayList()
        amountList2= ArrayList()
        mmkv = MMKV.defaultMMKV()
    }

    override fun initView() {
        getAccountInfo()
        // Both requests are sent before the observers are registered at the end of this method,
        // and their answers reach the screen only through those observers.
        viewModel.findAlreadyCash(this,"")
        amountAdapter= WithdrawAmountAdapter(amountList,this,R.layout.item_withdraw_amount,1)
        amountAdapter2= WithdrawAmountAdapter(amountList2,this,R.layout.item_withdraw_amount,1)
        bodyBinding {
            btnBack.setOnClickListener { finish() }
            btnFeedback.setOnClickListener { MessageToaster.show(this@WithdrawDepositActivity, "敬请期待") }
            btnWithdrawRecord.setOnClickListener {//提现记录
                startActivity(Intent(this@WithdrawDepositActivity ,WithdrawRecordActivity::class.java))
            }
            btnQq.setOnClickListener {//QQ群
                if(CheckUtil.isNotEmpty(qqGroup)){
                    CommonUtil.openQQ(this@WithdrawDepositActivity ,3,qqGroup)
                }
            }
            tvAmount.text = "0 = "//我的余额
            tvAmount2.text = "0"//我的余额
            btnWithdrawAll.setOnClickListener {//我的余额
                // Withdrawal is refused until account info has arrived and the amount list is
                // non-empty, and for an option with no withdrawals left.
                if(accountInfo != null){
                    if(amountList.isNotEmpty() && amountList[selectedAmountIndex].count > 0){
                        // The balance is divided by 100 and rounded to two places before the
                        // comparison. For example, a balance of 12345 becomes 123.45, which is
                        // then compared with an option cash of 100.
                        val balance = String.format(Locale.US, "%.2f", accountInfo!!.balance / 100.0).toFloat()
                        val cash = amountList[selectedAmountIndex].cash.toFloat()
                        if(balance>=cash){
                            cash(1,amountList[selectedAmountIndex].cash)
                        }else {
                            // The message shows cash divided by 100, so an option of 500 passes
                            // 5.0.
                            MessageToaster.show(this@WithdrawDepositActivity, "余额不足" + CommonUtil.getFloatNoMoreThanTwoDigits(cash / 100) + " 元")
                        }
                    }else{
                        MessageToaster.show(this@WithdrawDepositActivity, "您当前无法提现")
                    }
                }else{
                    MessageToaster.show(this@WithdrawDepositActivity, "您当前无法提现")
                }
            }
            grid1.adapter = amountAdapter
            grid1.setOnItemClickListener { _, _, position, _ ->
                for(item in  amountList ){
                    item.checked = false
                }
                if(amountList[position].count >0){
                    selectedAmountIndex = position
                    amountList[position].checked = true
                    amountAdapter.notifyDataSetChanged()
                }else{
                    MessageToaster.show(this@WithdrawDepositActivity, "无法提现该金额")
                }
            }
            tvAmount3.text = "0 = "//元宝
            tvAmount4.text = "0元"//元宝
            btnWithdrawImmediately.setOnClickListener {//元宝
                // Same checks as the balance button, folded into one condition, but against ingot
                // and amountList2.
                if(accountInfo != null && amountList2.isNotEmpty() && amountList2[selectedAmountIndex2].count > 0){
                    val balance = String.format(Locale.US, "%.2f", accountInfo!!.ingot / 100.0).toFloat()
                    val cash = amountList2[selectedAmountIndex2].cash.toFloat()
                    if(balance>=cash){
                        cash(2,amountList2[selectedAmountIndex2].cash)
                    }else {
                        MessageToaster.show(this@WithdrawDepositActivity, "余额不足" + CommonUtil.getFloatNoMoreThanTwoDigits(cash / 100) + " 元")
                    }
                }else{
                    MessageToaster.show(this@WithdrawDepositActivity, "您当前无法提现")
                }
            }

            grid.adapter = amountAdapter2
            grid.setOnItemClickListener { _, _, position, _ ->
                for(item in  amountList2 ){
                    item.checked = false
                }
                if(amountList2[position].count >0){
                    selectedAmountIndex2 = position
                    amountList2[position].checked = true
                    amountAdapter2.notifyDataSetChanged()
                }else{
                    MessageToaster.show(this@WithdrawDepositActivity, "无法提现该金额")
                }
            }
        }
        initObserver()
    }

    /**
     * type 1 sends the amount as balance through balanceCash, and any other type sends it as ingot
     * through ingotCash.
     */
    private fun cash(type :Int,amount:Int) {
        val json = JSONObject()
        json.put("appUniqueId", "YOUR_APP_UNIQUE_ID")
        json.put("agentId", BaseLibApp.getUserModel().agentId)
        json.put("uuid", mmkv.decodeString("UUID", ""))
        val taskUuid = mmkv.decodeString("taskUuid", "")
        // taskUuid is left out of the body when nothing is stored under it.
        if (!TextUtils.isEmpty(taskUuid)) json.put("taskUuid", taskUuid)
        // The BSSID is sent only when isNetState returns 1; otherwise wifi is an empty string.
        if (OtherUtils.isNetState() == 1)
            json.put("wifi", CommonUtil.getBSSID(this))
        else
            json.put("wifi", "")

        if(type==1){
            json.put("balance", amount)
            viewModel.balanceCash(this,json.toString())
        }else{
            json.put("ingot", amount)
            viewModel.ingotCash(this,json.toString())
        }
    }

    /**
     * Called at start and again after each successful withdrawal, and its answer lands in the
     * accountInfo observer.
     */
    private fun getAccountInfo(){
        val json = JSONObject()
        json.put("appUniqueId", "YOUR_APP_UNIQUE_ID")
        viewModel.findAccountInfo(this ,json.toString())
    }

    private fun initObserver() {
        viewModel.snackBarMessage.observe(this) {
            // Null or blank messages are dropped rather than shown.
            if (!it.isNullOrBlank()) {
                MessageToaster.show(this, it)
            }
        }
        viewModel.accountInfo.observe(this){
            if(it != null){
                accountInfo =it
                bodyBinding {
                    // Each pot shows the raw figure and that figure divided by 10000. For example,
                    // a balance of 12345 shows "12345  = " and passes 1.2345 to
                    // getFloatNoMoreThanTwoDigits.
                    tvAmount.text = it.balance.toString()+"  = "
                    tvAmount2.text = CommonUtil.getFloatNoMoreThanTwoDigits((it.balance / 100.0 / 100).toFloat()).toString()
                    tvAmount3.text = it.ingot.toString()+"  = "
                    val ingotYuan = CommonUtil.getFloatNoMoreThanTwoDigits((it.ingot / 100.0 / 100).toFloat()).toString()
                    tvAmount4.text = "$ingotYuan 元"
                }
            }
        }
        viewModel.cashFlag.observe(this){
            if(it){//刷新金额
                // Set back, so a recreated screen does not show this withdrawal again.
                viewModel.cashFlag.value = false
                MessageToaster.show(this, "提现成功")
                // Reloading the account refreshes the figures shown here, and the event lets other
                // EventBus subscribers refresh their amounts.
                getAccountInfo()
                EventBus.getDefault().post(RefreshAmountEvent())
            }
        }
        viewModel.withdrawAmountList.observe(this){
            if(it!=null){
                qqGroup = it.qqGroup
                groupCaption = it.groupCaption
                bodyBinding.txtMsg.text = groupCaption
                // Entries replace those of an earlier answer.
                amountList.clear()
                amountList.addAll(it.balance)
                // Only balance entries get this flag, while ingot entries are left as they came.
                for(bean in  amountList){
                    bean.balance = true
                }
                // Sorted ascending by cash, so options of 300, 100 and 200 show as 100, 200, 300.
                amountList.sortBy { it.cash }
                amountAdapter.notifyDataSetChanged()
                amountList2.clear()
                amountList2.addAll(it.ingot)
                amountList2.sortBy { it.cash }
                amountAdapter2.notifyDataSetChanged()
            }
        }
    }

}
