package com.garvelix.mvvm.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garvelix.mvvm.base.typeArgument

/**
 * RecyclerView adapter over the caller's own list (kept, not copied: a caller changes it and
 * calls notifyDataSetChanged); each item is inflated as VB.
 */
abstract class RecyclerAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<CommonViewHolder<VB>>() {

    lateinit var recyclerView: RecyclerView
    private var list: List<T> = emptyList()
    private var onItemClickListener: ((T, Int) -> Unit)? = null

    abstract fun bindViewHolder(holder: CommonViewHolder<VB>, item: T, position: Int)

    fun set(list: List<T>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (T, Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemCount() = list.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<VB> {
        val binding = javaClass.typeArgument(ViewBinding::class.java)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        return CommonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CommonViewHolder<VB>, position: Int) {
        val item = list[position]
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(item, holder.bindingAdapterPosition) }
        bindViewHolder(holder, item, position)
    }
}
