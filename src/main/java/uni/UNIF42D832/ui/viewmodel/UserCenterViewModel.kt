/*
 * Serves the personal-centre screen with two posts. One loads account data into accountInfo, and
 * the other logs out and raises logoutSuc. Both report failures through the shared
 * snackBarMessage, so an observer cannot tell which call failed.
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

/**
 * @description: 个人中心
 */
class UserCenterViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "UserCenterViewModel"
    }

    val accountInfo = MutableLiveData<AccountBean>()
    val snackBarMessage = MutableLiveData("")
    /**
     * Turns true on any successful logout response. The body, typed as AccountBean, is never read.
     */
    val logoutSuc = MutableLiveData(false)

    fun findAccountInfo(activity: Activity, json : String) {
        OkGoUtil.getInstance().post("ad/account/findFromApp", json, activity, object :
            IOkCallback<AccountBean?>() {
            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: AccountBean?, call: Call?, response: Response?) {
                // A null body leaves accountInfo at its previous value.
                bean?.let {
                    accountInfo.value = bean
                }
            }

            override fun onFinish() {
            }

        })
    }

    /**
     * 退出
     */

    fun logout(activity : Activity, json : String) {
        OkGoUtil.getInstance().post("ad/basic/logout", json,activity, object :
            IOkCallback<AccountBean?>() {
            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: AccountBean?, call: Call?, response: Response?) {
                logoutSuc.value = true
            }

            override fun onFinish() {
            }

        })
    }

}
