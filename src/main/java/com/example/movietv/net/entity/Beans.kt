/*
 * Gson maps JSON keys to these field names exactly as written, so the fields keep the server's
 * snake_case spelling.
 */
package com.example.movietv.net.entity

/**
 * photo_domain lists the candidate image lines that SplashViewModel probes; splash is appended to
 * the chosen line to form the image url.
 */
class AppConfigBean(val photo_domain: List<String>, val splash: String)

class PingResult(val url: String, val isReachable: Boolean)

class UserInfoBean(val token: String?, val is_vip: Boolean)

/**
 * Both lists may be absent; VideoPlayViewModel treats a missing list as empty.
 */
class VideoInfoBean(val name: String, val is_favorite: Boolean, val ep_list: List<Episode>?, val sources: List<VideoPlayer>?)

class Episode(val ep_name: String)

class VideoPlayer(val name: String, val ep_list: List<Episode>)

class PlayBean(val play_url: String?)

class BarrageBean(val list: ArrayList<Barrage>?)

class Barrage(val time: Int, val content: String)

class WatermarkBean(val list: ArrayList<Watermark>?)

class Watermark(val id: Int, val text: String, val timeRanges: List<TimeRange>)

class TimeRange(val start: Int, val end: Int)

/** The ids of the watermarks that show while the play position is inside interval (ms). */
class WatermarkHandler(val interval: IntRange) {
    /**
     * Holds ids of Watermark entries. TvVideoPlayer shows an ad when its id is listed by any
     * handler whose interval holds the play position.
     */
    val watermarkList = mutableListOf<Int>()
}

/** One watched video in the local history, as syncPlayProgress sends it. */
class VideoHistoryBean(val video_id: String, val ep_index: Int, val progress: Long)

/**
 * These beans have no fields, so Gson parses any JSON object into an empty instance.
 */
class CaptchaBean
class ClassifyListBean
class CollectVideoBean
class EpListBean
class FilterBean
class FilterVideoBean
class HeaderBean
class HomeBodyBean
class LianBoCodeBean
class PushVideoBean
class RankBean
class SearchVideoBean
class UpdateInfoBean
class VideoNewHistoryBean
