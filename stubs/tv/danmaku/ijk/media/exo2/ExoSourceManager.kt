// Stand-in for GSYVideoPlayer's exo2 part: the Exo play manager and the media-source intercept
// listener that the app hands its HTTP data-source factory through.
package tv.danmaku.ijk.media.exo2

import androidx.media3.datasource.DataSink
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.source.MediaSource
import com.shuyu.gsyvideoplayer.player.BasePlayerManager
import java.io.File

class Exo2PlayerManager : BasePlayerManager()

interface ExoMediaSourceInterceptListener {
    fun getMediaSource(dataSource: String?, preview: Boolean, cacheEnable: Boolean, isLooping: Boolean, cacheDir: File?): MediaSource?

    fun getHttpDataSourceFactory(
        userAgent: String?, listener: TransferListener?, connectTimeoutMillis: Int, readTimeoutMillis: Int,
        mapHeadData: Map<String, String>, allowCrossProtocolRedirects: Boolean
    ): DataSource.Factory?

    fun cacheWriteDataSinkFactory(cachePath: String?, url: String?): DataSink.Factory?
}

/**
 * This stub only keeps the listener and never calls it, while GSYVideoPlayer's ExoSourceManager
 * consults it when it builds media sources.
 */
object ExoSourceManager {
    private var interceptListener: ExoMediaSourceInterceptListener? = null

    @JvmStatic
    fun setExoMediaSourceInterceptListener(listener: ExoMediaSourceInterceptListener?) {
        interceptListener = listener
    }

    @JvmStatic
    fun getExoMediaSourceInterceptListener() = interceptListener
}
