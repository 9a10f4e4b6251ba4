/*
 * Runs one TvVideoPlayer action chosen by caseId: resolution switch, next episode, one-minute
 * seeks, barrage toggle, restart, speed or resolution menus, fixed play speeds, or a can-play
 * check. Every branch returns true except case 13, which returns whatever
 * TvVideoPlayer.checkCanPlay returns.
 */
package com.example.movietv.play

import android.view.View
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.Companion.CURRENT_STATE_PAUSE
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.Companion.CURRENT_STATE_PLAYING

class PlayerControlAction(val player: TvVideoPlayer, val caseId: Int) :
    () -> Any? {
    override fun invoke(): Any? {

        return when (caseId) {
            0 -> {
                // Case 0 and the else branch are the two resolution switches: "sd" here, "hd" for
                // any unlisted caseId.
                player.switchResolution("sd")
                true
            }

            1 -> {
                player.onVideoPlayerClickListener?.nextPlay()
                true
            }

            2 -> {
                if (player.currentPlayer.isInPlayingState()) {
                    // Positions are in milliseconds, so 60000 is one minute; at 125000 case 2
                    // seeks to 65000 and case 3 to 185000, and neither seeks unless the current
                    // player is playing.
                    player.seekTo(player.currentPositionWhenPlaying - 60000)
                }
                true
            }

            3 -> {
                if (player.currentPlayer.isInPlayingState()) {
                    player.seekTo(player.currentPositionWhenPlaying + 60000)
                }
                true
            }

            4 -> {
                // The flag is flipped before refreshBarrage so the refresh sees the new state; the
                // button's selected look and the overlay visibility then follow the flag.
                player.isBarrageOn = !player.isBarrageOn
                player.refreshBarrage()
                if (player.isBarrageOn) {
                    player.tv_barrage.isSelected = true
                    player.barrageOverlay?.barrageView?.visibility = View.VISIBLE
                } else {

                    player.tv_barrage.isSelected = false
                    player.barrageOverlay?.barrageView?.visibility = View.GONE
                }
                true
            }

            5 -> {
                // Within this branch, player refers to the current player instance, not the
                // constructor's player.
                val player = player.currentPlayer as TvVideoPlayer
                player.barrageOverlay?.clear()
                player.seekTo(1)
                player.resetProgressAndTime()
                // After the seek, a paused player resumes, one already playing is left as is, and
                // any other state restarts through startPlayLogic.
                if (player.currentState == CURRENT_STATE_PAUSE) {
                    player.onVideoResume()
                } else if (player.currentState != CURRENT_STATE_PLAYING) {
                    player.startPlayLogic()
                }
                true
            }

            6 -> {
                TvVideoPlayer.showSpeedMenu(player)
                true
            }

            7 -> {
                TvVideoPlayer.showResolutionMenu(player)
                true
            }

            8 -> {
                player.setPlaySpeed(1.0f)
                true
            }

            9 -> {
                player.setPlaySpeed(1.5f)
                true
            }

            10 -> {
                player.setPlaySpeed(2.0f)
                true
            }

            11 -> {
                player.setPlaySpeed(2.5f)
                true
            }

            12 -> {
                player.setPlaySpeed(3.0f)
                true
            }

            13 -> {
                TvVideoPlayer.checkCanPlay(player)
            }

            else -> {
                player.switchResolution("hd")
                true
            }

        }
    }
}
