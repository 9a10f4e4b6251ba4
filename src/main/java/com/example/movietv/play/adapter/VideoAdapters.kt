package com.example.movietv.play.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.example.movietv.R
import com.example.movietv.main.AdapterKeyListener
import com.example.movietv.net.entity.Episode
import com.example.movietv.net.entity.VideoPlayer
import com.example.movietv.util.AdapterKeyEventListener

/** A source's episodes; episodes holds their labels, the playing one marked. */
class VideoEpAdapter : BaseQuickAdapter<Episode, QuickViewHolder>() {
    @JvmField
    var keyEventListener: AdapterKeyEventListener? = null
    var episodes: List<String> = emptyList()

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(R.layout.item_text, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Episode?) {
        holder.setText(R.id.tv_text, episodes.getOrNull(position) ?: item?.ep_name)
        holder.itemView.setOnKeyListener(AdapterKeyListener(this, holder, 3))
    }
}

class VideoSourceAdapter : BaseQuickAdapter<VideoPlayer, QuickViewHolder>() {
    @JvmField
    var keyEventListener: AdapterKeyEventListener? = null

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(R.layout.item_text, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VideoPlayer?) {
        holder.setText(R.id.tv_text, item?.name)
        holder.itemView.setOnKeyListener(AdapterKeyListener(this, holder, 4))
    }
}
