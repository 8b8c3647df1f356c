/*
 * Runs the start-up network calls: an IP-restriction check, a public-IP lookup and two login
 * variants, all posted through OkGoUtil. Each success handler writes into the user model shared
 * through BaseLibApp and persists it with BaseLibApp.saveUser. The IP lookup and both logins save
 * the model before they publish their LiveData value. The check sets exitApp before it saves.
 * Errors go to snackBarMessage, except in the IP lookup, which drops them.
 */
package uni.UNIF42D832.ui.viewmodel

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.zenlenix.base.BaseLibApp
import com.zenlenix.network.IOkCallback
import com.zenlenix.network.OkGoUtil
import com.zenlenix.utils.CheckUtil
import com.garvelix.mvvm.base.viewmodel.BaseViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import okhttp3.Call
import okhttp3.Response

import org.json.JSONObject

/**
 * Description: 闪屏页viewModel
 */
class SplashViewModel : BaseViewModel(){

    /**
     * Holds the public IP from getPublicIPAddress. It stays empty until a response arrives with a
     * non-empty body.
     */
    val ip = MutableLiveData("")
    //是否退出应用-false:否 true:是
    val exitApp = MutableLiveData(false)
    /**
     * Raised by either login after the profile and token are saved. Nothing here sets it back to
     * false.
     */
    val loginFlag = MutableLiveData(false)

    /**
     * Shared error text for every call except getPublicIPAddress. It becomes null when onError
     * receives no response.
     */
    val snackBarMessage = MutableLiveData("")


    /**
     * 检测会员ip是否限制
     */
    fun check(activity: Activity, json: String) {
        OkGoUtil.getInstance().post("ad/user/check", json, activity, object : IOkCallback<JsonElement?>() {
            override fun onFinish() {}
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: JsonElement?, call: Call?, response: Response?) {
                // An absent or empty body lets the app continue for exitApp, yet it stores
                // isContinue as false, unlike the YES branch.
                if (bean == null || CheckUtil.isEmpty(bean.toString())) {
                    //继续使用应用
                    exitApp.value = false
                    //将继续应用状态更改为不可访问
                    BaseLibApp.getUserModel().isContinue = false
                } else {
                    // The body's data string picks the branch. YES allows access. BLACKLIST blocks
                    // the app. Any other value allows access but surfaces the server's msg.
                    val data = bean.asJsonObject["data"].asString
                    if (data == "YES") {
                        //继续使用应用
                        exitApp.value = false
                        //将继续应用状态更改为可访问
                        BaseLibApp.getUserModel().isContinue = true
                    } else if (data == "BLACKLIST") {
                        //将继续应用状态更改为不可访问
                        BaseLibApp.getUserModel().isContinue = false
                        // The msg is stored as continueMsg before exitApp turns true, so an
                        // observer reacting to the exit flag can already read it.
                        val msg = bean.asJsonObject["msg"].asString
                        BaseLibApp.getUserModel().continueMsg = msg
                        //禁止使用应用
                        exitApp.value = true
                    } else {
                        //可根据实际状况增加具体判断
                        exitApp.value = false
                        //将继续应用状态更改为不可访问
                        BaseLibApp.getUserModel().isContinue = false
                        // Like BLACKLIST, this branch clears isContinue and keeps msg, but the app
                        // keeps running and the text is also shown through snackBarMessage.
                        val msg = bean.asJsonObject["msg"].asString
                        BaseLibApp.getUserModel().continueMsg = msg
                        snackBarMessage.value = msg
                    }
                }
                //保存数据
                BaseLibApp.saveUser()
            }
        })
    }

    /**
     * 获取公网ip
     */
    fun getPublicIPAddress(activity: Activity) {
        // Posts an empty body. Failures are dropped silently, so ip keeps its old value.
        OkGoUtil.getInstance()
            .post("ad/user/getIp", "", activity, object : IOkCallback<JsonElement?>() {
                override fun onFinish() {}
                override fun onError(call: Call?, response: Response?, e: Exception?) {}
                override fun onSuccess(bean: JsonElement?, call: Call?, response: Response?) {
                    // An absent or empty body returns early and leaves both the user model and ip
                    // unchanged.
                    if (bean == null || CheckUtil.isEmpty(bean.toString())) {
                        return
                    }
                    val publicIP = bean.asJsonObject["data"].asString
                    BaseLibApp.getUserModel().ip = publicIP
                    //保存数据
                    BaseLibApp.saveUser()
                    // Published after saveUser, so an observer finds the new IP already persisted
                    // in the user model.
                    ip.value = publicIP
                }
            })
    }



    /**
     * 极速注册登录
     */
    fun uuidLogin(activity: Activity, json: String) {
        OkGoUtil.getInstance().post("ad/user/unAuth/uuidLogin", json, activity, object :
            IOkCallback<JsonObject?>() {
            override fun onFinish() {
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: JsonObject?, call: Call?, response: Response?) {
                if (bean != null) {
                    // The Gson object is reparsed as an org.json JSONObject through its text. With
                    // org.json, getJSONObject and getString throw JSONException when user or token
                    // is absent.
                    val result = JSONObject(bean.toString())
                    val user = result.getJSONObject("user")
                    if (user != null) {
                        // Each field is copied as text through toString. A number such as 42
                        // becomes "42", and a JSON null becomes the string "null".
                        BaseLibApp.getUserModel().userId = user["id"].toString()
                        BaseLibApp.getUserModel().agentId = user["agentId"].toString()
                        BaseLibApp.getUserModel().userName = user["nickName"].toString()
                        BaseLibApp.getUserModel().avatar = user["headImgUrl"].toString()
                        BaseLibApp.getUserModel().sex = user["sex"].toString()
                        BaseLibApp.getUserModel().loginName = user["loginName"].toString()
                        BaseLibApp.getUserModel().name = user["name"].toString()
                    }
                    // Login state and token are persisted together with the profile in one
                    // saveUser call, and only then is loginFlag raised.
                    BaseLibApp.getUserModel().isLoginStatus = true
                    val token = result.getString("token")
                    BaseLibApp.getUserModel().token = token
                    //保存数据
                    BaseLibApp.saveUser()
                    loginFlag.value = true
                } else {
                    // Reached only when the callback delivers a null body. No flag is raised in
                    // that case.
                    snackBarMessage.value = "参数解析错误"
                }
            }
        })
    }


    /**
     * 微信登录
     */
    fun wechatLogin(activity: Activity, json: String) {
        OkGoUtil.getInstance().post("ad/user/unAuth/openidLogin", json, activity, object :
            IOkCallback<JsonObject?>() {
            override fun onFinish() {
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: JsonObject?, call: Call?, response: Response?) {
                if (bean != null) {
                    // Handled the same way as uuidLogin; only the endpoint differs. A change to
                    // the field mapping has to be made in both methods.
                    val result = JSONObject(bean.toString())
                    val user = result.getJSONObject("user")
                    if (user != null) {
                        BaseLibApp.getUserModel().userId = user["id"].toString()
                        BaseLibApp.getUserModel().agentId = user["agentId"].toString()
                        BaseLibApp.getUserModel().userName = user["nickName"].toString()
                        BaseLibApp.getUserModel().avatar = user["headImgUrl"].toString()
                        BaseLibApp.getUserModel().sex = user["sex"].toString()
                        BaseLibApp.getUserModel().loginName = user["loginName"].toString()
                        BaseLibApp.getUserModel().name = user["name"].toString()
                    }
                    BaseLibApp.getUserModel().isLoginStatus = true
                    val token = result.getString("token")
                    BaseLibApp.getUserModel().token = token
                    //保存数据
                    BaseLibApp.saveUser()
                    loginFlag.value = true
                } else {
                    snackBarMessage.value = "参数解析错误"
                }
            }
        })
    }

    companion object {
        private const val TAG = "SplashViewModel"
    }
}
