/*
 * Builds the invite page from the stored user model and from three view-model requests: the
 * contribution balance, the referrer and the invited friends page by page. initView fills the
 * fixed parts, attaches the LiveData observers and sends the requests. As answers arrive, the
 * observers update the balance, the referrer row and the friend strip. page and hasMore carry the
 * friend paging between the more button and its observer, and EventBus is registered in initParam
 * and released in onDestroy so that a withdrawal elsewhere reloads the balance.
 */
package uni.UNIF42D832.ui.share

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.lxj.xpopup.XPopup
import com.zenlenix.base.BaseLibApp
import com.zenlenix.utils.CheckUtil
import event.RefreshAmountEvent2
import online.youfujiahuiyx.youyoudm.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import uni.UNIF42D832.databinding.ActivityShareTwoBinding
import uni.UNIF42D832.ui.WebViewActivity
import uni.UNIF42D832.ui.adapter.FriendAdapter
import uni.UNIF42D832.ui.bean.AccountBean
import uni.UNIF42D832.ui.popup.SharePosterPopup
import uni.UNIF42D832.ui.popup.ShowCodePopup
import uni.UNIF42D832.ui.viewmodel.ShareViewModel
import uni.UNIF42D832.utils.CommonUtil

/**
 * 邀请好友: the invite code and its QR code, the poster share, the referrer, the invited friends
 * and the balance they contributed, with its withdraw button.
 */
class ShareTwoActivity : BaseVMActivity<ActivityShareTwoBinding, ShareViewModel>() {

    companion object {
        private const val TAG = "ShareTwoActivity"
    }

    /**
     * Holds the friends from every loaded page; it is emptied only when an answer for page 1
     * arrives.
     */
    private val friendList = ArrayList<AccountBean>()
    private lateinit var friendAdapter: FriendAdapter
    /**
     * Assigned in initView before any click handler that reads it can run.
     */
    private lateinit var codeBitmap: Bitmap
    private var page = 1
    private var pageSize = 10
    /**
     * Turned false by an answer marked last, after which the more button does nothing.
     */
    private var hasMore = true

    override fun initParam() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** A share withdrawal happened: the contribution balance is loaded again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAmountEvent2(event: RefreshAmountEvent2) {
        // Sends the same request as at start, and the accountInfo observer updates the text.
        viewModel.findAccountInfo(this, JSONObject().put("appUniqueId", "YOUR_APP_UNIQUE_ID").toString())
    }

    override fun initView() {
        val user = BaseLibApp.getUserModel()
        // The same link as ShowCodePopup's QR code.
        val url = user.shareUrl + "?refereeId=" + user.userId +
            "&appUniqueId=YOUR_APP_UNIQUE_ID&agentId=" + user.agentId
        // One 400 by 400 px bitmap serves both the on-screen QR code and the poster popup.
        codeBitmap = CommonUtil.encodeAsBitmap(url, 400, 400)
        friendAdapter = FriendAdapter()
        friendAdapter.set(friendList)
        bodyBinding {
            btnBack.setOnClickListener { finish() }
            Glide.with(this@ShareTwoActivity).load(user.avatar).error(R.mipmap.default_head_portrait).into(ivUser)
            tvName.text = user.userName
            tvId.text = "ID：" + user.userId
            tvUsername.text = user.userName
            tvCode.text = "我的邀请码:" + user.userId
            ivCode.setImageBitmap(codeBitmap)
            // The friends scroll sideways in one row.
            rvFriends.layoutManager = LinearLayoutManager(this@ShareTwoActivity, LinearLayoutManager.HORIZONTAL, false)
            rvFriends.adapter = friendAdapter
            btnMoreFriend.setOnClickListener {
                // page is raised before the request so that the observer, seeing a page above 1,
                // appends instead of replacing.
                if (hasMore) {
                    page += 1
                    findSubList()
                }
            }
            lnlShareCode.setOnClickListener {
                XPopup.Builder(this@ShareTwoActivity).asCustom(ShowCodePopup(this@ShareTwoActivity)).show()
            }
            btnInvite.setOnClickListener { showPoster("invite") }
            lnlShareWechat.setOnClickListener { showPoster("wechat") }
            btnSecret.setOnClickListener { WebViewActivity.starAction(this@ShareTwoActivity, "赚钱秘籍", user.strategyUrl) }
            btnWithdraw.setOnClickListener {
                // Waits for the contribution balance to arrive.
                val account = viewModel.accountInfo.value ?: return@setOnClickListener
                // Hands the latest answer's balance and consumeBalance to the record screen as
                // extras.
                startActivity(
                    Intent(this@ShareTwoActivity, ShareWithdrawRecordTwoActivity::class.java)
                        .putExtra("amount", account.balance)
                        .putExtra("consumeBalance", account.consumeBalance)
                )
            }
        }
        // The observers are attached before the three requests go out.
        initObserver()
        val json = JSONObject().put("appUniqueId", "YOUR_APP_UNIQUE_ID").toString()
        viewModel.findAccountInfo(this, json)
        viewModel.findRefereeFromApp(this, json)
        findSubList()
    }

    override fun initFlow() {
    }

    private fun findSubList() {
        val json = JSONObject().put("appUniqueId", "YOUR_APP_UNIQUE_ID").put("page", page).put("records", pageSize)
        viewModel.findSubList(this, json.toString())
    }

    /**
     * The poster (lnlShare: name, invite code, QR code) as a bitmap, shared by SharePosterPopup.
     */
    private fun showPoster(type: String) {
        // Drawn on every tap, so the poster matches what lnlShare shows at that moment;
        // drawToBitmap needs a laid-out view, which lnlShare is once taps can arrive.
        val shareBitmap = bodyBinding.lnlShare.drawToBitmap()
        XPopup.Builder(this).asCustom(SharePosterPopup(this, type).setShareBitmap(codeBitmap, shareBitmap)).show()
    }

    private fun initObserver() {
        viewModel.accountInfo.observe(this) {
            bodyBinding.txtContributionsBalance.text = it.balance.toString()
        }
        viewModel.refereeUserInfo.observe(this) {
            // With no referrer the server sends no data and the bean comes empty: the row stays gone.
            if (CheckUtil.isEmpty(it.id)) return@observe
            bodyBinding {
                rlReferences.visibility = View.VISIBLE
                Glide.with(this@ShareTwoActivity).load(it.headImgUrl).error(R.mipmap.default_head_portrait).into(ivReferences)
                labReferences.text = "我的邀请人：" + it.nickName
            }
        }
        viewModel.subList.observe(this) {
            // For example, ten friends on page 1 and then three more on page 2 marked last leave
            // 13 in the strip, and the button stops loading.
            if (page == 1) friendList.clear()
            friendList.addAll(it.content)
            hasMore = !it.last
            friendAdapter.notifyDataSetChanged()
            // The count is the number of loaded friends, not a total from the server.
            bodyBinding.txtFriendCount.text = "已邀请好友：${friendList.size}人"
        }
    }
}
