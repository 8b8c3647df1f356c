/*
 * Headless fragment that starts the picker activity for a result and passes the returned URL to
 * the listener it was given. retainInstance keeps the same instance, and its listener, across
 * configuration changes.
 */
package com.zenlenix.debughoshselect

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class DebugHostHelperFragment : Fragment() {
    private lateinit var onSelectedListener: DebugHostHelper.OnSelectedListener
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        // Only RESULT_OK with the picker's request code reaches the listener, so a dismissed
        // picker reports nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DebugHostHelper.REQUEST_CODE_DEBUG_HOST_SELECT_ACTIVITY) {
                val url: String? =
                    result?.getStringExtra(DebugHostHelper.INTENT_KEY_URL)
                // The url is null when the Intent or its extra is missing. This reads the listener
                // set in startDebugHostActivity, and an unset lateinit throws
                // UninitializedPropertyAccessException.
                onSelectedListener.onSelected(url)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    @SuppressLint("NewApi")
    fun startDebugHostActivity(onSelectedListener: DebugHostHelper.OnSelectedListener) {
        this.onSelectedListener = onSelectedListener
        startActivityForResult(
            Intent(
                context,
                DebugHostSelectActivity::class.java
            ), DebugHostHelper.REQUEST_CODE_DEBUG_HOST_SELECT_ACTIVITY
        )
        // Passing zero for both resources turns off the launch animation.
        this.activity?.overridePendingTransition(0, 0);
    }
}
