/*
 * Extends the GSY standard player for remote-control use. D-pad controls are built in code, each
 * tied to a PlayerControlAction case id, and any key shows them and restarts a five-second hide
 * timer. A once-a-second tick posted on the main handler updates the time label, feeds the barrage
 * overlay and swaps watermark ad views while the state is playing. onPrepared starts the tick and
 * resuming restarts it. The hosting VideoPlayActivity supplies the source, barrage and watermark
 * data, and it receives nextPlay and switchResolution through OnVideoPlayerClickListener.
 */
package com.example.movietv.play

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.example.movietv.R
import com.example.movietv.main.AdapterKeyListener
import com.example.movietv.net.entity.Barrage
import com.example.movietv.net.entity.Watermark
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** The TV player view: its controls run from the select key, with danmaku and watermark ads over the video. */
class TvVideoPlayer(context: Context, attrs: AttributeSet?) : StandardGSYVideoPlayer(context, attrs) {
    interface OnVideoPlayerClickListener {
        fun nextPlay()
        fun switchResolution(type: String)
    }

    var onVideoPlayerClickListener: OnVideoPlayerClickListener? = null
    /**
     * Empty until the host sets it; checkCanPlay refuses to play while it is empty.
     */
    var url = ""
    var typeName = ""
    var hasMultipleSources = false
    /**
     * When true, the next onPrepared resets it and rebuilds the barrages from the position
     * reached.
     */
    var isSourceChanged = false
    /**
     * Gates barrage work in tick and refreshBarrage; it starts on, matching tv_barrage's selected
     * state.
     */
    var isBarrageOn = true
    var barrageList: List<Barrage> = emptyList()
    var barrageOverlay: BarrageOverlay? = null
    /**
     * Acts as a filter on which ad ids may show; adViews holds the views under the same ids.
     */
    var watermarkAds = ArrayList<Watermark>()
    private val adViews = mutableMapOf<Int, View>()

    val progressBar: ProgressBar
    val iv_next: View
    val tv_switch_type: TextView
    val tv_barrage: TextView
    val fl_watermark_adv: FrameLayout
    private val tvTime: TextView
    private val controls: View
    private val speedMenu: LinearLayout
    private val resolutionMenu: LinearLayout
    /**
     * These are single instances, so removeCallbacks cancels exactly the pending copy before it is
     * posted again.
     */
    private val hideTask = VideoPlayerAction(this, 1)
    private val progressTask = VideoPlayerAction(this, 2)
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        inflate(context, R.layout.video_tv_player, this)
        progressBar = findViewById(R.id.pb_loading)
        // The numbers are case ids handed to PlayerControlAction together with the view.
        iv_next = control(findViewById(R.id.iv_next), 1)
        tv_switch_type = control(findViewById(R.id.tv_switch_type), 7)
        tv_barrage = control(findViewById(R.id.tv_barrage), 4)
        tv_barrage.isSelected = true
        fl_watermark_adv = findViewById(R.id.fl_watermark_adv)
        tvTime = findViewById(R.id.tv_time)
        controls = findViewById(R.id.ll_controls)
        speedMenu = findViewById(R.id.ll_speed)
        resolutionMenu = findViewById(R.id.ll_resolution)
        barrageOverlay = BarrageOverlay(findViewById(R.id.fl_barrage))
        val bar = findViewById<LinearLayout>(R.id.ll_buttons)
        listOf("播放" to 13, "后退" to 2, "快进" to 3, "重播" to 5, "倍速" to 6).forEach { addControl(bar, it.first, it.second) }
        listOf("1.0X" to 8, "1.5X" to 9, "2.0X" to 10, "2.5X" to 11, "3.0X" to 12).forEach { addControl(speedMenu, it.first, it.second) }
        addControl(resolutionMenu, "高清", 0)
        addControl(resolutionMenu, "超清", 14)
    }

    /**
     * Makes the view focusable so the D-pad can land on it, and attaches the key listener that
     * carries its case id.
     */
    private fun <V : View> control(view: V, caseId: Int) = view.apply {
        isFocusable = true
        setOnKeyListener(AdapterKeyListener(this, PlayerControlAction(this@TvVideoPlayer, caseId), 2))
    }

    private fun addControl(parent: LinearLayout, label: String, caseId: Int) =
        parent.addView(control(TextView(context, null, 0, R.style.PlayerControl).apply { text = label }, caseId))

    /**
     * Every key, handled or not, shows the controls and restarts the hide timer. Keys pressed at 0
     * s and at 3 s leave a single hide due at 8 s.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        controls.visibility = View.VISIBLE
        mainHandler.removeCallbacks(hideTask)
        mainHandler.postDelayed(hideTask, HIDE_MILLIS)
        return super.dispatchKeyEvent(event)
    }

    override fun setUp(url: String, cacheWithPlay: Boolean, title: String): Boolean {
        mainHandler.post(VideoPlayerAction(this, 4))
        findViewById<TextView>(R.id.tv_title).text = title
        return super.setUp(url, cacheWithPlay, title)
    }

    override fun startPlayLogic() {
        progressBar.visibility = View.VISIBLE
        mainHandler.post(VideoPlayerAction(this, 5))
        super.startPlayLogic()
    }

    override fun onPrepared() {
        super.onPrepared()
        // After a source switch, the old barrages are cleared and reloaded from the new position.
        if (isSourceChanged) {
            isSourceChanged = false
            refreshBarrage()
        }
        mainHandler.post(VideoPlayerAction(this, 0))
        // Starts the tick loop; tick then posts itself again each second while playing.
        mainHandler.post(progressTask)
    }

    override fun seekTo(position: Long) {
        progressBar.visibility = View.VISIBLE
        super.seekTo(position)
        barrageOverlay?.seek(position)
        mainHandler.post(VideoPlayerAction(this, 3))
    }

    fun switchResolution(type: String) {
        resolutionMenu.visibility = View.GONE
        onVideoPlayerClickListener?.switchResolution(type)
    }

    /** Plays url from the position reached, under the type label of typeName. */
    fun switchSource(url: String, typeName: String) {
        // The position is read before setUp, so the new source resumes where the old one was.
        // seekTo and then startPlayLogic follow, in that order.
        val position = currentPositionWhenPlaying
        this.url = url
        this.typeName = typeName
        setUp(url, false, title)
        seekTo(position)
        startPlayLogic()
        // Only the type "hd" gives the 超清 label; any other type gives 高清.
        tv_switch_type.text = if (typeName == "hd") "清晰度:超清" else "清晰度:高清"
    }

    /** Shows the barrage list again from the position reached, when danmaku is on. */
    fun refreshBarrage() {
        barrageOverlay?.clear()
        // With danmaku off, the overlay stays empty, because clear has already removed its views.
        if (isBarrageOn) barrageOverlay?.apply { setBarrages(barrageList); seek(currentPositionWhenPlaying) }
    }

    fun setPlaySpeed(speed: Float) {
        setSpeed(speed, true)
        speedMenu.visibility = View.GONE
    }

    fun resetProgressAndTime() {
        tvTime.text = formatTime(0)
    }

    fun cancelDismissControlViewTimer() = mainHandler.removeCallbacks(hideTask)

    /** Makes a view for each ad; watermarkAds says which of them may show. */
    fun setWatermarkAds(list: List<Watermark>) {
        fl_watermark_adv.removeAllViews()
        adViews.clear()
        list.forEach { adViews[it.id] = TextView(context, null, 0, R.style.WatermarkAd).apply { text = it.text } }
    }

    /**
     * Runs on the main thread through progressTask. Each run updates the time, the barrages and
     * the watermarks, then schedules the next run.
     */
    private fun tick() {
        val position = currentPositionWhenPlaying
        tvTime.text = formatTime(position)
        if (isBarrageOn) barrageOverlay?.update(position)
        // The handlers come from the hosting VideoPlayActivity's view model. Under any other
        // context the list is empty, and every attached ad view is removed.
        val handlers = (context as? VideoPlayActivity)?.viewModel?.watermarkHandlers.orEmpty()
        // Both bounds are inclusive: an interval of 10000..20000 covers positions 10000 and 20000
        // alike.
        val ids = handlers.filter { position in it.interval.first.toLong()..it.interval.last.toLong() }
            .flatMap { it.watermarkList }
        // An ad shows only if its id is in watermarkAds and setWatermarkAds made a view for it.
        val shown = watermarkAds.filter { it.id in ids }.mapNotNull { adViews[it.id] }
        // Only differences are applied: attached views that are no longer wanted are removed, and
        // wanted views not yet attached are added, so unchanged ads stay in place.
        adViews.values.filter { it.parent != null && it !in shown }.forEach { fl_watermark_adv.removeView(it) }
        shown.filter { it.parent == null }.forEach { fl_watermark_adv.addView(it) }
        mainHandler.removeCallbacks(progressTask)
        // Once the player is paused or ended, the loop stops; checkCanPlay posts progressTask
        // again on resume.
        if (currentState == CURRENT_STATE_PLAYING) mainHandler.postDelayed(progressTask, 1000)
    }

    /**
     * Minutes are not wrapped into hours: 3725000 ms gives 62 and 5, shown as "62:05".
     */
    private fun formatTime(ms: Long) = "%02d:%02d".format(ms / 60000, ms / 1000 % 60)

    companion object {
        const val HIDE_MILLIS = 5000L

        @JvmStatic
        fun hideControlsDelayed(player: TvVideoPlayer) {
            player.controls.visibility = View.GONE
            player.speedMenu.visibility = View.GONE
            player.resolutionMenu.visibility = View.GONE
        }

        @JvmStatic
        fun updateProgressDelayed(player: TvVideoPlayer) = player.tick()

        @JvmStatic
        fun resetStateDelayed(player: TvVideoPlayer) {
            player.resetProgressAndTime()
            player.barrageOverlay?.clear()
            player.fl_watermark_adv.removeAllViews()
        }

        @JvmStatic
        fun showSpeedMenu(player: TvVideoPlayer) = showMenu(player.speedMenu)

        @JvmStatic
        fun showResolutionMenu(player: TvVideoPlayer) = showMenu(player.resolutionMenu)

        private fun showMenu(menu: LinearLayout) {
            // Focuses the first entry; both menus are filled in init.
            menu.visibility = View.VISIBLE
            menu.getChildAt(0).requestFocus()
        }

        /** Plays, pauses or resumes; false when there is no url to play. */
        @JvmStatic
        fun checkCanPlay(player: TvVideoPlayer): Boolean {
            if (player.url.isEmpty()) return false
            // Playing pauses. Paused resumes and restarts the tick, which stopped rescheduling
            // itself on pause. Any other state starts playback.
            when (player.currentState) {
                CURRENT_STATE_PLAYING -> player.onVideoPause()
                CURRENT_STATE_PAUSE -> player.onVideoResume().also { player.mainHandler.post(player.progressTask) }
                else -> player.startPlayLogic()
            }
            return true
        }
    }
}

/** The media-player listener of the player views: hands the manager's events to the player it notifies. */
object TvMediaPlayerListener : GSYMediaPlayerListener {
    /**
     * Only the most recently notified player gets events.
     */
    private var player: TvVideoPlayer? = null

    @JvmStatic
    fun notifyPlayer(player: TvVideoPlayer) {
        this.player = player
        // Replaces the manager's listener with this object, so the player that called last
        // receives onPrepared.
        GSYVideoManager.instance().listener = this
    }

    override fun onPrepared() {
        player?.onPrepared()
    }
}
