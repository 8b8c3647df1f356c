/*
 * Drives the withdrawal screen. It loads account info and the amounts already withdrawn, and it
 * sends two kinds of withdrawal, balance and ingot. All four calls post caller-built JSON through
 * OkGoUtil and report failures into one snackBarMessage. Both withdrawals end in the same
 * cashFlag. Nothing here reloads account info after a withdrawal, so a refreshed accountInfo needs
 * a separate findAccountInfo call.
 */
package uni.UNIF42D832.ui.viewmodel

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.zenlenix.network.IOkCallback
import com.zenlenix.network.OkGoUtil
import com.garvelix.mvvm.base.viewmodel.BaseViewModel

import okhttp3.Call
import okhttp3.Response

import uni.UNIF42D832.ui.bean.AccountBean
import uni.UNIF42D832.ui.bean.WithdrawAmountList

class WithdrawDepositViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "WithdrawDepositViewModel"
    }

    val snackBarMessage = MutableLiveData("")
    val accountInfo = MutableLiveData<AccountBean>()
    /**
     * Holds the last non-null findAlreadyCash response.
     */
    val withdrawAmountList = MutableLiveData<WithdrawAmountList>()
    /**
     * Shared by balanceCash and ingotCash, so an observer cannot tell which withdrawal succeeded.
     * It is only ever set to true here; the screens set it back once they have shown it.
     */
    val cashFlag = MutableLiveData(false)

    /**
     * Posts to ad/account/balanceCash, unlike the referral screen, which posts to
     * ad/refereeReward/balanceCash. The returned AccountBean is discarded, and success only raises
     * cashFlag.
     */
    fun balanceCash(activity : Activity, json : String) {
        OkGoUtil.getInstance().post("ad/account/balanceCash", json, activity, object :
            IOkCallback<AccountBean?>() {
            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: AccountBean?, call: Call?, response: Response?) {
                cashFlag.value = true
            }

            override fun onFinish() {
            }

        })
    }

    fun findAccountInfo(activity : Activity, json : String) {
        OkGoUtil.getInstance().post("ad/account/findFromApp", json, activity, object :
            IOkCallback<AccountBean?>() {
            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: AccountBean?, call: Call?, response: Response?) {
                bean?.let {
                    accountInfo.value = bean
                }
            }

            override fun onFinish() {
            }

        })
    }


    /**
     * Absent bodies are skipped, so withdrawAmountList keeps its previous value.
     */
    fun findAlreadyCash(activity : Activity, json : String) {
        OkGoUtil.getInstance()
            .post("ad/account/findAlreadyCash", json, activity, object :
                IOkCallback<WithdrawAmountList?>() {
                override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                    snackBarMessage.value = response?.message()
                }

                override fun onSuccess(bean: WithdrawAmountList?, call: Call?, response: Response?) {
                    bean?.let {
                        withdrawAmountList.value = bean
                    }
                }

                override fun onFinish() {
                }

            })
    }

    /**
     * Follows the same flow as balanceCash against ad/account/ingotCash. Its success sets the
     * shared cashFlag, so the two withdrawals look the same to observers.
     */
    fun ingotCash(activity : Activity, json : String) {
        OkGoUtil.getInstance().post("ad/account/ingotCash", json, activity, object :
            IOkCallback<AccountBean?>() {
            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: AccountBean?, call: Call?, response: Response?) {
                cashFlag.value = true
            }

            override fun onFinish() {
            }

        })
    }
}
