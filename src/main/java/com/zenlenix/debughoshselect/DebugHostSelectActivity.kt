/*
 * Shows the host choices in a bottom sheet. The sheet has a list built from
 * DebugHostHelper.sUrlList and a text field prefilled with sCurUrl. Tapping a list item, or
 * pressing Done on the keyboard, returns that URL under INTENT_KEY_URL with RESULT_OK and
 * finishes. Dismissing the sheet finishes with no result set, so the caller sees a cancel. finish
 * also removes the exit animation.
 */
package com.zenlenix.debughoshselect

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenlenix.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText

class DebugHostSelectActivity : AppCompatActivity() {
    private lateinit var editHost: TextInputEditText
    private lateinit var listView: ListView

    private fun confirmUrl(url: String?) {
        val intent = Intent()
        intent.putExtra(DebugHostHelper.INTENT_KEY_URL, url)
        // The result has to be set before finish for it to reach onActivityResult.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_host_select)
        val dialog =
            BottomSheetDialog(this@DebugHostSelectActivity, R.style.BottomSheetDialog)
        // The view is inflated with no parent because the dialog supplies its container through
        // setContentView.
        val view: View = layoutInflater.inflate(R.layout.dialog_debug_host_select_bottom_sheet, null)
        listView = view.findViewById(R.id.list_view)
        editHost = view.findViewById(R.id.edit_host)
        val adapter =
            ArrayAdapter<Any?>(
                this@DebugHostSelectActivity,
                android.R.layout.simple_expandable_list_item_1,
                DebugHostHelper.sUrlList
            )
        listView.setAdapter(adapter)
        // On touch-down the list stops its parents from intercepting, so dragging scrolls the list
        // rather than the sheet, and touch-up gives interception back. The listener calls
        // onTouchEvent itself and returns true, which keeps the list's own touch handling.
        listView.setOnTouchListener(OnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    v?.parent?.requestDisallowInterceptTouchEvent(true);
                }
                MotionEvent.ACTION_UP -> {
                    v?.parent?.requestDisallowInterceptTouchEvent(false);
                }
            }
            v?.onTouchEvent(event)
            return@OnTouchListener true
        })
        // The position indexes sUrlList directly, which matches because the adapter was built from
        // that same array.
        listView.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id -> confirmUrl(DebugHostHelper.sUrlList[position]) })
        editHost.setText(DebugHostHelper.sCurUrl)
        editHost.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Typed text is returned as entered and is not checked with isHttpUrl.
                confirmUrl(editHost.text.toString())
                return@OnEditorActionListener true
            }
            // Returning false for any other action leaves it to the default editor handling.
            false
        })
        // Back, an outside tap or a swipe-down all end here and close the activity with no result.
        dialog.setOnDismissListener { dialog -> finish() }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        dialog.show()
    }
}
