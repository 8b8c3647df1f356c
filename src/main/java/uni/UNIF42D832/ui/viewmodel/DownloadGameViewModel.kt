/*
 * Drives one game download and loads the game list for an agent, exposing every result to the UI
 * only through LiveData fields. downloadGame first cancels the shared download manager singleton,
 * then starts a new download in viewModelScope on the main dispatcher, so that coroutine ends when
 * the view model is cleared. findByAgentId posts the caller's JSON string to a relative endpoint
 * and publishes either a non-empty list or the failure message.
 */
package uni.UNIF42D832.ui.viewmodel

import android.app.Activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenlenix.network.IOkCallback
import com.zenlenix.network.OkGoUtil
import com.garvelix.download.manager.CoroutinesDownloadManager
import com.garvelix.mvvm.base.viewmodel.BaseViewModel

import java.util.ArrayList

import okhttp3.Call
import okhttp3.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import download.DownloadProgress

import uni.UNIF42D832.ui.bean.GameBean

class DownloadGameViewModel : BaseViewModel() {

    /**
     * Replaced as a whole on each successful non-empty fetch; a null or empty result leaves the
     * previous list in place.
     */
    val gameList = MutableLiveData<ArrayList<GameBean>>()
    /**
     * Starts as an empty string; errors set it to the HTTP response message, which is null when
     * the request got no response.
     */
    val snackBarMessage = MutableLiveData("")
    /**
     * Receives the String passed to the download's first callback.
     */
    val installApkLiveData = MutableLiveData<String>()
    val progressLiveData = MutableLiveData<DownloadProgress>()

    /**
     * 下载游戏
     */
    fun downloadGame(downloadUrl: String) {
        // Called before launching so anything the shared manager is still running is cancelled
        // before the new download begins.
        CoroutinesDownloadManager.getInstance()
            .cancel()
        // The main dispatcher lets the lambdas below assign .value, which LiveData permits only on
        // the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            CoroutinesDownloadManager.getInstance()
                .download(downloadUrl,{
                    installApkLiveData.value = it
                },{
                    progressLiveData.value = it
                })

        }
    }

    fun findByAgentId(activity: Activity,json:String){
        val okGoUtil = OkGoUtil.getInstance()
        val url = "ad/app/findByAgentId"
        okGoUtil.post(url, json, activity, object : IOkCallback<ArrayList<GameBean>>() {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                snackBarMessage.value = response?.message()
            }

            override fun onSuccess(bean: ArrayList<GameBean>?, call: Call?, response: Response?) {
                // Null and empty lists are both ignored, so observers never receive an empty list
                // from this call.
                if (bean != null && bean.isNotEmpty()){
                    gameList.value = bean
                }
            }

            override fun onFinish() {
            }
        })
    }

    companion object {
        private const val TAG = "DownloadGameViewModel"
    }

}
