/*
 * Shows today's answering result. initParam takes the finished flag and count from the intent, and
 * initView fills the header and the device lines from the stored user and MMKV, then requests the
 * promotion, the account and today's record. The answers arrive through ResultViewModel's
 * wePromotion and finishedStr and through a separate MainViewModel's accountInfo, and they
 * overwrite what the intent first showed.
 */
package uni.UNIF42D832.ui

import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.lxj.xpopup.XPopup
import com.tencent.mmkv.MMKV
import com.zenlenix.base.BaseLibApp
import online.youfujiahuiyx.youyoudm.R
import org.json.JSONObject
import uni.UNIF42D832.databinding.ActivityResultBinding
import uni.UNIF42D832.ui.popup.ShowWeworkCodePopup
import uni.UNIF42D832.ui.viewmodel.MainViewModel
import uni.UNIF42D832.ui.viewmodel.ResultViewModel
import uni.UNIF42D832.utils.DateUtil

/**
 * 答题结果: today's state (the extras "finished" and "finishedCount", then today's completion from
 * the server), the user and account, and the promotion whose QR code tvRecruit shows.
 */
class ResultActivity : BaseVMActivity<ActivityResultBinding, ResultViewModel>() {

    companion object {
        private const val TAG = "ResultActivity"
    }

    private lateinit var mmkv: MMKV
    private var finished = false
    /**
     * Kept as text because it goes straight into tvFinished2; a missing extra shows 0 until the
     * server's count arrives.
     */
    private var finishedCount = "0"

    override fun initParam() {
        finished = intent.getBooleanExtra("finished", false)
        finishedCount = intent.getStringExtra("finishedCount") ?: "0"
        mmkv = MMKV.defaultMMKV()
    }

    override fun initView() {
        val user = BaseLibApp.getUserModel()
        // The device code read from MMKV under UUID, used both in txtCode and in today's request.
        val uuid = mmkv.decodeString("UUID", "")
        bodyBinding {
            Glide.with(this@ResultActivity).load(user.avatar).error(R.mipmap.default_head_portrait).into(imgHead)
            tvUsername.text = "用户：" + user.userName
            tvFinished1.text = if (finished) "今日答题已完成" else "今日答题未完成"
            tvFinished2.text = finishedCount
            tvTime.text = DateUtil.getDate()
            txtUser.text = "用户ID：" + user.userId
            txtCode.text = "设备码：" + uuid
            txtTime.text = "时间：" + DateUtil.getDateTime()
            txtVersion.text = "版本号：" + AppUtils.getAppVersionName()
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity, rather than returning to the previous screen.
            tvExit.setOnClickListener { finishAffinity() }
        }
        initObserver()
        // The account as the server holds it now, through the game screens' request.
        val mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        mainViewModel.accountInfo.observe(this) {
            // Each time accountInfo emits, both counters restart with the new balance and ingot.
            bodyBinding.tvCoin.startNumberDance(it.balance.toString(), 1000, true, "0", 0)
            bodyBinding.tvYb.startNumberDance(it.ingot.toString(), 1000, true, "0", 0)
        }
        val json = JSONObject().put("appUniqueId", "YOUR_APP_UNIQUE_ID")
        viewModel.findByAppUniqueId(this, json.toString())
        mainViewModel.findAccountInfo(this, json.toString())
        // put changes the same JSONObject, but the first two bodies were already turned into
        // strings, so only today's request carries uuid next to appUniqueId.
        viewModel.findTodayByUuid(this, json.put("uuid", uuid).toString())
    }

    override fun initFlow() {
    }

    private fun initObserver() {
        // Null when the server holds no promotion: tvRecruit then opens nothing.
        viewModel.wePromotion.observe(this) { promotion ->
            if (promotion == null) return@observe
            bodyBinding.tvRecruit.text = promotion.title
            bodyBinding.tvRecruit.setOnClickListener {
                XPopup.Builder(this).asCustom(ShowWeworkCodePopup(this, promotion.url)).show()
            }
        }
        viewModel.finishedStr.observe(this) {
            if (it != null) {
                // optInt gives 0 when count is missing, and optString keeps today's date from
                // DateUtil when date is missing, so a partial answer still fills both views.
                bodyBinding.tvFinished2.text = it.optInt("count").toString()
                bodyBinding.tvTime.text = it.optString("date", DateUtil.getDate())
            }
        }
    }
}
