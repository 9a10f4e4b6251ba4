package com.example.movietv.search

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.example.movietv.R
import com.example.movietv.main.AdapterKeyListener
import com.example.movietv.my.MyClickListener
import com.example.movietv.util.AdapterKeyEventListener

/** The search input's keys; a click hands the key's text on, key events go to keyEventListener. */
class SearchInputAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    fun interface OnSearchInputClickListener {
        fun onSearchInputClick(text: String)
    }

    @JvmField
    var keyEventListener: AdapterKeyEventListener? = null

    @JvmField
    var searchInputClickListener: OnSearchInputClickListener? = null

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(R.layout.item_text, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        holder.setText(R.id.tv_text, item)
        holder.itemView.setOnClickListener(MyClickListener(this, item, 1))
        holder.itemView.setOnKeyListener(AdapterKeyListener(this, holder, 1))
    }
}
