package com.garvelix.mvvm.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * DialogFragment父类: inflates the layout h(), then initView (find views in mContentView), i()
 * (fill them) and j() (listeners); the window is e() pixels wide on a transparent background.
 */
abstract class BaseDialogFragment : DialogFragment() {

    lateinit var mContentView: View

    abstract fun h(): Int

    open fun e(): Int = WindowManager.LayoutParams.MATCH_PARENT

    abstract fun initView()

    abstract fun i()

    abstract fun j()

    /**
     * Back and taps outside no longer close the dialog: only its own buttons do.
     */
    fun k() {
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mContentView = inflater.inflate(h(), container, false)
        initView()
        i()
        j()
        return mContentView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(e(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
