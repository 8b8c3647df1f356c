/*
 * Fetches referral data for the share screen: the user's own referral account, the referrer's user
 * info and a page of sub-accounts. Each method posts the caller's JSON string to a relative
 * endpoint, publishes only non-null results into its LiveData and routes failures to
 * snackBarMessage as the response message. The three calls touch separate fields, so they can be
 * made in any order.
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
import uni.UNIF42D832.ui.bean.PageBean
import uni.UNIF42D832.ui.bean.UserBean

class ShareViewModel : BaseViewModel() {

    /**
     * Filled from the refereeReward endpoint, not the account endpoint MainViewModel uses for the
     * same AccountBean type.
     */
    val accountInfo = MutableLiveData<AccountBean>()
    /**
     * Each successful call replaces the whole page rather than appending, so any accumulation
     * across pages is left to the observer.
     */
    val subList = MutableLiveData<PageBean<AccountBean>>()
    val refereeUserInfo = MutableLiveData<UserBean>()
    /**
     * Errors write the response message, which is null when no response came back.
     */
    val snackBarMessage = MutableLiveData("")

    fun findAccountInfo(activity: Activity, json: String){
        val okGoUtil = OkGoUtil.getInstance()
        val url = "ad/refereeReward/findFromApp"
        okGoUtil.post(url, json, activity, object : IOkCallback<AccountBean>() {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: AccountBean?, call: Call?, response: Response?) {
                // A null result leaves the previous value untouched, so an observer keeps whatever
                // it last received.
                if (bean != null){
                    accountInfo.value = bean
                }
            }

            override fun onFinish() {

            }
        })
    }

    fun findRefereeFromApp(activity: Activity, json: String){
        val okGoUtil = OkGoUtil.getInstance()
        val url = "ad/refereeReward/findRefereeFromApp"
        okGoUtil.post(url,json,activity, object : IOkCallback<UserBean>() {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: UserBean?, call: Call?, response: Response?) {
                if (bean != null){
                    refereeUserInfo.value = bean
                }
            }

            override fun onFinish() {

            }
        })
    }

    /**
     * Any paging parameters travel inside the json body; this method adds none of its own.
     */
    fun findSubList(activity: Activity, json: String){
        val okGoUtil = OkGoUtil.getInstance()
        val url = "ad/refereeReward/findSubFromApp"
        okGoUtil.post(url,json,activity, object : IOkCallback<PageBean<AccountBean>>() {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: PageBean<AccountBean>?, call: Call?, response: Response?) {
                if (bean != null){
                    subList.value = bean
                }
            }

            override fun onFinish() {

            }
        })
    }

    companion object {
        private const val TAG = "ShareViewModel"
    }
}
