/*
 * Shows a centered popup that confirms a withdrawal. It displays the withdrawn amount, the consume
 * balance in yuan and a fixed 20% figure, with a close icon and a continue button. initView reads
 * the amounts and the listener when onCreate runs. So callers must call setAmount and
 * setOnClickListener before the popup is created.
 */
package uni.UNIF42D832.ui.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import online.youfujiahuiyx.youyoudm.R

/*提现成功*/
class WithdrawSuccessedPopup(context: Context, val type: String) :CenterPopupView(context){
    companion object {
        private const val TAG = "WithdrawSuccessedPopup"
    }

    /**
     * This field is lateinit, so tapping continue before setOnClickListener has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onClickListener: OnClickListener
    private var imgCancel: ImageView? = null
    private var tvAmount: TextView? = null
    private var tvAmount2: TextView? = null
    private var tvPercent: TextView? = null
    private var btnGoon: TextView? = null
    private var amount:Float=0f
    private var consumeBalance:Float=0f
    private fun initView() {
        imgCancel = findViewById(R.id.img_cancel)
        tvAmount = findViewById(R.id.tv_amount)
        // Float.toString prints the raw value, so 12.5f shows "12.5" and 10f shows "10.0".
        tvAmount!!.setText(amount.toString())
        tvAmount2 = findViewById(R.id.tv_amount2)
        tvAmount2!!.setText(consumeBalance.toString() + "元")
        tvPercent = findViewById(R.id.tv_percent)
        tvPercent!!.setText("20%")
        btnGoon = findViewById(R.id.btn_goon)
        imgCancel!!.setOnClickListener { dismiss() }
        btnGoon!!.setOnClickListener {
            onClickListener.onImageClick("")
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }


    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * Returns this so the call can be chained with other calls before the popup is shown.
     */
    public fun setAmount(amount:Float,consumeBalance:Float):WithdrawSuccessedPopup{
        this.amount=amount
        this.consumeBalance=consumeBalance
        return this
    }
    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onImageClick(value: String?)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_withdraw_successed2
    }
}
