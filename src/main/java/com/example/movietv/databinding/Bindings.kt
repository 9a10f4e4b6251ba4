/*
 * Hand-written view holders: each takes an inflated root and looks up its views by id once, at
 * construction. BaseVDBActivity builds the activity bindings through their single View
 * constructor.
 */
package com.example.movietv.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.movietv.R
import com.example.movietv.play.TvVideoPlayer

/** The views of activity_splash. */
class ActivitySplashBinding(val root: View) {
    /**
     * If an id is missing, the lookup returns null, and assigning that to these non-null
     * properties throws when the binding is built.
     */
    val tvStatus: TextView = root.findViewById(R.id.tv_status)
    val ivImage: ImageView = root.findViewById(R.id.iv_image)
}

/** The views of activity_main. */
class ActivityMainBinding(val root: View) {
    val rvMenu: RecyclerView = root.findViewById(R.id.rv_menu)
}

/** The views of fragment_my. */
class FragmentMyBinding(val root: View) {
    @JvmField
    val defaultFocusView: View = root.findViewById(R.id.default_focus_view)
}

/** The views of activity_video_play. */
class ActivityVideoPlayBinding(val root: View) {
    val videoPlayer: TvVideoPlayer = root.findViewById(R.id.video_player)
    val tvFavorite: TextView = root.findViewById(R.id.tv_favorite)

    @JvmField
    val tvDecoder: TextView = root.findViewById(R.id.tv_decoder)
    val flFullscreen: View = root.findViewById(R.id.fl_fullscreen)
    val tvFullscreen: View = root.findViewById(R.id.tv_fullscreen)
    val rvEpisodes: RecyclerView = root.findViewById(R.id.rv_episodes)
    val rvSources: RecyclerView = root.findViewById(R.id.rv_sources)
}
