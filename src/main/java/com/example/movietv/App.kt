/*
 * Initializes process-wide services once in onCreate, before any activity is created. It publishes
 * itself as the shared instance, starts MMKV storage, toasts and the two log adapters, then
 * resolves the distribution channel and hands it to AppSettings and the analytics SDK. It then
 * configures the video player stack: ijkplayer with TextureView rendering and custom options, and
 * a parse timeout chosen from device memory and applied to each player after it initializes.
 * Finally it installs an Exo interceptor that builds HTTP data sources carrying the requested
 * headers.
 */
package com.example.movietv

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.source.MediaSource
import com.example.movietv.my.AppSettings
import com.example.movietv.play.exosource.GSYExoHttpDataSourceFactory
import com.hjq.toast.Toaster
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYPlayerInitSuccessListener
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import logging.Logger
import logadapter.AndroidLogAdapter
import logadapter.FileLogAdapter
import java.io.File
import tv.danmaku.ijk.media.exo2.ExoSourceManager
import player.PlayerOption

class App : Application() {

    companion object {
        /**
         * Assigned at the start of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
        fun exitApp() {
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        Toaster.init(this)
        Logger.addAdapter(AndroidLogAdapter())
        Logger.addAdapter(FileLogAdapter())

        // The default channel is kept when the manifest has no meta-data or no UMENG_CHANNEL
        // entry, or when the package lookup fails.
        var channel = "guanfang"
        try {
            val appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val metaData = appInfo.metaData
            val umName = metaData?.getString("UMENG_CHANNEL")
            channel = umName ?: channel
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        AppSettings.channel = channel
        // 初始化友盟
        UMConfigure.setLogEnabled(false)
        // preInit must precede init, and both receive the same channel resolved above.
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", channel)
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", channel, UMConfigure.DEVICE_TYPE_BOX, "")

        // 初始化ijkplayer
        // 设置ijk日志级别
        IjkPlayerManager.setLogLevel(8)
        // 使用TextureView渲染
        GSYVideoType.setRenderType(GSYVideoType.TEXTURE)
        // 创建selfOptions
        val selfOptions = mutableListOf<PlayerOption>()
        selfOptions.add(PlayerOption("framedrop", 5))
        selfOptions.add(PlayerOption("fast", 1))

        // 设置给selfOptions
        GSYVideoManager.instance().optionModelList = selfOptions

        // 注册ijkplayer
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)

        // 判断低配机
        val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager counts as not low-RAM, so the timeout falls through to the
        // memory-class branch.
        val isLowRam = am?.isLowRamDevice ?: false
        // 根据设备配置设置不同的解析超时时间
        val parseTimeout = if (isLowRam) {
            60 * 1000 // 低配机设置为1分钟
        } else {
            // With no ActivityManager the fallback of 64 is below 128, which gives 90 seconds. For
            // example, memoryClass 96 gives 90000 ms and 256 gives 120000 ms.
            val memoryClass = am?.memoryClass ?: 64
            if ( memoryClass < 128) {
               90 * 1000 // 设置为1.5分钟
            } else {
                120 * 1000 // 高配设备设置为2分钟
            }
        }

        // parseTimeout is computed once here and captured, so every player initialized later in
        // this process gets the same value.
        GSYVideoManager.instance().playerInitSuccessListener =
            GSYPlayerInitSuccessListener { player -> player.parseTimeout = parseTimeout }

        // 设置Exo拦截器
        ExoSourceManager.setExoMediaSourceInterceptListener(object :  tv.danmaku.ijk.media.exo2.ExoMediaSourceInterceptListener{
            @androidx.annotation.OptIn(UnstableApi::class)
            override fun getHttpDataSourceFactory(
                userAgent: String?,
                listener: TransferListener?,
                connectTimeoutMillis: Int,
                readTimeoutMillis: Int,
                mapHeadData: Map<String, String>,
                allowCrossProtocolRedirects: Boolean
            ): DataSource.Factory? {
                // Builds the HTTP source from the user agent, transfer listener and redirect flag;
                // the headers passed in become default request properties sent with every request
                // from this factory.
                val sourceFactory = GSYExoHttpDataSourceFactory(
                    userAgent, listener,
                    allowCrossProtocolRedirects
                )
                sourceFactory.setDefaultRequestProperties(mapHeadData)
                return sourceFactory
            }

            @androidx.annotation.OptIn(UnstableApi::class)
            override fun cacheWriteDataSinkFactory(
                cachePath: String?,
                url: String?
            ): DataSink.Factory? {
                return null
            }

            override fun getMediaSource(
                dataSource: String?,
                preview: Boolean,
                cacheEnable: Boolean,
                isLooping: Boolean,
                cacheDir: File?
            ): MediaSource? {
                return null
            }
        })
    }
}
