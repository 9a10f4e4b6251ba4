// Stand-in for GSYVideoPlayer's listener that is told of each player just initialised.
package com.shuyu.gsyvideoplayer.listener

import com.shuyu.gsyvideoplayer.player.BasePlayerManager

fun interface GSYPlayerInitSuccessListener {
    fun onPlayerInitSuccess(player: BasePlayerManager)
}

/** Stand-in for GSYVideoPlayer's media-player listener: what the manager tells the player view. */
interface GSYMediaPlayerListener {
    /**
     * GSYVideoPlayer's listener also has calls such as onError and onAutoCompletion, which this
     * stub lacks.
     */
    fun onPrepared()
}
