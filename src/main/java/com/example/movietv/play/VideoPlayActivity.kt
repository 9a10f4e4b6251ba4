/*
 * Hosts the TV player with the favourite, decoder and fullscreen buttons and the horizontal
 * episode and source lists. Selecting an episode publishes its index to playIndexState, whose
 * observer asks the view model to play it. The view model's results come back through LiveData
 * observed with VideoPlayObserver case ids. init wires every listener before load starts the
 * requests for the id passed in EXTRA_ID, and back leaves window fullscreen first.
 */
package com.example.movietv.play

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.movietv.R
import com.example.movietv.base.BaseVDBActivity
import com.example.movietv.base.BindingConfig
import com.example.movietv.databinding.ActivityVideoPlayBinding
import com.example.movietv.main.AdapterKeyListener
import com.example.movietv.play.adapter.VideoEpAdapter
import com.example.movietv.play.adapter.VideoSourceAdapter
import com.example.movietv.util.AdapterKeyEventListener
import com.example.movietv.util.Constant
import com.shuyu.gsyvideoplayer.GSYVideoManager

/** The video page: the player, favourite, decoder, fullscreen, and the episode and source lists. */
class VideoPlayActivity : BaseVDBActivity<VideoPlayViewModel, ActivityVideoPlayBinding>(),
    TvVideoPlayer.OnVideoPlayerClickListener {
    /**
     * onBackPressed refocuses this view after leaving fullscreen.
     */
    var fullscreenView: View? = null
    val videoPlayer get() = binding.videoPlayer
    var episodes: List<String> = emptyList()
    val epAdapter = VideoEpAdapter()
    val sourceAdapter = VideoSourceAdapter()
    /**
     * Index of the source last selected in the source list.
     */
    var sourceIndex = 0

    override fun createBindingConfig() = BindingConfig(R.layout.activity_video_play, viewModel)

    override fun init() {
        videoPlayer.onVideoPlayerClickListener = this
        binding.rvEpisodes.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvEpisodes.adapter = epAdapter
        binding.rvSources.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSources.adapter = sourceAdapter
        epAdapter.keyEventListener = onSelect { viewModel.playIndexState.value = it }
        sourceAdapter.keyEventListener = onSelect {
            sourceIndex = it
            // Replaces the episode list with the chosen source's episodes; sourceList must already
            // hold the loaded sources, or !! throws.
            epAdapter.submitList(viewModel.sourceList.value!![it].ep_list)
        }
        binding.tvFavorite.setOnKeyListener(AdapterKeyListener(binding.tvFavorite, VideoPlayActivityAction(this, 0), 2))
        binding.tvDecoder.setOnKeyListener(AdapterKeyListener(binding.tvDecoder, VideoPlayActivityAction(this, 1), 2))
        binding.flFullscreen.setOnKeyListener(AdapterKeyListener(binding.flFullscreen, FullscreenSetup(this, binding.flFullscreen, 0), 2))
        binding.tvFullscreen.setOnKeyListener(AdapterKeyListener(binding.tvFullscreen, FullscreenSetup(this, binding.tvFullscreen, 1), 2))
        // A missing extra gives an empty id, which load still uses for its requests.
        viewModel.load(intent.getStringExtra(EXTRA_ID).orEmpty())
    }

    /**
     * Consumes only the key-down of a select key and runs action with the item's position. Other
     * keys pass on, so D-pad movement still works.
     */
    private fun onSelect(action: (Int) -> Unit) = AdapterKeyEventListener { position, keyCode, event ->
        val selected = event.action == KeyEvent.ACTION_DOWN && keyCode in Constant.KeyCode.selectKeys
        if (selected) action(position)
        selected
    }

    override fun observeLiveData() {
        // A null index plays episode 0.
        viewModel.playIndexState.observe(this) { viewModel.play(it ?: 0) }
        viewModel.playReady.observe(this, VideoPlayObserver(this, 0)::invoke)
        viewModel.switchReady.observe(this, VideoPlayObserver(this, 1)::invoke)
        // watermarks has two observers, with case ids 2 and 3, and both run on each new value.
        viewModel.watermarks.observe(this, VideoPlayObserver(this, 2)::invoke)
        viewModel.watermarks.observe(this, VideoPlayObserver(this, 3)::invoke)
        viewModel.sourceList.observe(this, VideoPlayObserver(this, 4)::invoke)
        viewModel.barrages.observe(this, VideoPlayObserver(this, 5)::invoke)
        viewModel.isFavorite.observe(this, VideoPlayObserver(this, 6)::invoke)
    }

    override fun nextPlay() {
        // With five episodes and index 4, the check 5 < 5 fails and nothing plays. The count comes
        // from videoInfo's ep_list, not from the selected source.
        if (viewModel.episodeIndex + 1 < viewModel.videoInfo?.ep_list.orEmpty().size) {
            viewModel.playIndexState.value = viewModel.episodeIndex + 1
        }
    }

    override fun switchResolution(type: String) = viewModel.switchResolution(type)

    @Deprecated("Back leaves fullscreen first")
    override fun onBackPressed() {
        // backFromWindowFull returns true when it has left fullscreen. Descendants may then take
        // focus again, and focus returns to fullscreenView.
        if (GSYVideoManager.backFromWindowFull(this)) {
            (binding.root as ViewGroup).descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            fullscreenView?.requestFocus()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_ID = "id"

        fun start(context: Context, id: String) =
            context.startActivity(Intent(context, VideoPlayActivity::class.java).putExtra(EXTRA_ID, id))
    }
}
