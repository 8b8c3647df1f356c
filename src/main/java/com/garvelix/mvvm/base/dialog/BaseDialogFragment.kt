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
 * DialogFragment父类: inflates the layout getLayoutId(), then initView (find views in mContentView),
 * initData() (fill them) and initListener() (listeners); the window is getDialogWidth() pixels wide
 * on a transparent background.
 */
abstract class BaseDialogFragment : DialogFragment() {

    lateinit var mContentView: View

    abstract fun getLayoutId(): Int

    open fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()

    /**
     * Back and taps outside no longer close the dialog: only its own buttons do.
     */
    fun disableCancel() {
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mContentView = inflater.inflate(getLayoutId(), container, false)
        initView()
        initData()
        initListener()
        return mContentView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(getDialogWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
