package com.example.movietv

import android.app.Activity
import android.graphics.*
import android.view.*
import android.widget.TextView
import com.example.movietv.main.MainActivity
import com.example.movietv.play.VideoPlayActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubApiServer
import java.io.File

/** The start command's host (not a test): runs the app as a device would, printing and saving each screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun start() {
        if (System.getProperty("server") != "off") StubApiServer.start()
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var next: android.content.Intent? = null
        for (i in 0..100) {
            next = shadowOf(splash).nextStartedActivity ?: next
            if (next != null || splash.viewModel.lineCheckFailed.value == true) break
            advance(100)
            Thread.sleep(50)
        }
        show(splash, "splash")
        val main = Robolectric.buildActivity(MainActivity::class.java, next ?: return).setup().get()
        advance(100)
        show(main, "main")
        VideoPlayActivity.start(main, System.getProperty("video") ?: return)
        val page = Robolectric.buildActivity(VideoPlayActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { page.videoPlayer.title.isNotEmpty() }
        advance(2500)
        show(page, "video")
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        root.measure(spec(960), spec(540))
        root.layout(0, 0, 960, 540)
        println("== $name: " + texts(root).joinToString(" | "))
        val bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
