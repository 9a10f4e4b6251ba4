// Stub API server: a small stand-in for the app's API server, on this machine. It answers from
// catalogue.json beside it and keeps favourites and watch history in memory.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

object StubApiServer {
    const val PORT = 18080
    private val gson = Gson()
    private val catalogue = gson.fromJson(resource("catalogue.json").decodeToString(), JsonObject::class.java)
    private val videos = catalogue.getAsJsonObject("videos")
    val favorites = mutableSetOf<String>()
    val history = mutableMapOf<String, JsonObject>()
    private var server: HttpServer? = null

    private fun resource(name: String) = javaClass.getResourceAsStream(name)!!.use { it.readBytes() }

    @Synchronized
    fun start() {
        if (server == null) server = HttpServer.create(InetSocketAddress("localhost", PORT), 0).apply {
            createContext("/", ::handle)
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) = exchange.use {
        val path = it.requestURI.path.removePrefix("/")
        val bytes = if (path.startsWith("img/")) {
            if (path == "img/" + catalogue["splash"].asString) resource("splash.png") else ByteArray(0)
        } else {
            val body = gson.fromJson(it.requestBody.reader(), JsonObject::class.java) ?: JsonObject()
            val data = synchronized(this) { answer(path, body) }
            gson.toJson(if (data != null) mapOf("code" to 200, "msg" to "ok", "data" to data)
            else mapOf("code" to 404, "msg" to "not found: $path")).encodeToByteArray()
        }
        val length = if (it.requestMethod == "HEAD") -1L else bytes.size.toLong()
        it.sendResponseHeaders(200, length)
        if (length > 0) it.responseBody.write(bytes)
    }

    private fun answer(path: String, body: JsonObject): Any? {
        val id = body["id"]?.asString
        val video = id?.let { videos.getAsJsonObject(it) }
        return when (path) {
            "api/init" -> JsonObject().apply { add("photo_domain", catalogue["photo_domain"]); add("splash", catalogue["splash"]) }
            "api/vod/info" -> video?.deepCopy()?.apply { addProperty("is_favorite", id in favorites) }
            "api/vod/play_url" -> video?.let { mapOf("play_url" to "http://localhost:$PORT/media/$id/${body["ep"]}/${body["type"]?.asString}.mp4") }
            "api/video/danmaku/list" -> video?.let { mapOf("list" to it["danmaku"]) }
            "api/ad/watermark" -> video?.let { mapOf("list" to it["watermarks"]) }
            "api/user/favorite/add" -> video?.let { favorites.add(id); emptyMap<String, Any>() }
            "api/user/favorite/delete" -> video?.let { favorites.remove(id); emptyMap<String, Any>() }
            "api/user/watch/history/update" -> body["video_id"]?.asString?.let { history[it] = body; emptyMap<String, Any>() }
            else -> null
        }
    }

    @JvmStatic
    fun main(args: Array<String>) = start()
}
