/*
 * Stores results of the view model's requests into VideoPlayViewModel's LiveData and fields, with
 * caseId choosing the result: the barrage list, a favorite toggle, the watermark list with its
 * per-time-range handlers, the play URL, or a load failure. Cases 0, 2 and 3 cast with nullable
 * types, so a null payload is accepted there.
 */
package com.example.movietv.play

import com.example.movietv.net.entity.BarrageBean
import com.example.movietv.net.entity.PlayBean
import com.example.movietv.net.entity.WatermarkBean
import com.example.movietv.net.entity.WatermarkHandler
import com.hjq.toast.Toaster

class VideoPlayViewModelObserver(
    val model: VideoPlayViewModel,
    val caseId: Int
) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {

        return when (caseId) {
            0 -> {
                model.barrages.value = (p1 as BarrageBean?)?.list
                Unit

            }

            1 -> {
                // A null favorite value counts as not favorite, so the first toggle shows the
                // collected message and sets the value to true.
                val isCollect = model.isFavorite.value == true
                if (isCollect) {
                    Toaster.show("取消成功")
                } else {
                    Toaster.show("收藏成功")
                }

                model.isFavorite.value = !isCollect
                Unit

            }

            2 -> {
                val data = (p1 as WatermarkBean?)

                data?.list?.let {
                    model.watermarks.value = it
                    for (watermark in it) {
                        for (timeRange in watermark.timeRanges) {
                            // Range bounds arrive in seconds and are stored as milliseconds, so
                            // start 12 and end 20 give 12000..20000.
                            val s = (timeRange.start.toLong() * 1000).toInt()
                            val e = (timeRange.end.toLong() * 1000).toInt()
                            val range = s..e
                            // one handler per time range, collecting the ids of its watermarks
                            val watermarkHandler =
                                model.watermarkHandlers.find { it.interval == range }
                            if (watermarkHandler == null) {
                                val h = WatermarkHandler(range)
                                h.watermarkList.add(watermark.id)
                                model.watermarkHandlers.add(h)
                            } else {
                                watermarkHandler.watermarkList.add(watermark.id)
                            }
                        }
                    }
                }
                Unit

            }

            3 -> {
                // A missing bean or play_url leaves url empty, yet playReady is still set to true.
                val url = (p1 as PlayBean?)?.play_url ?: ""
                model.url = url
                model.playReady.value = true
                Unit

            }

            else -> {
                Toaster.show("视频加载失败")
                // The failure toast appears before loadFailed is set, for every caseId above 3.
                model.loadFailed.value = true
                Unit
            }

        }
    }
}
