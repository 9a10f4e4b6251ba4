// Stand-in for easyadapter's MultiItemTypeAdapter: the item-click listener that a click on a
// holder's view is handed to.
package com.lxj.easyadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Unlike easyadapter's adapter, this one holds no items and never calls the listener itself.
 */
abstract class MultiItemTypeAdapter : RecyclerView.Adapter<ViewHolder>() {
    fun interface OnItemClickListener {
        fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int)
    }

    var onItemClickListener: OnItemClickListener? = null
}

class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
