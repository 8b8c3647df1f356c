package com.garvelix.mvvm.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.garvelix.mvvm.base.typeArgument
import com.garvelix.mvvm.base.viewmodel.BaseViewModel

/**
 * Activity父类: makes the binding VB (its content view) and the ViewModel VM from the type
 * arguments, then runs initParam, initView and initFlow in that order.
 */
abstract class BaseVMActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var bodyBinding: VB
    lateinit var viewModel: VM

    fun <R> bodyBinding(block: VB.() -> R): R = bodyBinding.block()

    abstract fun initParam()

    abstract fun initView()

    abstract fun initFlow()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bodyBinding = javaClass.typeArgument(ViewBinding::class.java)
            .getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(bodyBinding.root)
        viewModel = ViewModelProvider(this).get(javaClass.typeArgument(BaseViewModel::class.java) as Class<VM>)
        initParam()
        initView()
        initFlow()
    }
}
