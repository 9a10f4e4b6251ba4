package logadapter

import android.util.Log
import com.example.movietv.App
import logging.LogAdapter
import java.io.File

/** Writes to logcat. */
class AndroidLogAdapter : LogAdapter {
    override fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}

/** Appends each line to log.txt in the app's files folder. */
class FileLogAdapter : LogAdapter {
    val file get() = File(App.instance.filesDir, "log.txt")

    @Synchronized
    override fun log(priority: Int, tag: String, message: String) = file.appendText("$priority $tag: $message\n")
}
