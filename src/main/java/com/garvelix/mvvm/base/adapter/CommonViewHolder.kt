package com.garvelix.mvvm.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * ViewHolder over one item binding
 */
class CommonViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {

    fun viewBanding(block: VB.() -> Unit) = binding.block()
}
