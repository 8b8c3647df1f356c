/*
 * Robolectric test that a host URL chosen in DebugHostSelectActivity, either by tapping a list
 * item or by typing and pressing done, reaches DebugHostHelper's listener through the activity
 * result.
 */
package com.zenlenix.debughoshselect

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.zenlenix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DebugHostHelperTest {

    private val urls = arrayOf("http://127.0.0.1:8080/", "http://127.0.0.1:9090/")

    /** Opens the select screen from a host screen, lets [choose] act on it, hands its result back. */
    private fun select(choose: (ListView, TextInputEditText) -> Unit): String? {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Starts as "none" so that a null result can be told apart from no callback at all.
        var picked: String? = "none"
        DebugHostHelper(host, urls, urls[0]).startHostActivity(object : DebugHostHelper.OnSelectedListener {
            override fun onSelected(url: String?) { picked = url }
        })
        // The helper must have started the select screen for a result.
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(DebugHostSelectActivity::class.java.name, request.intent.component!!.className)
        val select = Robolectric.buildActivity(DebugHostSelectActivity::class.java, request.intent).setup().get()
        // The choices sit in the dialog that the select screen shows on start.
        val sheet = ShadowDialog.getLatestDialog()
        choose(sheet.findViewById(R.id.list_view), sheet.findViewById(R.id.edit_host))
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        // Hands the select screen's result back to the host, from where the helper calls the
        // listener.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(select).resultIntent)
        return picked
    }

    @Test
    fun pickedAndTypedUrlsReachTheListener() {
        // Tapping position 1 picks the second URL.
        assertEquals(urls[1], select { list, _ -> list.performItemClick(null, 1, 1) })
        assertEquals("http://10.0.2.2:7000/", select { _, edit ->
            assertEquals(urls[0], edit.text.toString())
            edit.setText("http://10.0.2.2:7000/")
            // Pressing done on the keyboard submits the typed URL.
            edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        })
    }
}
