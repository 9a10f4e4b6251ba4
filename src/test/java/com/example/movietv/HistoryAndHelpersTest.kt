package com.example.movietv

import app.log.ResponseLogInterceptor
import app.text.StringHelper
import com.example.movietv.my.*
import com.example.movietv.net.entity.VideoHistoryBean
import com.tencent.mmkv.MMKV
import logging.*
import okhttp3.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubApiServer

@RunWith(RobolectricTestRunner::class)
class HistoryAndHelpersTest {
    private val item = """[{"video_id":"7","ep_index":1,"progress":5000}]"""

    @Test
    fun historyReadsAsEmptyOnBadText() {
        for (bad in listOf("", "null", "{oops", "[1,")) {
            LocalHistoryManager.kv.encode(LocalHistoryManager.historyKey, bad)
            assertEquals(0, LocalHistoryManager.getHistoryArraylist().size)
        }
        LocalHistoryManager.kv.encode(LocalHistoryManager.historyKey, item)
        assertEquals(5000L, (LocalHistoryManager.getHistoryArraylist().single() as VideoHistoryBean).progress)
    }

    @Test
    fun syncPostsEachItemToTheServer() {
        StubApiServer.start()
        LocalHistoryManager.kv.encode(LocalHistoryManager.historyKey, item)
        LocalHistoryManager.syncPlayProgress()
        idleUntil { StubApiServer.history["7"] != null }
        assertEquals(5000L, StubApiServer.history["7"]!!["progress"].asLong)
    }

    @Test
    fun loginStateComesFromTheStoredUser() {
        assertFalse(LoginManager.isLoggedIn())
        val kv = MMKV.defaultMMKV()
        kv.encode(LoginManager.USER_KEY, """{"token":""}""")
        assertFalse(LoginManager.isLoggedIn())
        kv.encode(LoginManager.USER_KEY, """{"token":"t"}""")
        assertTrue(LoginManager.isLoggedIn() && !LoginManager.isVip())
        kv.encode(LoginManager.USER_KEY, """{"token":"t","is_vip":true}""")
        assertTrue(LoginManager.isVip())
    }

    @Test
    fun responseLogKeepsTheBodyAndLogsAtMostOneMiB() {
        val body = ByteArray(1_100_000) { 'a'.code.toByte() }
        val server = ByteServer(body)
        var logged = ""
        Logger.addAdapter(object : LogAdapter {
            override fun log(priority: Int, tag: String, message: String) { logged = message }
        })
        val client = OkHttpClient.Builder().addInterceptor(ResponseLogInterceptor()).build()
        val read = client.newCall(Request.Builder().url(server.url).build()).execute().body!!.bytes()
        server.server.stop(0)
        assertEquals(body.size, read.size)
        assertEquals(1_048_576, logged.length)
    }

    @Test
    fun stringHelperOrders() {
        assertEquals("x1y2z", StringHelper.concatIntsAndStrings(1, "x", 2, "y", "z"))
        assertEquals("x1y2z", StringHelper.newBuilderFromInts(1, "x", 2, "y", "z").toString())
        assertEquals("id7!", StringHelper.concatIntTwoStrings(7, "id", "!"))
        assertEquals("c", StringHelper.getFromEndList(1, arrayListOf("a", "b", "c")))
        assertEquals("a", StringHelper.getFromEndCollection(3, listOf("a", "b", "c")))
        assertEquals(18f, StringHelper.scaleOffset(5f, 1f, 2f, 10f), 0f)
    }
}
