/*
 * Fetches one page of records for a record-list screen by posting the caller's JSON to
 * ad/account/findRecordFromApp, the same endpoint WalletViewModel uses for its records. A non-null
 * page replaces recordList. A failure puts the HTTP status message, or null when no response
 * exists, into snackBarMessage.
 */
package uni.UNIF42D832.ui.viewmodel

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.zenlenix.network.IOkCallback
import com.zenlenix.network.OkGoUtil
import com.garvelix.mvvm.base.viewmodel.BaseViewModel

import okhttp3.Call
import okhttp3.Response

import uni.UNIF42D832.ui.bean.OperationRecordBean
import uni.UNIF42D832.ui.bean.PageBean

/**
 * @description: 提现记录
 */
class WithdrawRecordViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "WithdrawRecordViewModel"
    }
    val recordList = MutableLiveData<PageBean<OperationRecordBean>>()
    val snackBarMessage = MutableLiveData("")

    fun findRecordList(activity : Activity, json : String) {
        OkGoUtil.getInstance()
            .post("ad/account/findRecordFromApp", json, activity, object :
                IOkCallback<PageBean<OperationRecordBean>?>() {
                override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                    snackBarMessage.value = response?.message()
                }

                // A successful response without a body is ignored, so the list shown stays as it
                // was.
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
