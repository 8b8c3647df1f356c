/*
 * Shows the user centre. The stored user's name and id appear first, then the server's account
 * replaces them once findAccountInfo answers. Logout goes through the view model and clears the
 * stored login before going to the login flow.
 */
package uni.UNIF42D832.ui

import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.zenlenix.base.BaseLibActivity
import com.zenlenix.base.BaseLibApp
import org.json.JSONObject
import uni.UNIF42D832.databinding.ActivityUserCenterBinding
import uni.UNIF42D832.ui.viewmodel.UserCenterViewModel

/**
 * 个人中心: the user's name, id and account; logout returns to the splash screen logged out.
 */
class UserCenterActivity : BaseVMActivity<ActivityUserCenterBinding, UserCenterViewModel>() {

    companion object {
        private const val TAG = "UserCenterActivity"
    }

    override fun initParam() {
    }

    override fun initView() {
        // One request body serves both the account request and logout.
        val json = JSONObject().put("appUniqueId", "YOUR_APP_UNIQUE_ID").toString()
        bodyBinding {
            tvUsername.text = BaseLibApp.getUserModel().userName
            tvId.text = "ID：" + BaseLibApp.getUserModel().userId
            btnBack.setOnClickListener { finish() }
            btnLogout.setOnClickListener {
                viewModel.logout(this@UserCenterActivity, json)
            }
        }
        initObserver()
        viewModel.findAccountInfo(this, json)
    }

    override fun initFlow() {
    }

    private fun initObserver() {
        viewModel.accountInfo.observe(this) {
            bodyBinding {
                // The server's nickName and id replace the stored userName and userId shown in
                // initView.
                tvUsername.text = it.user.nickName
                tvId.text = "ID：" + it.user.id
                tvBalance.text = "金币：" + it.balance
                tvIngot.text = "元宝：" + it.ingot
            }
        }
        viewModel.logoutSuc.observe(this) {
            if (it) {
                // Only a successful logout clears the state; the login flag and token are reset
                // and saved before intentLogin, so the next screen finds the user logged out.
                BaseLibApp.getUserModel().isLoginStatus = false
                BaseLibApp.getUserModel().token = ""
                BaseLibApp.saveUser()
                BaseLibActivity.intentLogin(this)
            }
        }
    }
}
