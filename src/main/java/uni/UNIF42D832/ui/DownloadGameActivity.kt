/*
 * Shows a dialog-sized screen that lists games for the user's agent, and downloads and installs
 * the one the user picks. initView builds a horizontal list and asks the view model for the games.
 * initFlow watches three things: the list, the download progress and the finished file path. The
 * fields isDownloading and downloadIndex are set on each click. They tie the progress and install
 * callbacks back to the clicked row, and they allow one download at a time.
 */
package uni.UNIF42D832.ui

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.zenlenix.base.BaseLibApp
import com.zenlenix.utils.CheckUtil
import com.zenlenix.utils.Utils
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.garvelix.mvvm.base.adapter.RecyclerAdapter

import toast.MessageToaster

import org.json.JSONObject

import uni.UNIF42D832.databinding.ActivityDownloadGameBinding
import uni.UNIF42D832.ui.adapter.GameAdapter
import uni.UNIF42D832.ui.bean.GameBean
import uni.UNIF42D832.ui.viewmodel.DownloadGameViewModel

import install.ApkInstaller

class DownloadGameActivity : BaseVMActivity<ActivityDownloadGameBinding, DownloadGameViewModel>() {
    private lateinit var gameAdapter: RecyclerAdapter<GameBean, ViewBinding>
    /**
     * While true, clicks only show a toast. It is cleared when progress reaches 100 or when the
     * install path arrives.
     */
    private var isDownloading = false
    private var msg: String? = null
    private var gameList = arrayListOf<GameBean>()
    /**
     * Holds the row being downloaded. It stays -1 until the first click, and both download
     * observers index gameList with it.
     */
    private var downloadIndex = -1

    companion object {
        private const val TAG = "DownloadGameActivity"
    }

    override fun initParam() {
        msg = intent.getStringExtra("msg")
    }

    override fun initView() {
        if (CheckUtil.isNotEmpty(msg)) {
            bodyBinding.tvMsg.text = msg
        }
        @Suppress("UNCHECKED_CAST")
        gameAdapter = (GameAdapter() as RecyclerAdapter<GameBean, ViewBinding>).also {
            it.set(gameList)
            it.setOnItemClickListener { data, position ->
                if (isDownloading) {
                    MessageToaster.show(this, "正在下载中，请稍等")
                } else {
                    // Builds the URL from the API base, the agent id and the game id. For example,
                    // agent 7 and game 12 give "<base>game/7/12.apk".
                    val url =
                        "${BaseLibApp.getAppApiUrl()}game/${BaseLibApp.getUserModel().getAgentId()}/${data.id}.apk"
                    downloadIndex = position
                    isDownloading = true
                    viewModel.downloadGame(url)
                }
            }
        }
        bodyBinding.rvGame.layoutManager =
            LinearLayoutManager(bodyBinding.rvGame.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        bodyBinding.rvGame.adapter = gameAdapter
        bodyBinding.imgClose.setOnClickListener { finish() }

        getGamelist()
    }

    private fun getGamelist() {

        val json = JSONObject().apply {
            put("agentId", BaseLibApp.getUserModel().getAgentId())
        }
        viewModel.findByAgentId(this, json.toString())
    }


    override fun initFlow() {
        observeGameList()

        viewModel.progressLiveData.observe(this) {
            // Turns bytes into a percent label. For example, 512 of 2048 gives 25, shown as "25%".
            // At 100 the label goes back to "下载" and the lock is cleared.
            val progress = (it.current() * 100 / it.total()).toInt()
            if (progress < 100) {
                gameList[downloadIndex].downloadText = "${progress}%"
            } else {
                gameList[downloadIndex].downloadText = "下载"
                isDownloading = false
            }
            gameAdapter.notifyDataSetChanged()
        }

        viewModel.installApkLiveData.observe(this) {
            isDownloading = false
            gameList[downloadIndex].downloadFilePath = it
            gameAdapter.notifyDataSetChanged()
            ApkInstaller.install(this, it)
        }
    }

    private fun observeGameList() {
        viewModel.gameList.observe(this) {
            // Each emission adds to gameList without clearing it first.
            if (!it.isNullOrEmpty()) {
                it.forEach { data ->
                    // Skip this app itself
                    if (data.packageName != packageName) {
                        gameList.add(data)
                    }
                }
            }

            // An empty result hides the RecyclerView entirely.
            if (gameList.isEmpty()) {
                bodyBinding.rvGame.visibility = View.GONE
            } else {
                bodyBinding.rvGame.visibility = View.VISIBLE
                gameAdapter.notifyDataSetChanged()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // On every resume, sizes the window to 85% of the screen width and half its height. It
        // also stops a touch outside the window from closing it.
        window.attributes.width = (0.85 * Utils.getScreenWidth(this)).toInt()
        window.attributes.height = (0.5 * Utils.getScreenHeight(this)).toInt()
        setFinishOnTouchOutside(false)
    }

}
