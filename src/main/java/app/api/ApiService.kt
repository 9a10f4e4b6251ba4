/*
 * Declares the Retrofit contract for the server calls the TV client makes. These cover startup
 * configuration, SMS and login, header and home content, video details and play URLs, favorites,
 * watch history, search, rankings, episodes, danmaku and version checks. Each method is a suspend
 * POST whose whole request is one body built from a String-to-Any map, serialized by whichever
 * converter the Retrofit instance uses. Typed replies come back wrapped in BaseModel. Retrofit
 * generates the implementation, so callers must invoke these from a coroutine, and a failed
 * connection or a non-2xx status arrives as a thrown exception rather than a returned value.
 */
package app.api

import com.example.movietv.net.bean.BaseModel
import com.example.movietv.net.entity.AppConfigBean
import com.example.movietv.net.entity.BarrageBean
import com.example.movietv.net.entity.CaptchaBean
import com.example.movietv.net.entity.ClassifyListBean
import com.example.movietv.net.entity.CollectVideoBean
import com.example.movietv.net.entity.EpListBean
import com.example.movietv.net.entity.FilterBean
import com.example.movietv.net.entity.FilterVideoBean
import com.example.movietv.net.entity.HeaderBean
import com.example.movietv.net.entity.HomeBodyBean
import com.example.movietv.net.entity.LianBoCodeBean
import com.example.movietv.net.entity.PlayBean
import com.example.movietv.net.entity.PushVideoBean
import com.example.movietv.net.entity.RankBean
import com.example.movietv.net.entity.SearchVideoBean
import com.example.movietv.net.entity.UpdateInfoBean
import com.example.movietv.net.entity.UserInfoBean
import com.example.movietv.net.entity.VideoInfoBean
import com.example.movietv.net.entity.VideoNewHistoryBean
import com.example.movietv.net.entity.WatermarkBean
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Without this annotation Kotlin would present Map<String, Any> to Java reflection as Map<String,
 * ? extends Object>; suppressing the wildcard gives Retrofit the plain parameter type it inspects
 * when choosing a body converter.
 */
@JvmSuppressWildcards
interface ApiService {

    // 闪屏
    @POST("api/init")
    suspend fun getAppConfig(
        @Body params: Map<String, Any>
    ): BaseModel<AppConfigBean>

    // 发送短信
    @POST("api/sms")
    suspend fun sendSms(
        @Body params: Map<String, Any>
    ): BaseModel<Any>

    // 用户登录
    @POST("api/login")
    suspend fun login(
        @Body params: Map<String, Any>
    ): BaseModel<UserInfoBean>

    // 绑定用户线路统计
    @POST("api/channel/save/device")
    suspend fun saveDevice(
        @Body params: Map<String, Any>
    ): BaseModel<Any>

    /**
     * Posts to the index header path, which unlike the home body call below has no tv segment, and
     * yields a HeaderBean inside BaseModel.
     */
    @POST("api/index/header")
    suspend fun getHeader(
        @Body params: Map<String, Any>
    ): BaseModel<HeaderBean>

    // 获取推荐主页
    @POST("api/tv/index/body")
    suspend fun getHomeBody(
        @Body params: Map<String, Any>
    ): BaseModel<HomeBodyBean>

    // 获取验证码
    @POST("api/captcha")
    suspend fun getCaptcha(
        @Body params: Map<String, Any>
    ): BaseModel<CaptchaBean>

    /**
     * Fetches details for one video; which keys identify it is left entirely to the caller's map,
     * since the interface checks nothing about its contents.
     */
    @POST("api/vod/info")
    suspend fun getVideoInfo(
        @Body params: Map<String, Any>
    ): BaseModel<VideoInfoBean>

    // 广告水印位
    @POST("api/ad/watermark")
    suspend fun getWatermark(
        @Body params: Map<String, Any>
    ): BaseModel<WatermarkBean>

    // 获取视频分类
    @POST("api/classify/view")
    suspend fun getClassifyList(
        @Body params: Map<String, Any>
    ): BaseModel<ClassifyListBean>

    // 获取筛选条件
    @POST("api/filter")
    suspend fun getFilter(
        @Body params: Map<String, Any>
    ): BaseModel<FilterBean>

    // 获取推送镜头视频
    @POST("api/tv/broadcast/video")
    suspend fun getBroadcastVideo(
        @Body params: Map<String, Any>
    ): BaseModel<PushVideoBean>

    // 上报停留时长
    @POST("api/channel/report/staytime")
    suspend fun reportStayTime(
        @Body params: Map<String, Any>
    ): BaseModel<Any>

    // 立即播放
    @POST("api/vod/play_url")
    suspend fun getPlayUrl(
        @Body params: Map<String, Any>
    ): BaseModel<PlayBean>

    // 用户简单信息
    @POST("api/user/info")
    suspend fun getUserInfo(
        @Body params: Map<String, Any>
    ): BaseModel<UserInfoBean>

    // 生成联播码
    @POST("api/tv/broadcast/generate")
    suspend fun generateBroadcastCode(
        @Body params: Map<String, Any>
    ): BaseModel<LianBoCodeBean>

    // 用户收藏列表
    @POST("api/user/favorite")
    suspend fun getCollectVideo(
        @Body params: Map<String, Any>
    ): BaseModel<CollectVideoBean>

    // 用户添加收藏
    @POST("api/user/favorite/add")
    suspend fun addFavorite(
        @Body params: Map<String, Any>
    ): BaseModel<Any>

    // 用户删除收藏
    @POST("api/user/favorite/delete")
    suspend fun deleteFavorite(
        @Body params: Map<String, Any>
    ): BaseModel<Any>

    // 获取播放历史
    @POST("api/user/watch/history/list")
    suspend fun getWatchHistory(
        @Body params: Map<String, Any>
    ): BaseModel<VideoNewHistoryBean>

    // 用户开始播放上报
    @POST("api/user/watch/history/update")
    suspend fun updateWatchHistory(
        @Body params: Map<String, Any>
    )

    // 搜索推荐
    @POST("api/search/search")
    suspend fun searchKeyword(
        @Body params: Map<String, Any>
    ): BaseModel<SearchVideoBean>

    // 获取梯队列表
    @POST("api/vod/rank/list")
    suspend fun getRankList(
        @Body params: Map<String, Any>
    ): BaseModel<RankBean>

    // 获取剧集列表
    @POST("api/vod/epDetail")
    suspend fun getEpisodeList(
        @Body params: Map<String, Any>
    ): BaseModel<EpListBean>

    // 搜索剧集
    @POST("api/vod/search")
    suspend fun searchVideo(
        @Body params: Map<String, Any>
    ): BaseModel<FilterVideoBean>

    // 获取弹幕
    @POST("api/video/danmaku/list")
    suspend fun getDanmakuList(
        @Body params: Map<String, Any>
    ): BaseModel<BarrageBean>

    // 获取版本更新内容
    @POST("api/version/tv")
    suspend fun getUpdateInfo(
        @Body params: Map<String, Any>
    ): BaseModel<UpdateInfoBean>
}
