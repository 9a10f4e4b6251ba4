/*
 * Reads the local history under its read lock, then uploads each item's video id, episode index
 * and progress one request at a time. A failed upload is logged and the loop goes on, so one bad
 * item does not stop the rest.
 */
package com.example.movietv.my

import app.api.ApiClient
import com.example.movietv.net.entity.VideoHistoryBean
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import kotlin.concurrent.read

/** The block that syncPlayProgress launches: posts each stored history item to the server. */
class SyncPlayProgressTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val history = LocalHistoryManager.lock.read { LocalHistoryManager.getHistoryArraylist() } as List<VideoHistoryBean>
        for (item in history) {
            try {
                ApiClient.service.updateWatchHistory(
                    mapOf("video_id" to item.video_id, "ep_index" to item.ep_index, "progress" to item.progress)
                )
            } catch (e: Exception) {
                Logger.e("syncPlayProgress ${item.video_id}: $e")
            }
        }
    }
}
