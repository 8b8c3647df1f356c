/*
 * Loads the wallet screen's data with two independent posts to ad/account endpoints: one for
 * account info and one for a page of operation records. Each success with a non-null body replaces
 * its LiveData value. Failures from either call share snackBarMessage. The account call matches
 * the ones in UserCenterViewModel and WithdrawDepositViewModel.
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
 * @description: 钱包
 */
class WalletViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "WalletViewModel"
    }

    /**
     * Each response replaces the whole value. Pages are not merged here.
     */
    val recordList = MutableLiveData<PageBean<OperationRecordBean>>()
    val accountInfo = MutableLiveData<AccountBean>()
    val snackBarMessage = MutableLiveData("")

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


    fun findRecordList(activity : Activity, json : String) {
        OkGoUtil.getInstance()
            .post("ad/account/findRecordFromApp", json, activity, object :
                IOkCallback<PageBean<OperationRecordBean>?>() {
                override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                    // The message is null when no HTTP response exists, which overwrites any
                    // earlier text with null.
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
