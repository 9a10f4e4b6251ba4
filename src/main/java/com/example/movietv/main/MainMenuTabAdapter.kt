/*
 * Shows each menu string in item_text's tv_text. Every bound item view gets an AdapterKeyListener
 * built with this adapter, its holder and 0, and MainActivity supplies keyEventListener.
 */
package com.example.movietv.main

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.example.movietv.R
import com.example.movietv.util.AdapterKeyEventListener

/** The main page's menu titles; their key events go to keyEventListener. */
class MainMenuTabAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    @JvmField
    var keyEventListener: AdapterKeyEventListener? = null

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(R.layout.item_text, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        holder.setText(R.id.tv_text, item)
        holder.itemView.setOnKeyListener(AdapterKeyListener(this, holder, 0))
    }
}
