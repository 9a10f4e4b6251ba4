package com.example.movietv

import android.content.Intent
import android.view.*
import com.example.movietv.main.MainActivity
import com.example.movietv.my.AppSettings
import com.example.movietv.net.entity.*
import com.example.movietv.view.ConfirmPopup
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubApiServer

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before
    fun reset() {
        AppSettings.baseUrl = ""
        AppSettings.backupUrls.clear()
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

    @Test
    fun lineCheckPassesShowsSplashAndOpensMainPage() {
        StubApiServer.start()
        val splash = launch()
        assertTrue(splash.binding.tvStatus.text.isNotEmpty())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        idleUntil { splash.binding.ivImage.drawable != null }
        assertEquals("http://localhost:18080/img/", AppSettings.baseUrl)
        assertEquals(listOf("http://localhost:1/img/"), AppSettings.backupUrls)
        advance(SplashViewModel.SPLASH_MILLIS)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    private fun failedPopup(splash: SplashActivity): ConfirmPopup {
        idleUntil { splash.viewModel.lineCheckFailed.value == true }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val content = splash.findViewById<ViewGroup>(android.R.id.content)
        return content.getChildAt(content.childCount - 1) as ConfirmPopup
    }

    @Test
    fun lineCheckFailsThenConfirmRetriesAndCancelFinishes() {
        StubApiServer.stop()
        val splash = launch()
        val popup = failedPopup(splash)
        assertEquals(SplashViewModel.MAX_RETRY, splash.viewModel.lineCheckRetry)
        val failed = splash.binding.tvStatus.text.toString()

        StubApiServer.start()
        popup.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(0, splash.viewModel.lineCheckRetry)
        assertFalse(popup.isShow)
        assertNotEquals(failed, splash.binding.tvStatus.text.toString())
        idleUntil { AppSettings.baseUrl.isNotEmpty() }

        StubApiServer.stop()
        val second = launch()
        failedPopup(second).findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(second.isFinishing)
    }

    @Test
    fun splashCallbackHostRules() {
        val config = AppConfigBean(listOf("a", "b", "c"), "s.png")
        SplashCallback(config, 3)(listOf(PingResult("a", false), PingResult("b", false)))
        assertEquals("a", AppSettings.baseUrl)
        assertEquals(emptyList<String>(), AppSettings.backupUrls)

        AppSettings.baseUrl = ""
        SplashCallback(config, 3)(listOf(PingResult("a", false), PingResult("b", true), PingResult("c", true)))
        assertEquals("b", AppSettings.baseUrl)
        SplashCallback(config, 3)(listOf(PingResult("c", true), PingResult("a", false)))
        assertEquals("b", AppSettings.baseUrl)
        assertEquals(listOf("a", "a"), AppSettings.backupUrls)
    }
}
