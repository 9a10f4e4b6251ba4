/*
 * Runs one delayed player UI step on the given view, chosen by type. Types 0 and 3 both hide the
 * progress bar, and types 1, 2, 4 and 5 call TvVideoPlayer helpers. Any other type starts a
 * barrage animation. The view must be a TvVideoPlayer for types 0 to 5, or the cast fails.
 */
package com.example.movietv.play;

import android.view.View;

import com.example.movietv.util.ProgressBarUtil;

public final class VideoPlayerAction implements Runnable {
    public final int type;
    public final View view;

    public VideoPlayerAction(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ProgressBarUtil.hide(((TvVideoPlayer) view).getProgressBar());
                return;
            case 1:
                TvVideoPlayer.hideControlsDelayed((TvVideoPlayer) view);
                return;
            case 2:
                TvVideoPlayer.updateProgressDelayed((TvVideoPlayer) view);
                return;
            case 3:
                ProgressBarUtil.hide(((TvVideoPlayer) view).getProgressBar());
                return;
            case 4:
                TvVideoPlayer.resetStateDelayed((TvVideoPlayer) view);
                return;
            case 5:
                TvMediaPlayerListener.notifyPlayer((TvVideoPlayer) view);
                return;
            // Every type above 5 falls through to here, so the view must be a BarrageItemView.
            default:
                BarrageItemView.startBarrageAnimation((BarrageItemView) view);
                return;
        }
    }
}
