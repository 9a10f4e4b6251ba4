/*
 * Shows number-key labels in item_text cells. Each bound cell gets a MyClickListener built with
 * this adapter, the cell's string and 0.
 */
package com.example.movietv.my

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.example.movietv.R
import com.example.movietv.view.NumberKeyboardPopup

class NumberKeyboardAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    @JvmField
    var numberKeyClickListener: NumberKeyboardPopup.OnNumberKeyClickListener? = null

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(R.layout.item_text, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        holder.setText(R.id.tv_text, item)
        holder.itemView.setOnClickListener(MyClickListener(this, item, 0))
    }
}
