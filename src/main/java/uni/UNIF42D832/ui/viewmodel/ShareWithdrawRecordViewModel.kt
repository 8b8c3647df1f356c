/*
 * Backs the referral-reward withdrawal screen by posting caller-built JSON to three
 * ad/refereeReward endpoints and publishing the results through LiveData fields. Each method hands
 * the Activity, the body and an anonymous IOkCallback typed to the expected response to OkGoUtil.
 * Failures from all three calls land in the one shared snackBarMessage, and each success goes to
 * its own field. The calls share no other state and need no fixed order.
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
import uni.UNIF42D832.ui.bean.OperationRecordBean
import uni.UNIF42D832.ui.bean.PageBean

/**
 * @description: 推荐奖励提现记录
 */
class ShareWithdrawRecordViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "ShareWithdrawRecordViewModel"
    }
    /**
     * Each response replaces the whole page. A null body leaves the previous page in place, and
     * pages are not appended here.
     */
    val recordList = MutableLiveData<PageBean<OperationRecordBean>>()
    val snackBarMessage = MutableLiveData("")
    /**
     * Turns true on any successful balanceCash response, whatever the body holds. Nothing in this
     * class sets it back to false.
     */
    val cashFlag = MutableLiveData(false)
    val accountInfo = MutableLiveData<AccountBean>()

    fun balanceCash(activity: Activity, json: String) {
        OkGoUtil.getInstance().post("ad/refereeReward/balanceCash", json, activity, object :
            IOkCallback<AccountBean?>() {
            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                // This is the HTTP status message, or null when no response exists, such as on a
                // network failure.
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: AccountBean?, call: Call?, response: Response?) {
                cashFlag.value = true
            }

            override fun onFinish() {
            }

        })
    }

    fun findAccountInfo(activity: Activity, json: String) {
        OkGoUtil.getInstance().post("ad/refereeReward/findFromApp", json, activity, object :
            IOkCallback<AccountBean?>() {
            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: AccountBean?, call: Call?, response: Response?) {
                // A null body is skipped, so observers keep the last account they received.
                bean?.let {
                    accountInfo.value = bean
                }
            }

            override fun onFinish() {
            }

        })
    }


    fun findRecordList(activity: Activity, json: String) {
        OkGoUtil.getInstance()
            .post("ad/refereeReward/findRecordFromApp", json, activity, object :
                IOkCallback<PageBean<OperationRecordBean>?>() {
                override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                    snackBarMessage.value = response?.message()
                }

                override fun onSuccess(bean: PageBean<OperationRecordBean>?, call: Call?, response: Response?) {
                    bean?.apply {
                        recordList.value = this
                    }
                }

                override fun onFinish() {
                }

            })
    }
}
