/*
 * Lets an activity open a host-picker screen and receive the chosen URL through a listener.
 * Constructing a helper finds or adds a retained headless fragment under TAG. It also copies the
 * URL list and current URL into companion fields, where the picker activity reads them.
 * startHostActivity hands the listener to that fragment, which launches the picker and forwards
 * its result. The companion also offers a regex check for URL-like strings.
 */
package com.zenlenix.debughoshselect

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import java.util.regex.Pattern

class DebugHostHelper(
    activity: AppCompatActivity,
    urlList: Array<String>,
    curUrl: String
) {
    interface OnSelectedListener {
        fun onSelected(url: String?)
    }

    /**
     * Property initializers run before the init block, so the fragment is looked up or added
     * before the companion fields are updated.
     */
    private val mDebugHostHelperFragment: DebugHostHelperFragment? = getDebugHostHelperFragment(activity)

    private val mActivity: AppCompatActivity = activity

    init {
        // These are process-wide fields that every new helper overwrites, because the picker is
        // started by Intent and has no other reference to these values.
        sUrlList = urlList
        sCurUrl = curUrl
    }

    private fun findDebugHostHelperFragment(activity: AppCompatActivity): DebugHostHelperFragment? {
        val fragmentManager: FragmentManager = activity.supportFragmentManager
        // Check to see if we have retained the worker fragment.
        return fragmentManager.findFragmentByTag(TAG) as DebugHostHelperFragment?
    }

    private fun getDebugHostHelperFragment(activity: AppCompatActivity): DebugHostHelperFragment? {
        var fragment: DebugHostHelperFragment? = findDebugHostHelperFragment(activity)
        if (fragment == null) {
            fragment = DebugHostHelperFragment()
            val supportFragmentManager: FragmentManager = activity.supportFragmentManager
            supportFragmentManager.beginTransaction()
                .add(fragment, TAG)
                .commitAllowingStateLoss()
            // Running the add right away means the next lookup by TAG finds this fragment instead
            // of adding a second one.
            supportFragmentManager.executePendingTransactions();
        }
        return fragment
    }


    fun startHostActivity(listener: OnSelectedListener?) {
        // With a null listener nothing is launched.
        if (listener != null) mDebugHostHelperFragment?.startDebugHostActivity(listener)
    }


    companion object {
        const val TAG = "DebugHostHelper"
        /**
         * The fragment matches this request code in onActivityResult, and INTENT_KEY_URL names the
         * extra that the picker writes and the fragment reads.
         */
        var REQUEST_CODE_DEBUG_HOST_SELECT_ACTIVITY = 10000
        var INTENT_KEY_URL = "API_URL"
        var sUrlList: Array<String> = arrayOf()
        var sCurUrl = ""


        /**
         * 验证字符串是否为URL
         * 支持以https?:// 或 没有 开头
         *
         * @param urls 待验证的字符串
         * @return 是URL 返回 true ,否则 返回 false
         */
        @SuppressLint("NewApi")
        fun isHttpUrl(urls: String): Boolean {
            /*
         *  设置正则表达式
         */
            val regex =
                "(((https|http)?://)?([a-z0-9]+[.])|(www.))" + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)" // 设置正则表达式
            // Both the pattern and the input are trimmed of leading and trailing characters at or
            // below space, and matches() requires the whole trimmed string to fit.
            val pattern = Pattern.compile(regex.trim { it <= ' ' })
            val matcher = pattern.matcher(urls.trim { it <= ' ' })
            return matcher.matches()
        }
    }
}
