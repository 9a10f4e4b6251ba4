/*
 * Puts the activity's video player into window fullscreen, storing the given view as the
 * activity's fullscreen view and returning true. caseId only decides whether that view is cast to
 * FrameLayout (0) or TextView (any other value); both branches then cancel the control-hide timer,
 * start fullscreen and block focus on the activity root.
 */
package com.example.movietv.play

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class FullscreenSetup(
    val activity: VideoPlayActivity,
    val view: View,
    val caseId: Int
) :
    () -> Boolean {
    override fun invoke(): Boolean {

        return when (caseId) {
            0 -> {
                // The cast throws ClassCastException if the view is not a FrameLayout.
                activity.fullscreenView = view as FrameLayout
                val player = activity.binding.videoPlayer
                (player.currentPlayer as TvVideoPlayer).cancelDismissControlViewTimer()
                player.startWindowFullscreen(player.context, false, false)

                // keep focus away from the page behind the fullscreen player
                val root = activity.binding.root as ViewGroup
                root.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                true
            }

            else -> {
                activity.fullscreenView = view as TextView
                val player = activity.binding.videoPlayer
                (player.currentPlayer as TvVideoPlayer).cancelDismissControlViewTimer()
                player.startWindowFullscreen(player.context, false, false)

                val root = activity.binding.root as ViewGroup
                root.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                true
            }

        }
    }
}
