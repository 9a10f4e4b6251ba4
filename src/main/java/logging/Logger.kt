package logging

/** Hands each line to every adapter that was added. */
object Logger {
    private val adapters = mutableListOf<LogAdapter>()

    fun addAdapter(adapter: LogAdapter) {
        adapters.add(adapter)
    }

    fun d(tag: String, message: String) = log(android.util.Log.DEBUG, tag, message)

    fun e(message: String) = log(android.util.Log.ERROR, "Logger", message)

    private fun log(priority: Int, tag: String, message: String) = adapters.forEach { it.log(priority, tag, message) }
}

interface LogAdapter {
    fun log(priority: Int, tag: String, message: String)
}
