package com.example.movietv

import android.animation.ValueAnimator
import android.content.Intent
import android.view.*
import android.widget.TextView
import com.example.movietv.my.LoginManager
import com.example.movietv.play.*
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.Companion.CURRENT_STATE_PAUSE
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.Companion.CURRENT_STATE_PLAYING
import com.tencent.mmkv.MMKV
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowToast
import stubserver.StubApiServer
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

@RunWith(RobolectricTestRunner::class)
class VideoPageTest {
    private fun open(id: String = "1"): VideoPlayActivity {
        StubApiServer.start()
        ValueAnimator.setDurationScale(0f) // barrages move away at once, and keep the clock
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity::class.java)
        val page = Robolectric.buildActivity(VideoPlayActivity::class.java, intent.putExtra(VideoPlayActivity.EXTRA_ID, id)).setup().get()
        if (id == "1") idleUntil { page.videoPlayer.currentState == CURRENT_STATE_PLAYING }
        advance(100)
        return page
    }

    @Test
    fun openShowsTitleEpisodesAndSourcesOrFails() {
        val player = open().videoPlayer
        val page = player.context as VideoPlayActivity
        assertEquals("示例剧 第1集", player.title)
        assertTrue(player.url.endsWith("/1/0/hd.mp4"))
        assertEquals("清晰度:超清", player.tv_switch_type.text)
        assertEquals(View.VISIBLE, player.iv_next.visibility)
        assertEquals(listOf("▶ 第1集", "第2集", "第3集"), page.epAdapter.episodes)
        assertEquals(listOf("线路一", "线路二"), page.sourceAdapter.items.map { it.name })
        assertEquals(View.GONE, player.progressBar.visibility)
        val failed = open("404")
        idleUntil { failed.viewModel.loadFailed.value == true }
        assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun episodesSourcesAndNextPlay() {
        val page = open()
        val player = page.videoPlayer
        assertTrue(select(player.iv_next))
        idleUntil { player.title == "示例剧 第2集" }
        advance(100)
        select(page.binding.rvEpisodes.getChildAt(2))
        idleUntil { player.title == "示例剧 第3集" }
        assertEquals(View.GONE, player.iv_next.visibility)
        select(page.binding.rvSources.getChildAt(1))
        assertEquals(listOf("第1集"), page.epAdapter.items.map { it.ep_name })
    }

    @Test
    fun resolutionSwitchKeepsThePosition() {
        val player = open().videoPlayer
        advance(3000)
        PlayerControlAction(player, 0)()
        idleUntil { player.url.endsWith("sd.mp4") && player.currentState == CURRENT_STATE_PLAYING }
        assertEquals("清晰度:高清", player.tv_switch_type.text)
        assertTrue(player.currentPositionWhenPlaying >= 3000)
    }

    @Test
    fun favouriteNeedsLoginThenAddsAndDeletes() {
        val page = open()
        select(page.binding.tvFavorite)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        MMKV.defaultMMKV().encode(LoginManager.USER_KEY, """{"token":"t"}""")
        select(page.binding.tvFavorite)
        idleUntil { page.binding.tvFavorite.text == "已收藏" }
        assertTrue("1" in StubApiServer.favorites)
        select(page.binding.tvFavorite)
        idleUntil { page.binding.tvFavorite.text == "收藏" }
        assertFalse("1" in StubApiServer.favorites)
    }

    @Test
    fun decoderSwapsManagersAndReplays() {
        val page = open()
        select(page.binding.tvDecoder)
        assertEquals("硬解码", page.binding.tvDecoder.text)
        idleUntil { GSYVideoManager.instance().player is Exo2PlayerManager }
        select(page.binding.tvDecoder)
        assertEquals("软解码", page.binding.tvDecoder.text)
        assertFalse(PlayerFactory.getPlayManager() is Exo2PlayerManager)
    }

    @Test
    fun fullscreenKeepsFocusOffThePageUntilBack() {
        val page = open()
        val root = page.binding.root as ViewGroup
        for (view in listOf(page.binding.flFullscreen, page.binding.tvFullscreen)) {
            select(view)
            assertTrue(page.videoPlayer.isIfCurrentIsFullscreen)
            assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, root.descendantFocusability)
            page.onBackPressed()
            assertFalse(page.videoPlayer.isIfCurrentIsFullscreen)
            assertTrue(view.isFocused)
        }
    }

    @Test
    fun danmakuAndWatermarksShowAtTheirTimes() {
        val page = open()
        val player = page.videoPlayer
        idleUntil { player.watermarkAds.size == 2 && player.barrageList.size == 2 }
        assertEquals(listOf(2000..5000 to listOf(1, 2), 8000..9000 to listOf(2)),
            page.viewModel.watermarkHandlers.map { it.interval to it.watermarkList })
        val barrages = player.findViewById<ViewGroup>(R.id.fl_barrage)
        val shown = mutableListOf<CharSequence>()
        barrages.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { shown.add((child as TextView).text) }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        val ads = player.fl_watermark_adv
        advance(1000)
        assertEquals(listOf("开始了"), shown)
        advance(1600)
        assertEquals(2, ads.childCount)
        PlayerControlAction(player, 4)()
        assertEquals(View.GONE, barrages.visibility)
        assertFalse(player.tv_barrage.isSelected)
        advance(3500)
        assertEquals(0, ads.childCount)
        assertEquals(listOf("开始了"), shown)
        assertEquals(0, barrages.childCount)
        advance(2500)
        assertEquals("广告二", (ads.getChildAt(0) as TextView).text)
        MMKV.defaultMMKV().encode(LoginManager.USER_KEY, """{"token":"t","is_vip":true}""")
        VideoPlayObserver(page, 3)(arrayListOf<Any>())
        assertEquals(2, player.watermarkAds.size)
    }

    @Test
    fun controlsSeekReplaySpeedAndHide() {
        val player = open().videoPlayer
        val controls = player.findViewById<View>(R.id.ll_controls)
        advance(3000)
        assertEquals("00:03", player.findViewById<TextView>(R.id.tv_time).text)
        val position = player.currentPositionWhenPlaying
        PlayerControlAction(player, 3)()
        assertEquals(position + 60_000, player.currentPositionWhenPlaying)
        PlayerControlAction(player, 2)()
        assertEquals(position, player.currentPositionWhenPlaying)
        PlayerControlAction(player, 6)()
        PlayerControlAction(player, 10)()
        advance(1000)
        assertEquals(position + 2_000, player.currentPositionWhenPlaying)
        assertEquals(true, PlayerControlAction(player, 13)())
        assertEquals(CURRENT_STATE_PAUSE, player.currentState)
        PlayerControlAction(player, 5)()
        assertEquals(CURRENT_STATE_PLAYING, player.currentState)
        assertEquals(1L, player.currentPositionWhenPlaying)
        val left = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)
        player.dispatchKeyEvent(left)
        advance(TvVideoPlayer.HIDE_MILLIS)
        assertEquals(View.GONE, controls.visibility)
        player.dispatchKeyEvent(left)
        assertEquals(View.VISIBLE, controls.visibility)
        player.setUp("", false, "")
        PlayerControlAction(player, 3)()
        assertEquals(0L, player.currentPositionWhenPlaying)
        player.url = ""
        assertEquals(false, PlayerControlAction(player, 13)())
    }
}
