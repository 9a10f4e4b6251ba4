package com.example.movietv.util

import android.graphics.BitmapFactory
import android.widget.ImageView
import app.api.ApiClient
import com.example.movietv.net.bean.BaseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.Request

object CoroutineUtil {
    /**
     * Runs request off the main thread; a good answer's data goes to success, anything else
     * (an error code, no answer) to error, both on the scope's thread.
     */
    fun <T> launchRequest(
        scope: CoroutineScope,
        request: suspend () -> BaseModel<T>,
        success: (T?) -> Unit,
        error: (Throwable) -> Unit = {}
    ) = scope.launch {
        val result = runCatching { withContext(Dispatchers.IO) { request() } }
        val model = result.getOrNull()
        when {
            model?.code == 200 -> success(model.data)
            model != null -> error(IllegalStateException("code ${model.code}: ${model.msg}"))
            else -> error(result.exceptionOrNull()!!)
        }
    }

    /** Fetches url and shows it in imageView. */
    fun loadImage(imageView: ImageView, url: String) = MainScope().launch {
        val bitmap = runCatching {
            withContext(Dispatchers.IO) {
                ApiClient.http.newCall(Request.Builder().url(url).build()).execute()
                    .use { BitmapFactory.decodeStream(it.body!!.byteStream()) }
            }
        }.onFailure { Logger.e("loadImage $url: $it") }.getOrNull()
        if (bitmap != null) imageView.setImageBitmap(bitmap)
    }
}
