/*
 * Loads promotion details and today's completed tasks for the result screen, publishing each
 * through its own LiveData and any error through snackBarMessage. Both methods post the given JSON
 * string to a relative endpoint with the shared OkGoUtil instance and share no other state.
 */
package uni.UNIF42D832.ui.viewmodel

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.zenlenix.network.IOkCallback
import com.zenlenix.network.OkGoUtil
import com.garvelix.mvvm.base.viewmodel.BaseViewModel

import okhttp3.Call
import okhttp3.Response

import com.google.gson.JsonObject
import org.json.JSONObject

import uni.UNIF42D832.ui.bean.WePromotionBean

class ResultViewModel : BaseViewModel() {

    val wePromotion = MutableLiveData<WePromotionBean>()
    val snackBarMessage = MutableLiveData("")
    /**
     * Holds an org.json object rather than a Gson one, because findTodayByUuid converts the reply
     * before publishing it.
     */
    val finishedStr = MutableLiveData<JSONObject>()

    fun findByAppUniqueId(activity: Activity,json:String){
        val okGoUtil = OkGoUtil.getInstance()
        val url = "ad/app/findByAppUniqueId"
        okGoUtil.post(url, json, activity, object : IOkCallback<WePromotionBean>() {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: WePromotionBean?, call: Call?, response: Response?) {
                // Assigned even when the bean is null, so observers must handle a null value.
                wePromotion.value = bean
            }

            override fun onFinish() {

            }
        })
    }

    fun findTodayByUuid(activity: Activity,json: String){
        val okGoUtil = OkGoUtil.getInstance()
        val url = "ad/taskComplete/findTodayByUuid"
        okGoUtil.post(url, json, activity, object : IOkCallback<JsonObject>() {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: JsonObject?, call: Call?, response: Response?) {
                // The Gson object is turned into an org.json JSONObject by serializing it to text
                // and parsing that again; a null body publishes null.
                finishedStr.value = bean?.let { JSONObject(it.toString()) }
            }

            override fun onFinish() {
            }
        })
    }

    companion object {
        private const val TAG = "ResultViewModel"
    }
}
