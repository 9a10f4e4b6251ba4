/*
 * Applies updates from VideoPlayActivity's view model to the activity and its player, with caseId
 * choosing the update: loading a new URL and episode, switching resolution, two ways of setting
 * watermark ad data, filling the source and episode lists, setting barrages, or showing the
 * favorite state. Each case casts p1 to the type it expects, so a mismatched value throws
 * ClassCastException; cases 0 and 1 ignore p1 and read the view model directly.
 */
package com.example.movietv.play

import android.view.View
import com.example.movietv.my.LoginManager
import com.example.movietv.net.entity.Barrage
import com.example.movietv.net.entity.VideoPlayer
import com.example.movietv.net.entity.Watermark
import logging.Logger

class VideoPlayObserver(val activity: VideoPlayActivity, val caseId: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {

        return when (caseId) {
            0 -> {
                val viewModel = activity.viewModel
                val typeName = viewModel.typeName
                val url = viewModel.url
                // The title is the series name, a space and the current episode's ep_name, or just
                // the trailing space when there is no episode list or entry.
                val name = viewModel.seriesName.value + " " +
                        (viewModel.videoInfo?.ep_list?.get(viewModel.episodeIndex)?.ep_name ?: "")
                val hasMultipleSources = (viewModel.sources?.size ?: 0) > 1
                val player = activity.binding.videoPlayer
                val currentPlayer = player.currentPlayer as TvVideoPlayer
                player.url = url
                player.typeName = typeName
                player.hasMultipleSources = hasMultipleSources
                currentPlayer.isSourceChanged = true
                // The next button shows only when a later episode exists: with 5 episodes, index 3
                // shows it and index 4 hides it; with no episode list the bound is -1, so it is
                // hidden.
                currentPlayer.iv_next.visibility =
                    if (viewModel.episodeIndex < (viewModel.videoInfo?.ep_list?.size
                            ?: 0) - 1
                    ) View.VISIBLE else View.GONE
                // Only "hd" and "sd" change the label; any other typeName leaves the previous
                // text.
                if (typeName == "hd") {
                    currentPlayer.tv_switch_type.setText("清晰度:超清")
                } else if (typeName == "sd") {
                    currentPlayer.tv_switch_type.setText("清晰度:高清")
                }
                // Old barrages are cleared before setUp and startPlayLogic load the new URL.
                currentPlayer.barrageOverlay?.clear()
                currentPlayer.setUp(url, false, name)
                currentPlayer.startPlayLogic()
                activity.episodes = viewModel.buildEpisodes()
                activity.epAdapter.episodes = activity.episodes
                activity.epAdapter.notifyDataSetChanged()
                Unit

            }

            1 -> {
                val viewModel = activity.viewModel
                val typeName = viewModel.typeName
                val url = viewModel.url
                Logger.d("avg", "VideoPlayActivity switchResolution: $typeName, url: $url")

                activity.videoPlayer.switchSource(url, typeName)
                Unit

            }

            2 -> {
                val watermarkAds = p1 as List<Watermark>
                activity.videoPlayer.setWatermarkAds(watermarkAds)
                Unit

            }

            3 -> {
                val watermarkAds = p1 as ArrayList<Watermark>
                // 只在非VIP用户状态下应用广告数据
                if (!LoginManager.isVip()) {
                    activity.videoPlayer.watermarkAds = watermarkAds
                    (activity.videoPlayer.currentPlayer as TvVideoPlayer).fl_watermark_adv.removeAllViews()
                }
                Unit

            }

            4 -> {
                val filterAndOrder = p1 as ArrayList<VideoPlayer>
                activity.sourceAdapter.submitList(filterAndOrder)
                // Expects activity.sourceIndex to be a valid index into the new list; the episode
                // adapter receives that source's ep_list.
                activity.epAdapter.submitList(filterAndOrder[activity.sourceIndex].ep_list)
                Unit

            }

            5 -> {
                val barrageList = p1 as ArrayList<Barrage>
                val player = activity.videoPlayer
                player.barrageList = barrageList
                player.barrageOverlay?.setBarrages(barrageList)
                Unit

            }

            else -> {
                val isFavorite = p1 as Boolean
                if (isFavorite) {
                    activity.binding.tvFavorite.setText("已收藏")
                } else {
                    activity.binding.tvFavorite.setText("收藏")
                }

                Unit
            }

        }
    }
}
