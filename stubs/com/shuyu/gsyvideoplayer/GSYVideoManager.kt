// Stand-in for GSYVideoPlayer's video manager: it makes the player of the chosen play manager,
// hands it to the init-success listener, and tells the player view when it is prepared.
package com.shuyu.gsyvideoplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import com.shuyu.gsyvideoplayer.listener.GSYPlayerInitSuccessListener
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.BasePlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class GSYVideoManager private constructor() {
    var optionModelList: List<VideoOptionModel> = emptyList()
    var playerInitSuccessListener: GSYPlayerInitSuccessListener? = null
    var listener: GSYMediaPlayerListener? = null
    var player: BasePlayerManager? = null
        private set
    internal var fullscreenPlayer: StandardGSYVideoPlayer? = null

    fun prepare(url: String) {
        player = PlayerFactory.getPlayManager().also {
            it.initVideoPlayer(url, optionModelList)
            playerInitSuccessListener?.onPlayerInitSuccess(it)
        }
        // GSYVideoManager reports prepared only once the media has loaded, but this stub posts
        // onPrepared at once and fetches nothing.
        Handler(Looper.getMainLooper()).post { listener?.onPrepared() }
    }

    companion object {
        private val manager = GSYVideoManager()

        @JvmStatic
        fun instance() = manager

        /** Leaves window fullscreen; false when no player is fullscreen. */
        @JvmStatic
        fun backFromWindowFull(context: Context): Boolean =
            manager.fullscreenPlayer?.let { it.clearFullscreen(); true } ?: false
    }
}
