/*
 * Holds the main screen's server calls: each method posts a caller-supplied JSON string to a
 * relative endpoint and reports back through LiveData fields. check, findAccountInfo, findReward
 * and getPublicIPAddress also write into the shared user model from BaseLibApp and then persist it
 * with saveUser. check and findReward both set the continue flag and its message, so whichever
 * response arrives last decides the stored value. add is the only call that sends a token, and it
 * discards its success body. Errors surface as snackBarMessage, except in getPublicIPAddress,
 * whose failures are silent.
 */
package uni.UNIF42D832.ui.viewmodel

import android.app.Activity
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.zenlenix.base.BaseLibApp
import com.zenlenix.network.IOkCallback
import com.zenlenix.network.OkGoUtil
import com.zenlenix.utils.CheckUtil
import com.garvelix.mvvm.base.viewmodel.BaseViewModel
import com.google.gson.JsonElement

import okhttp3.Call
import okhttp3.Response

import uni.UNIF42D832.ui.bean.AccountBean
import uni.UNIF42D832.ui.bean.RewardBean

class MainViewModel : BaseViewModel() {

    /**
     * Set on every findReward success, before the continue decision is made.
     */
    val rewardData = MutableLiveData<RewardBean>()
    /**
     * Only ever set to true, by findReward when continuing is allowed; nothing here resets it.
     */
    val showNext = MutableLiveData(false)
    val snackBarMessage = MutableLiveData("")
    val accountInfo = MutableLiveData<AccountBean>()
    /**
     * Set to true only on a BLACKLIST answer from check, after the refusal message has been
     * stored.
     */
    val exitApp = MutableLiveData(false)

    /**
     * 添加信息
     */
    fun add(activity: Activity, json: String,token: String) {
        val okGoUtil = OkGoUtil.getInstance()
        val url = "ad/toBidInit/add"
        okGoUtil.postWithToken(token,url, json, activity, object : IOkCallback<JsonElement>() {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            // The success body is ignored; only failures reach the UI.
            override fun onSuccess(bean: JsonElement?, call: Call?, response: Response?) {

            }

            override fun onFinish() {
            }
        })
    }

    /**
     * 查询是否继续
     */
    fun check(activity: Activity, json: String) {
        val okGoUtil = OkGoUtil.getInstance()
        val url = "ad/user/check"
        okGoUtil.post(url, json, activity, object : IOkCallback<JsonElement>() {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: JsonElement?, call: Call?, response: Response?) {
                // A present body whose text is non-empty is read as an object with a string data
                // field; a null or empty body only marks the user as not continuing.
                if (bean != null && !CheckUtil.isEmpty(bean.toString())) {
                    val data = bean.asJsonObject["data"].asString
                    // Three outcomes: YES allows continuing; BLACKLIST stores the message and asks
                    // the app to exit without a snackbar; any other value stores the message and
                    // also shows it. For example, data BLACKLIST with msg m saves continue=false
                    // and continueMsg=m, then sets exitApp to true.
                    if (data == "YES") {
                        BaseLibApp.getUserModel().setContinue(true)
                    } else if (data == "BLACKLIST") {
                        BaseLibApp.getUserModel().setContinue(false)
                        val msg = bean.asJsonObject["msg"].asString
                        BaseLibApp.getUserModel().setContinueMsg(msg)
                        exitApp.value = true
                    }else{
                        BaseLibApp.getUserModel().setContinue(false)
                        val msg = bean.asJsonObject["msg"].asString
                        snackBarMessage.value = msg
                        BaseLibApp.getUserModel().setContinueMsg(msg)
                    }
                } else {
                    BaseLibApp.getUserModel().setContinue(false)
                }
                // Runs after every branch, including the empty-body one, so the continue flag is
                // always persisted.
                BaseLibApp.saveUser()
            }

            override fun onFinish() {
            }
        })
    }

    /**
     * 查询收益信息
     */
    fun findAccountInfo(activity: Activity,json:String){
        val okGoUtil = OkGoUtil.getInstance()
        val url = "ad/account/findFromApp"
        okGoUtil.post(url, json, activity, object : IOkCallback<AccountBean>() {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: AccountBean?, call: Call?, response: Response?) {
                if (bean != null){
                    accountInfo.value = bean
                    // Balance, ingot and showRatio are copied into the user model and saved, so
                    // they outlive this view model.
                    BaseLibApp.getUserModel().setBalance(bean.balance)
                    BaseLibApp.getUserModel().setIngot(bean.ingot)
                    BaseLibApp.getUserModel().setShowRatio(bean.showRatio)
                    BaseLibApp.saveUser()
                }
            }

            override fun onFinish() {
            }
        })
    }

    /**
     * 查询奖励
     */
    fun findReward(activity: Activity, json: String) {
        val okGoUtil = OkGoUtil.getInstance()
        val url = "ad/toBid/findReward"
        okGoUtil.post(url, json, activity, object : IOkCallback<RewardBean>() {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: RewardBean?, call: Call?, response: Response?) {
                Log.d(TAG, "------查询结果o=$bean， data=${bean!!}------")
                // Published before the check below, so observers get the reward whether or not
                // continuing is allowed.
                rewardData.value = bean
                // Only the exact string YES continues; a null, empty or other isContinue stops the
                // user, shows msg and stores it as the continue message.
                if (CheckUtil.isNotEmpty(bean.isContinue) && "YES" == bean.isContinue) {
                    BaseLibApp.getUserModel().setContinue(true)
                    showNext.value = true
                } else {
                    snackBarMessage.value = bean.msg
                    BaseLibApp.getUserModel().setContinue(false)
                    BaseLibApp.getUserModel().setContinueMsg(bean.msg)
                }
                BaseLibApp.saveUser()
            }

            override fun onFinish() {

            }
        })
    }

    fun getPublicIPAddress(activity: Activity) {
        val okGoUtil = OkGoUtil.getInstance()
        val url = "ad/user/getIp"
        // Posts an empty body; the data string of the reply is stored as the user's IP.
        okGoUtil.post(url, "", activity, object : IOkCallback<JsonElement>() {
            override fun onSuccess(bean: JsonElement?, call: Call?, response: Response?) {
                if (bean != null && !CheckUtil.isEmpty(bean.toString())) {
                    val data = bean.asJsonObject["data"].asString
                    BaseLibApp.getUserModel().setIp(data)
                    BaseLibApp.saveUser()
                }
            }

            // Failures are dropped, leaving any previously stored IP unchanged.
            override fun onError(call: Call?, response: Response?, e: Exception?) {}
            override fun onFinish() {}
        })
    }

    companion object {
        private const val TAG = "MainViewModel"
    }


}
