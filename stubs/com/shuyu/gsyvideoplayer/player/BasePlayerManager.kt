// Stand-in for GSYVideoPlayer's play managers and their factory: a plain player that keeps its
// url, options and parse timeout and renders nothing.
package com.shuyu.gsyvideoplayer.player

import com.shuyu.gsyvideoplayer.model.VideoOptionModel

abstract class BasePlayerManager {
    var url = ""
        private set
    var options: List<VideoOptionModel> = emptyList()
        private set
    var parseTimeout = 0

    /**
     * GSYVideoPlayer's managers build and configure a real player here, but this stub only keeps
     * the url and options.
     */
    fun initVideoPlayer(url: String, options: List<VideoOptionModel>) {
        this.url = url
        this.options = options
    }
}

class IjkPlayerManager : BasePlayerManager() {
    companion object {
        var logLevel = 0
            private set

        @JvmStatic
        fun setLogLevel(level: Int) {
            logLevel = level
        }
    }
}

object PlayerFactory {
    private var playManager: Class<out BasePlayerManager> = IjkPlayerManager::class.java

    @JvmStatic
    fun setPlayManager(manager: Class<out BasePlayerManager>) {
        playManager = manager
    }

    @JvmStatic
    fun getPlayManager(): BasePlayerManager = playManager.getDeclaredConstructor().newInstance()
}
