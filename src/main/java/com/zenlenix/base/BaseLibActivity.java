/*
 * A base AppCompat activity shared by the app's screens. The constructor sets TAG to the
 * subclass's simple name and takes the shared Gson from BaseLibApp. onCreate then fixes
 * orientation, status bar, window fitting and resource configuration, and fills the context
 * fields. The loading dialog is created lazily and shown only while this activity is on top of the
 * task. onDestroy dismisses the dialog, cancels the toast and cancels OkGo requests tagged with
 * the class's simple name. The static helpers either clear every task and restart at the splash
 * screen, or save the server and user and then kill the process.
 */
package com.zenlenix.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlenix.network.OkGoUtil;
import com.zenlenix.utils.ActivityUtil;
import com.zenlenix.utils.StatusBarUtil;
import com.zenlenix.utils.ToastUtil;
import com.zenlenix.utils.Utils;
import com.zenlenix.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.List;

public abstract class BaseLibActivity extends AppCompatActivity{
	
	public Activity mActivity;

    public Context mContext;

    /**
     * Holds the subclass's simple name. isTopActivity matches against it, and onDestroy cancels
     * requests under the same name.
     */
    public String TAG;

    public Resources mResources;

	public LoadingDialog mDialog;
	
	public Gson mGson;
	
	public BaseLibActivity() {
        TAG = this.getClass().getSimpleName();
		// Gets null unless BaseLibApp.onCreate has already created the shared Gson.
		mGson = BaseLibApp.getmGson();
	}


	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        int orientation = getRequestedOrientation();
        // Forces portrait only when no orientation was requested.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


		StatusBarUtil.statusBarLightMode(this);
		ViewGroup contentFrameLayout = findViewById(Window.ID_ANDROID_CONTENT);
		// Child 0 is null until a content view has been set, and in that case the window-fitting
		// change is skipped.
		View parentView = contentFrameLayout.getChildAt(0);
		if (parentView != null) {
			parentView.setFitsSystemWindows(true);
		}
		
		Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // setToDefaults resets fontScale to 1, so the system font-size setting no longer scales
        // this app's text.
        res.updateConfiguration(config, res.getDisplayMetrics());
		mContext = this;
		mActivity = this;
		mResources = getResources();
	}
    

	
	public Context getContext() {
		return mContext;
	}

	
	public void showToast(final String msg) {
		ToastUtil.showToast(this, msg);
	}

	/**
	 * 显示加载框(戴加载信息)
	 *
	 */
	public void showLoadingDialog() {
		// Does nothing when another activity is on top, so a background screen never shows a
		// dialog.
		if(!isTopActivity()){
			return;
		}
        // Reuses the dialog created on an earlier call, so at most one exists per activity.
        if (mDialog != null) {
            mDialog.show();
			return;
        }

		if (null == mDialog) {
			mDialog = new LoadingDialog(mActivity, "加载中...");
		}
		
        mDialog.show();
    }

    /**
	 * 隐藏加载框
	 * 
	 */
    public void dismissLoadingDialog() {
    	if(mDialog != null && mDialog.isShowing()){
    		mDialog.dismiss();
		}
    }
    
    public boolean isShowLoadingDialog() {
    	return mDialog != null && mDialog.isShowing();
    }
    
    /**
    * 判断自己的Activity是否处于栈顶
    */
    public boolean isTopActivity() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        // getRunningTasks(1) returns the front task only. Its top class name, for example
        // "com.x.MainActivity", is tested for containing TAG, here "MainActivity".
        String cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();
        return cmpNameTemp.contains(TAG);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissLoadingDialog();
		mDialog = null;
		ToastUtil.cancelMyToast();
		// Only requests that were tagged with this activity's simple name are cancelled.
		OkGoUtil.getInstance().cancelTag(mActivity.getClass().getSimpleName());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the warning appears again each time the screen returns while
		// the network is down.
		if(!Utils.isNetworkAvailable(mContext)){
			showToast("网络连接失败, 请检查您的网络");
		}

	}

	/**
	 * 清除任务栈并跳转启动页
     */
	public static void intentLogin(Activity activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
		for (int i = 0; i < appTaskList.size(); i++) {
			// Removes every task of the app, including the one the caller is in, before starting
			// the splash screen by its class name.
			appTaskList.get(i).finishAndRemoveTask();
		}
		ActivityUtil.INSTANCE.startIntentActivity(activity, "uni.UNIF42D832.ui.SplashActivity");
		activity.finish();
	}

	/**
	 * 保存用户信息并切换服务器, 然后结束进程
	 */
	public static void switchHostLogin(Activity activity, String  hostUrl) {
		// Updates the in-memory value first, so code that reads it before the process dies already
		// sees the new server.
		BaseLibApp.setAppApiUrl(hostUrl);
		// Both are written with commit, before the process is killed just below.
		activity.getSharedPreferences("App", Context.MODE_PRIVATE).edit().putString("appApiUrl", hostUrl).commit();
		BaseLibApp.saveUser();
		// Both the URL and the user are already committed at this point, so the next start
		// restores them in BaseLibApp.onCreate.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
