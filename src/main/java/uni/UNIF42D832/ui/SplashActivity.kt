/*
 * Runs the launch screen. It resets a stale login, shows the agreement and login controls, and
 * keeps entry closed until the user accepts the protocol dialog and passes a per-day device check.
 * Login goes through SplashViewModel, either with a WeChat auth code that arrives over EventBus or
 * with the stored device UUID. The LiveData observers in initObserver carry the results back:
 * loginFlag starts launchApp, which runs environment checks and plays a splash ad before opening
 * QuizActivity, and ip starts the security check. The flag canJumpImmediately is shared by the ad
 * callbacks, onResume and onPause, so the jump waits until the ad has closed and the screen is in
 * the foreground.
 */
package uni.UNIF42D832.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zenlenix.base.BaseLibApp
import com.zenlenix.permission.PermissionPresenter
import com.zenlenix.permission.PermissionView
import com.zenlenix.utils.CheckUtil
import com.zenlenix.utils.LogUtil
import com.zenlenix.view.LoadingDialog
import com.blankj.utilcode.util.DeviceUtils
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.splash.IWMSplashEyeAd
import com.windmill.sdk.splash.WMSplashAd
import com.windmill.sdk.splash.WMSplashAdListener
import com.windmill.sdk.splash.WMSplashAdRequest
import com.zy.devicelibrary.utils.OtherUtils
import com.zy.devicelibrary.utils.PhoneUtils
import config.AppConfig
import event.WechatAuthEvent
import java.util.HashMap
import logging.Logger
import online.youfujiahuiyx.youyoudm.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import toast.MessageToaster
import uni.UNIF42D832.MyApplication
import uni.UNIF42D832.databinding.ActivitySplashBinding
import uni.UNIF42D832.dialog.CommonDlg
import uni.UNIF42D832.dialog.UserProtocolDialog
import uni.UNIF42D832.ui.game.QuizActivity
import uni.UNIF42D832.ui.splash.SplashEyeAdHolder
import uni.UNIF42D832.ui.splash.SplashZoomOutManager
import uni.UNIF42D832.ui.viewmodel.SplashViewModel
import uni.UNIF42D832.utils.ClipboardTool
import uni.UNIF42D832.utils.CommonUtil
import uni.UNIF42D832.utils.DateUtil
import uni.UNIF42D832.utils.ViewUtils
import uni.UNIF42D832.utils.XClickUtil
import cn.ralrivo.cypaihang.wxapi.WXEntryActivity

/**
 * Implements PermissionView so that PermissionPresenter, started in initParam, can report its
 * result through onAuthSuccess or onAuthFailure.
 */
class SplashActivity : BaseVMActivity<ActivitySplashBinding, SplashViewModel>(), PermissionView {

    /**
     * 开屏广告位ID
     */
    private var placementId: String? = null

    /**
     * Assigned in initParam, and initView reads it at once, so initParam must run first. The keys
     * used here are "VERSION", "UUID", "taskUuid", "appUserProtocolAgree" and the current date
     * string.
     */
    private lateinit var mmkv: MMKV
    private var adContainer: ViewGroup? = null
    /**
     * Assigned in loadSplashAds before any ad callback can fire, so onSplashAdSuccessLoad can read
     * splashAd.isReady.
     */
    private lateinit var splashAd: WMSplashAd // 开屏广告对象
    private var hasPermission = true
    /**
     * Filled from clipboard JSON by getClipboardContent and sent in both login bodies. It stays
     * empty when the clipboard holds no such JSON.
     */
    private var refereeId: String = ""
    private var taskUuid: String = ""
    private var mDialog: LoadingDialog? = null //登录加载框
    private var userProtocolDialog: UserProtocolDialog? = null //用户协议对话框

    /**
     * The first of onResume or an ad-close callback only arms this flag, and the second performs
     * the jump; onPause disarms it again.
     */
    private var canJumpImmediately = false // 用于防止开屏广告回调和onResume重复跳转

    companion object {
        private const val TAG = "SplashActivity"
    }

    override fun initParam() {
        // Unregistered in onDestroy. Without registration, onWechatMessageEvent would never
        // receive the WeChat auth code.
        EventBus.getDefault().register(this)

        // 沉浸式状态栏设置
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarDarkFont(true, 0.5f)
        immersionBar.init()

        // A caller can restart this screen with "restart" set to true to tell the user the login
        // has expired.
        if (this.intent.getBooleanExtra("restart",false)) {
            MessageToaster.show(this,"登录超时，请重新登录")
        }


        // 初始化参数
        if (TextUtils.isEmpty(placementId)) {
            placementId = "YOUR_PLACEMENT_ID"
        }
        mmkv = MMKV.defaultMMKV()

        PermissionPresenter.getInstance().init(this)
            .addPermission(Manifest.permission.READ_PHONE_STATE)
            .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .requestPermissions(this)
    }

    override fun initView() {

        // A missing or empty stored version, or one that does not contain "2.0.1", logs the user
        // out. For example, a stored "1.9.0" clears the token. launchApp writes "2.0.1", so the
        // reset stops after the first successful launch.
        val version = mmkv.decodeString("VERSION","")
        if (CheckUtil.isEmpty(version)||!version.contains("2.0.1")){
            BaseLibApp.getUserModel().isLoginStatus = false
            BaseLibApp.getUserModel().token = ""
            BaseLibApp.saveUser()
        }

        bodyBinding {
        // 添加启动页面背景图片
        splashHolder.setImageResource(R.mipmap.splash_bg_quiz)

            //初始化用户登录状态
            if (BaseLibApp.getUserModel().isLoginStatus) {
                // A logged-in user never sees the login panel, because checkProtocolAgree launches
                // the app directly.
                lnlLogin.visibility = View.GONE
            } else {
                lnlLogin.visibility = View.VISIBLE
            }

            // 用户协议
            txtXy.setOnClickListener {
                WebViewActivity.starAction(
                    this@SplashActivity,
                    "",
                    BaseLibApp.getUserModel().serviceUrl + resources.getString(R.string.app_name)
                )
            }

            // 隐私政策
            txtZc.setOnClickListener {
                WebViewActivity.starAction(
                    this@SplashActivity,
                    "",
                    BaseLibApp.getUserModel().privacyUrl + resources.getString(R.string.app_name)
                )
            }

            // 登录
            if (AppConfig.PERMISSION_LOGIN) {
                imgLogin.setImageResource(R.mipmap.login_btn)
            } else {
                imgLogin.setImageResource(R.mipmap.btn_start)
            }
            // The clipboard is read first so that refereeId is set before any login body is built.
            // checkUUID may end the flow with a dialog, and it also stores the UUID that uuidLogin
            // sends.
            imgLogin.setOnClickListener { view ->
                //单击  得到  邀请链接
                getClipboardContent()
                //绿色围栏拦截
                if (!checkUUID()) {
                    return@setOnClickListener
                }

                //判断有没有勾选
                if (cbAgree.isChecked) {
                    // The debounce runs only after the agreement check, so the toast about the
                    // unchecked box is never suppressed.
                    if (XClickUtil.isFastDoubleClick(view, XClickUtil.DEFAULT_INTERVAL_MILLIS.toLong())) {
                        return@setOnClickListener
                    }

                    // The dialog is dismissed only when loginFlag or snackBarMessage emits a
                    // value.
                    showLoadingDialog() //显示加载框


                    if (AppConfig.PERMISSION_LOGIN) {  //微信登录
                        WXEntryActivity.login(this@SplashActivity, MyApplication.getInstance().wxApi)
                    } else { //UUID 登录
                        uuidLogin()
                    }
                } else {
                    MessageToaster.show(
                        this@SplashActivity,
                        "请先阅读并同意用户协议与隐私政策"
                    )
                }
            }
        }
        // This may call launchApp before initObserver runs. LiveData still hands the latest value
        // to an observer once the owner is active, so an early result is not lost.
        checkProtocolAgree()

        initObserver()
    }

    override fun initFlow() {

    }

    private fun initObserver() {

        //监听IP地址是否获取成功
        viewModel.ip.observe(this) {
            // Only a non-empty value starts check(), and check() reads the IP from BaseLibApp's
            // user model, not from the emitted value.
            if (CheckUtil.isNotEmpty(it)) {
                check() //安全校验

            }
        }

        // 监听后台提示退出APP
        viewModel.exitApp.observe(this) {
            if (it) {
                var msg = BaseLibApp.getUserModel().continueMsg
                if (CheckUtil.isEmpty(msg)) {
                    val uuid = mmkv.decodeString("UUID", "")
                    // Used when the server sends no message. For example, userId 42 and UUID "abc"
                    // give "数据异常_42_abc". The dialog always closes the app.
                    msg = "数据异常_" + BaseLibApp.getUserModel().userId + "_" + uuid
                }
                showFinishDialog(msg, true)
            }
        }

        // 监听登录结果
        viewModel.loginFlag.observe(this) {
            // The loading dialog is dismissed for both results, but only true continues into
            // launchApp.
            dismissLoadingDialog()
            if (it) {
                launchApp() //启动App
            }
        }

        //监听错误信息
        viewModel.snackBarMessage.observe(this) { message ->
            dismissLoadingDialog()
            // Null or blank messages only dismiss the dialog and show no toast.
            if (message != null && message.isNotBlank()) {
                MessageToaster.show(this@SplashActivity, message) //提示错误信息
            }
        }


    }

    private fun check() {

        val body = JSONObject().apply {
            put("uuid", mmkv.decodeString("UUID", ""))
            put("appUniqueId","YOUR_APP_UNIQUE_ID")
            put("agentId",BaseLibApp.getUserModel().agentId)
            put("ip",BaseLibApp.getUserModel().ip)
            // The BSSID is sent only when OtherUtils.isNetState() returns 1; any other state sends
            // an empty string.
            if (OtherUtils.isNetState()==1){
                put("wifi",CommonUtil.getBSSID(this@SplashActivity))
            }else{
                put("wifi","")
            }
        }

        viewModel.check(this, body.toString())
    }

    private fun showLoadingDialog(
    ) {
        // A single dialog instance is reused across repeated login attempts.
        if (mDialog != null) {
            mDialog!!.show()
        } else {
            mDialog = LoadingDialog(this, "登录中...")
            mDialog!!.show()
        }
    }

    private fun dismissLoadingDialog() {
        if (mDialog != null && mDialog!!.isShowing) {
            mDialog!!.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatMessageEvent(wechatAuthEvent: WechatAuthEvent) {

        val authCode = wechatAuthEvent.getCode()
        // Events with an empty code are ignored, and the loading dialog stays up. refereeId comes
        // from the clipboard read done on the last login tap.
        if (CheckUtil.isEmpty(authCode)) {
            return
        }
        //       此处拿到微信登录返回的 code 调用后台登录接口
        val body = JSONObject().apply {
            put("code",authCode)
            put("refereeId",refereeId)
            put("appUniqueId","YOUR_APP_UNIQUE_ID")
        }
        viewModel.wechatLogin(this, body.toString())
    }

    private fun jumpToMain() {
        // 设置开屏缩小信息
        if (null != SplashEyeAdHolder.splashEyeAd) {
            try {
                SplashZoomOutManager.getInstance(applicationContext)
                    .setSplashInfo(
                        SplashEyeAdHolder.splashEyeAd.splashView,
                        window.decorView
                    )

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // 跳转到QuizActivity
        startActivity(Intent(this@SplashActivity, QuizActivity::class.java))

        // The transition animation is turned off, and finish() removes the splash screen from the
        // back stack.
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * 设置是否可以跳转标志和实际的跳转动作
     */
    private fun jumpWhenCanClick() {
        // For example, if the ad closes while the screen is in the foreground, onResume has
        // already set the flag and the jump happens at once. If it closes while the screen is
        // paused (the flag is false), this only sets it, and the next onResume performs the jump.
        if (canJumpImmediately) {
            jumpToMain()
        } else {
            canJumpImmediately = true
        }
    }

    private fun launchApp() {

        // Written before the checks, so the logout in initView does not repeat on later launches.
        mmkv.encode("VERSION","2.0.1")

        //绿色围栏拦截
        if (!checkUUID()) {
            return
        }

        // The IP request goes out before the environment checks, so check() can still run while an
        // exit dialog is showing.
        viewModel.getPublicIPAddress(this)

        // 隐藏底部登录布局
        bodyBinding.lnlLogin.visibility = View.GONE

        // Each of the checks below shows a dialog that closes the app, and the first one that
        // fails stops the sequence. The ad loads only when all of them pass.
        if (OtherUtils.isAppDebug()>0){
            //开启了开发者模式，提示后退出
            showFinishDialog("您当前开启了开发者模式，请关闭开发者模式后重新打开",true)
            return
        }

        if (OtherUtils.isAppRoot()>0){
            //手机已root，提示后退出
            showFinishDialog("您的设备已经被ROOT，请更换设备后重新打开",true)
            return
        }

        if (OtherUtils.isEmulator()>0){
            //模拟器，提示后退出
            showFinishDialog("您当前使用的是模拟器，请更换设备后重新打开",true)
            return
        }

        if (!PhoneUtils.isSimCardReady()) {
            //没有插SIM卡
            showFinishDialog("您的设备当前未插入SIM卡，请插入SIM卡后重新打开",true)
            return
        }

        loadSplashAds() // 结果回调为onSplashAdSuccessLoad()或onSplashAdFailToLoad()
    }

    /**
     * 加载开屏广告
     */
    private fun loadSplashAds() {

            val options: MutableMap<String, Any> = HashMap()
            options["user_id"] = BaseLibApp.getUserModel().userId
            options["ad_key_width"] = getRealMetrics(this).widthPixels
            // The ad height leaves room for a 100 dp strip. For example, at density 3 the strip is
            // 300 px, so a real height of 2400 px gives 2100.
            options["ad_key_height"] = getRealMetrics(this).heightPixels - dipsToIntPixels(100f, this)

            val request: WMSplashAdRequest =

                WMSplashAdRequest(
                    placementId,
                    BaseLibApp.getUserModel().userId,
                    options
                )

            // The SDK does not hide the ad on its own; leaving the screen through jumpToMain
            // removes it.
            request.isDisableAutoHideAd = true // 不自动隐藏开屏Ad

            // 设置应用标题与描述
            val appName = resources.getString(R.string.app_name)
            request.appTitle = appName
            request.appDesc = "让世界充满快乐"

            splashAd =
                WMSplashAd(this, request, object : WMSplashAdListener {
                    // 广告关闭回调
                    override fun onSplashClosed(adInfo: AdInfo?, splashEyeAd: IWMSplashEyeAd?) {
                        Logger.getInstance().log(TAG, "------onSplashClosed------" + adInfo?.placementId)
                        // Stored before the jump so that jumpToMain can pass the eye ad to
                        // SplashZoomOutManager.
                        SplashEyeAdHolder.splashEyeAd = splashEyeAd
                        jumpWhenCanClick()
                    }

                    // 广告被点击回调
                    override fun onSplashAdClicked(adInfo: AdInfo) {
                        Logger.getInstance().log(TAG, "------onSplashAdClicked------" + adInfo.placementId)
                    }

                    // 广告展现回调
                    override fun onSplashAdSuccessPresent(adInfo: AdInfo) {
                        Logger.getInstance().log(
                            TAG, "------onSplashAdSuccessPresent------" + adInfo.placementId
                        )
                    }

                    // 广告加载成功回调
                    override fun onSplashAdSuccessLoad(placementId: String) {
                        Logger.getInstance().log(
                            TAG, "------onSplashAdSuccessLoad------" + splashAd.isReady + ':' + placementId
                        )
                        LogUtil.e(TAG, "加载成功时间：" + DateUtil.getDateTime())
                    }

                    // 广告加载失败回调
                    override fun onSplashAdFailToLoad(error: WindMillError, placementId: String) {
                        Logger.getInstance().log(TAG, "------onSplashAdFailToLoad------$error:$placementId")
                        // A failed load skips the canJumpImmediately handshake and jumps straight
                        // away.
                        jumpToMain()
                    }
                })

            splashAd.loadAdAndShow(adContainer)
            LogUtil.e(TAG, "开始时间：" + DateUtil.getDateTime())
        }


    override fun onAuthSuccess() {
        Log.e(TAG, "授权成功")
        hasPermission = true
    }

    override fun onAuthFailure() {
        // Denied permissions send the user toward the settings popup; this flow does not request
        // them again.
        hasPermission = false
        ViewUtils.showPermissionSettingIntentPopup(this)

    }
    override fun onResume() {
        super.onResume()
        // On the first resume the flag is false, so this only arms it. After a pause, an ad close
        // that happened while paused has already re-armed it, so this resume jumps.
        if (canJumpImmediately) {
            jumpWhenCanClick()
        }
        canJumpImmediately = true
    }

    override fun onPause() {
        super.onPause()
        // Disarms the flag so that an ad closing while the screen is paused does not start
        // QuizActivity in the background.
        canJumpImmediately = false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Dismissing here keeps the dialog window from outliving the activity.
        dismissLoadingDialog()
        mDialog = null
    }

    private fun getClipboardContent() {
        Log.e(TAG,"剪贴板内容为："+ ClipboardTool.getText(this))
        // Only text that parses as JSON is used. optString returns "" for a missing key, so a JSON
        // clip without refereeId resets it to empty.
        if (ClipboardTool.getText(this)!=null){
            val clipText = ClipboardTool.getText(this).toString()

            if (TextUtils.isEmpty(clipText))return
            if (CommonUtil.isJson(clipText)) {
                val json = JSONObject(clipText)
                refereeId = json.optString("refereeId")
                taskUuid =json.optString("taskUuid")
                Log.e(TAG,"refereeId===："+refereeId+"  taskUuid====="+taskUuid)

                // taskUuid is saved only when non-empty, so an earlier saved value survives clips
                // that lack it.
                if (!TextUtils.isEmpty(taskUuid)){
                    mmkv.encode("taskUuid",taskUuid)
                }
            }
        }
    }

    private fun dipsToIntPixels(dips: Float, context: Context): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel. For example, 100 dp at density 2.625 gives 262.5
        // + 0.5, truncated to 263.
        return (dips * scale + 0.5f).toInt()
    }

    /**
     * Returns the full display size, including the system bars. Below API 17 it calls the method
     * by reflection, and if that fails it returns the zero-filled metrics.
     */
    private fun getRealMetrics(context: Context): DisplayMetrics {
        val windowManager = context.getSystemService(WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        val display: Display = windowManager.defaultDisplay
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics)
        } else {
            try {
                val aClass = Class.forName("android.view.Display")
                val method = aClass.getMethod("getRealMetrics", DisplayMetrics::class.java)
                method.invoke(display, displayMetrics)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return displayMetrics
    }


    //UUID 登录
    private fun uuidLogin(){

        // Reads the UUID that checkUUID stored earlier in the same click.
        val uuid = mmkv.decodeString("UUID", "")

        val body = JSONObject().apply {
            put("uuid", uuid)
            put("refereeId",refereeId)
            put("appUniqueId","YOUR_APP_UNIQUE_ID")
        }

        viewModel.uuidLogin(this, body.toString())


    }

    /**
     * 绿庭围栏
     */
    private fun checkUUID(): Boolean {

        // 首先尝试获取设备唯一标识符
        var uuid = DeviceUtils.getUniqueDeviceId()

        // 如果获取不到设备唯一标识符，则尝试从本地存储中获取
        if (TextUtils.isEmpty(uuid)) {
            uuid = mmkv.decodeString("UUID", "")
            // 如果本地存储中也没有，则使用伪随机ID生成
            if (TextUtils.isEmpty(uuid)) {
                uuid = CommonUtil.getUniquePsuedoID()
            }
        } else {
            // 如果获取到了设备唯一标识符，则检查是否已经完成当天任务
            var date = DateUtil.getDate()
            if (mmkv.decodeBool(date)) {
                // 如果当天任务已完成，则显示提示框并终止操作
                showFinishDialog("今日的答题次数已用完，请明日再来！",false)
                return false
            }
        }

        // 将获取到的UUID保存到本地存储中
        mmkv.encode("UUID", uuid)
        return true

    }

    /*显示退出的提示弹窗的方法*/
    private fun showFinishDialog(message: String,finishDirectly: Boolean) {

        CommonDlg.Builder()
            .setContent(message)
            .setTitle("提示")
            .setMainButton(
                getString(R.string.mos_main_vsa_confirm),
                { dialog, which ->
                    if (finishDirectly) {
                        finish()
                    }else {
                        this.startActivity(
                            Intent(
                                this@SplashActivity,
                                ResultActivity::class.java
                            )
                                .putExtra("finished", true)
                                .putExtra("finishedCount", "0")
                        )
                        finish()
                    }
                },
                true
            ).create().show(supportFragmentManager,"")
    }


    /*用户协议*/
    private fun checkProtocolAgree() {
        // A user who agreed earlier goes straight to launchApp only when logged in; otherwise the
        // login panel set up in initView stays visible.
        if (mmkv.decodeBool("appUserProtocolAgree")) {
            if (BaseLibApp.getUserModel().isLoginStatus) {
                launchApp()
            }
        } else {
            userProtocolDialog = UserProtocolDialog()
            userProtocolDialog!!.setOnClickListener(object : UserProtocolDialog.ProtocolListener {
                override fun onOk(isOk: Boolean) {

                    //通过校验后才存储
                    if (checkUUID()) {
                        // 开启APP
                        mmkv.encode("appUserProtocolAgree", true)
                        if (BaseLibApp.getUserModel().isLoginStatus) {
                            launchApp()
                        }
                    }
                }

                override fun onCancel() {
                    // Declining the protocol closes the app.
                    finish()
                }
            })
            userProtocolDialog?.show(supportFragmentManager, "")
        }
    }
}
