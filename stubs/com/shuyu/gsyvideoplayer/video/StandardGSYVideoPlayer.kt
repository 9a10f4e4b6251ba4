// Stand-in for GSYVideoPlayer's player view: it keeps url, title, state, position and speed,
// its position follows the clock while playing, and it renders nothing.
package com.shuyu.gsyvideoplayer.video

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener

open class StandardGSYVideoPlayer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    GSYMediaPlayerListener {
    protected var mUrl = ""
    var title = ""
        private set
    var currentState = CURRENT_STATE_NORMAL
        protected set
    var speed = 1f
        private set
    var isIfCurrentIsFullscreen = false
        private set
    private var position = 0L
    private var startedAt = 0L
    private var home: Triple<ViewGroup, Int, ViewGroup.LayoutParams>? = null

    open val currentPlayer: StandardGSYVideoPlayer get() = this

    val currentPositionWhenPlaying: Long
        get() = if (currentState == CURRENT_STATE_PLAYING)
            position + ((SystemClock.uptimeMillis() - startedAt) * speed).toLong() else position

    /**
     * cacheWithPlay is ignored, and nothing is fetched or cached.
     */
    open fun setUp(url: String, cacheWithPlay: Boolean, title: String): Boolean {
        mUrl = url
        this.title = title
        currentState = CURRENT_STATE_NORMAL
        position = 0
        return true
    }

    open fun startPlayLogic() {
        currentState = CURRENT_STATE_PREPARING
        GSYVideoManager.instance().prepare(mUrl)
    }

    override fun onPrepared() {
        startedAt = SystemClock.uptimeMillis()
        currentState = CURRENT_STATE_PLAYING
    }

    fun isInPlayingState() = currentState == CURRENT_STATE_PREPARING ||
            currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE

    open fun seekTo(position: Long) {
        this.position = position.coerceAtLeast(0)
        startedAt = SystemClock.uptimeMillis()
    }

    fun onVideoPause() {
        if (currentState != CURRENT_STATE_PLAYING) return
        position = currentPositionWhenPlaying
        currentState = CURRENT_STATE_PAUSE
    }

    fun onVideoResume() {
        if (currentState != CURRENT_STATE_PAUSE) return
        startedAt = SystemClock.uptimeMillis()
        currentState = CURRENT_STATE_PLAYING
    }

    /**
     * soundTouch is ignored, and the speed only scales the clock-based position.
     */
    fun setSpeed(speed: Float, soundTouch: Boolean) {
        position = currentPositionWhenPlaying
        startedAt = SystemClock.uptimeMillis()
        this.speed = speed
    }

    /** Moves this view over the whole window; backFromWindowFull puts it back. */
    fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): StandardGSYVideoPlayer {
        // GSYVideoPlayer builds and returns a new player view for window fullscreen, but this stub
        // moves and returns this same view.
        val parent = parent as ViewGroup
        home = Triple(parent, parent.indexOfChild(this), layoutParams)
        parent.removeView(this)
        (context as Activity).findViewById<ViewGroup>(android.R.id.content).addView(this, LayoutParams(-1, -1))
        isIfCurrentIsFullscreen = true
        GSYVideoManager.instance().fullscreenPlayer = this
        return this
    }

    internal fun clearFullscreen() {
        val (parent, index, params) = home ?: return
        (this.parent as ViewGroup).removeView(this)
        parent.addView(this, index, params)
        home = null
        isIfCurrentIsFullscreen = false
        GSYVideoManager.instance().fullscreenPlayer = null
    }

    companion object {
        const val CURRENT_STATE_NORMAL = 0
        const val CURRENT_STATE_PREPARING = 1
        const val CURRENT_STATE_PLAYING = 2
        const val CURRENT_STATE_PAUSE = 5
    }
}
