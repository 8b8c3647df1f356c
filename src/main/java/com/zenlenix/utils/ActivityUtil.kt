package com.zenlenix.utils

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf

import com.zenlenix.base.BaseLibApp

/**
 * activity跳转类
 */
object ActivityUtil {
    private fun createIntent(clsName: String): Intent {
        val intent = Intent()
        // The class is resolved in this app's own package.
        intent.setClassName(BaseLibApp.getInstances().packageName, clsName)
        //在 Activity 容器外面启动一个 activity，必须要指定标记 FLAG_ACTIVITY_NEW_TASK
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("restart", true)
        return intent
    }

    /**
     * 启动Activity
     *
     * @param intent      Intent
     * @param activity    Activity
     * @param requestCode 启动的requestCode(大于0时以startActivityForResult启动)
     */
    private fun startActivity(intent: Intent, activity: Activity?, requestCode: Int) {
        // A null activity launches nothing.
        if (activity != null) {
            try {
                // Only a positive requestCode asks for a result, in the caller's task (a new task
                // would cancel the result at once); 0 or a negative value starts without one.
                if (requestCode > 0) {
                    intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivityForResult(intent, requestCode)
                } else {
                    activity.startActivity(intent)
                }
            } catch (e: Exception) {
                // Launch failures are only logged; the caller gets no signal.
                LogUtil.e("ActivityUtil.startActivity()", e.message)
            }
        }
    }

    /**
     * 启动一个activity
     */
    @JvmOverloads
    fun startIntentActivity(activity: Activity?, className: String, requestCode: Int = 0) {
        startIntentActivity(activity, className, requestCode, null)
    }

    /**
     * 携带数据启动一个activity
     */
    fun startIntentActivity(activity: Activity?, className: String, param: Map<String, *>?) {
        startIntentActivity(activity, className, 0, param)
    }


    /**
     * 携带数据启动一个activity，并设置返回码
     */
    fun startIntentActivity(activity: Activity?, className: String, requestCode: Int, param: Map<String, *>?) {
        val intent = createIntent(className)
        if (param != null && !param.isEmpty()) {
            for ((key, value) in param) {
                // Strings, numbers, Bundles and the other types a Bundle holds; any other type
                // throws IllegalArgumentException here, outside the try in startActivity.
                intent.putExtras(bundleOf(key to value))
            }
        }
        startActivity(intent, activity, requestCode)
    }
}
