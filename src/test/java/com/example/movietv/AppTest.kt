package com.example.movietv

import android.net.Uri
import androidx.media3.datasource.*
import com.example.movietv.my.AppSettings
import com.example.movietv.play.exosource.GSYExoHttpDataSourceFactory
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import player.PlayerOption
import tv.danmaku.ijk.media.exo2.ExoSourceManager

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun onCreateSetsUpChannelPlayerAndExoSource() {
        assertEquals("tv_box", AppSettings.channel)
        val options = GSYVideoManager.instance().optionModelList
        assertEquals(listOf("framedrop" to 5, "fast" to 1), options.map { it.name to it.valueInt })
        assertTrue(options.all { it.category == PlayerOption.CATEGORY_PLAYER })
        val player = PlayerFactory.getPlayManager()
        assertTrue(player is IjkPlayerManager)
        GSYVideoManager.instance().playerInitSuccessListener!!.onPlayerInitSuccess(player)
        assertEquals(90_000, player.parseTimeout)

        // the factory's data source reads from this machine and sends the given headers
        val server = ByteServer("video".toByteArray())
        val factory = ExoSourceManager.getExoMediaSourceInterceptListener()!!
            .getHttpDataSourceFactory("tv", null, 1, 1, mapOf("X-Token" to "t1"), false) as GSYExoHttpDataSourceFactory
        assertEquals(10_000, factory.readTimeoutMillis)
        val source = factory.createDataSource()
        source.open(DataSpec(Uri.parse(server.url + "v.mp4")))
        assertEquals("video", String(DataSourceUtil.readToEnd(source)))
        source.close()
        server.server.stop(0)
        assertEquals(listOf("t1"), server.seen.single()["X-token"])
        assertEquals(listOf("tv"), server.seen.single()["User-agent"])
    }

    @Test
    fun noMetaDataFallsBackToBuiltInChannel() {
        val app = RuntimeEnvironment.getApplication() as App
        Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData = null
        app.onCreate()
        assertEquals("guanfang", AppSettings.channel)
    }
}
