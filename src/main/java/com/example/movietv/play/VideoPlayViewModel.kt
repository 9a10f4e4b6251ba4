/*
 * Loads one video's info, danmaku and watermarks through three requests that run at once and may
 * finish in any order, and fetches play urls per episode and type. Request parameters are rebuilt
 * from videoId, episodeIndex and typeName on each read, so setting those fields before a request
 * changes what it sends. Results reach the activity through LiveData, several of them via
 * VideoPlayViewModelObserver case ids, and every failure goes to case 4.
 */
package com.example.movietv.play

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import com.example.movietv.net.entity.Barrage
import com.example.movietv.net.entity.VideoInfoBean
import com.example.movietv.net.entity.VideoPlayer
import com.example.movietv.net.entity.Watermark
import com.example.movietv.net.entity.WatermarkHandler
import com.example.movietv.util.CoroutineUtil

class VideoPlayViewModel : ViewModel() {
    var videoId = ""
    /**
     * Sent as type with each play-url request; switchResolution replaces it.
     */
    var typeName = "hd"
    var url = ""
    var videoInfo: VideoInfoBean? = null
    val sources get() = videoInfo?.sources
    val seriesName = MutableLiveData<String>()

    /** The episode playing; episodeIndex reads it as 0 before the first. */
    @JvmField
    var currentIndex: Int? = null
    val episodeIndex get() = currentIndex ?: 0

    /** An index published here is played. */
    @JvmField
    val playIndexState = MutableLiveData<Int?>()
    val sourceList = MutableLiveData<ArrayList<VideoPlayer>>()
    val playReady = MutableLiveData<Boolean>()
    val switchReady = MutableLiveData<Boolean>()
    val loadFailed = MutableLiveData<Boolean>()
    val isFavorite = MutableLiveData<Boolean>()
    val barrages = MutableLiveData<ArrayList<Barrage>?>()
    val watermarks = MutableLiveData<ArrayList<Watermark>>()
    /**
     * TvVideoPlayer's tick reads these to pick which watermark ids show.
     */
    val watermarkHandlers = mutableListOf<WatermarkHandler>()
    private val api get() = ApiClient.service
    private val idParams get() = mapOf<String, Any>("id" to videoId)
    /**
     * This is a getter, so it carries the current episode and type: after play(3) with typeName
     * "hd" it holds ep 3 and type hd.
     */
    private val playParams get() = mapOf<String, Any>("id" to videoId, "ep" to episodeIndex, "type" to typeName)

    /** Loads the video's info, its danmaku and its watermarks, then plays the first episode. */
    fun load(id: String) {
        videoId = id
        CoroutineUtil.launchRequest(viewModelScope, { api.getVideoInfo(idParams) }, { info ->
            videoInfo = info
            seriesName.value = info?.name
            isFavorite.value = info?.is_favorite
            // Sources without episodes are dropped: source A with 3 episodes and source B with
            // none give [A].
            sourceList.value = ArrayList(info?.sources.orEmpty().filter { it.ep_list.isNotEmpty() })
            // Publishing 0 makes the activity's observer call play(0).
            playIndexState.value = 0
        }, ::fail)
        CoroutineUtil.launchRequest(viewModelScope, { api.getDanmakuList(idParams) }, VideoPlayViewModelObserver(this, 0))
        CoroutineUtil.launchRequest(viewModelScope, { api.getWatermark(idParams) }, VideoPlayViewModelObserver(this, 2))
    }

    fun play(index: Int) {
        // Assigned before the request so that playParams carries the new episode.
        currentIndex = index
        CoroutineUtil.launchRequest(viewModelScope, { api.getPlayUrl(playParams) }, VideoPlayViewModelObserver(this, 3), ::fail)
    }

    /** Fetches the url of the episode playing under the other type. */
    fun switchResolution(type: String) {
        typeName = type
        CoroutineUtil.launchRequest(viewModelScope, { api.getPlayUrl(playParams) }, {
            // A missing play_url leaves url empty.
            url = it?.play_url ?: ""
            switchReady.value = true
        }, ::fail)
    }

    /** Adds the video to the favourites, or deletes it when it is one. */
    fun collectVideo() = CoroutineUtil.launchRequest(viewModelScope, {
        // A null or false favourite state adds the video; only true deletes it.
        if (isFavorite.value == true) api.deleteFavorite(idParams) else api.addFavorite(idParams)
    }, VideoPlayViewModelObserver(this, 1))

    /** The episodes' labels, the playing one marked. */
    fun buildEpisodes() =
        videoInfo?.ep_list.orEmpty().mapIndexed { i, ep -> if (i == episodeIndex) "▶ ${ep.ep_name}" else ep.ep_name }

    private fun fail(error: Throwable) = VideoPlayViewModelObserver(this, 4)(error)
}
