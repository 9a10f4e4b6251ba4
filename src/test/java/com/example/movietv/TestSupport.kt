package com.example.movietv

import android.os.Looper
import android.view.*
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration

/** Runs the main looper until condition holds, while requests come back on other threads. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.nanoTime() + 10_000_000_000
    while (!condition()) {
        check(System.nanoTime() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Presses a select key on view, a second after the last one (its debounce). */
fun select(view: View): Boolean {
    Thread.sleep(1000)
    return view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
}

/** A server on this machine that answers body and keeps each request's headers in seen. */
class ByteServer(body: ByteArray) {
    val seen = mutableListOf<Map<String, List<String>>>()
    val server: HttpServer = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            seen.add(exchange.requestHeaders)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    val url get() = "http://localhost:${server.address.port}/"
}
