/*
 * Shows a dialog that explains the refused phone and storage permissions, with a positive button
 * that opens this app's system settings page.
 */
package uni.UNIF42D832.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog

/**
 * 界面工具
 */
object ViewUtils {

    /** Tells that permissions were refused and offers the app's settings page to grant them. */
    fun showPermissionSettingIntentPopup(activity: Activity) {
        // The package: URI built from packageName selects this app's details page; the negative
        // button only dismisses the dialog.
        AlertDialog.Builder(activity)
            .setTitle("权限申请")
            .setMessage("应用需要电话和存储权限才能正常使用，请在设置中开启")
            .setPositiveButton("去设置") { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
