/*
 * Runs one of two player-screen actions chosen by type, and both return TRUE. Type 0 collects the
 * video for a logged-in user, or else shows a toast asking the user to log in. Any other type
 * swaps the global player engine between Exo and Ijk, updates the decoder label, and replays the
 * current item.
 */
package com.example.movietv.play;

import com.example.movietv.my.LoginManager;
import com.hjq.toast.Toaster;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import kotlin.jvm.functions.Function0;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public final class VideoPlayActivityAction implements Function0 {
    public final int type;
    public final VideoPlayActivity activity;

    public VideoPlayActivityAction(VideoPlayActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        VideoPlayActivity videoPlayActivity = this.activity;
        switch (this.type) {
            case 0:
                if (LoginManager.INSTANCE.isLoggedIn()) {
                    videoPlayActivity.getViewModel().collectVideo();
                } else {
                    Toaster.show("请先登录");
                }
                return Boolean.TRUE;
            default:
                // Toggles between hardware (Exo) and software (Ijk) decoding, then replays the current item
                if (PlayerFactory.getPlayManager() instanceof Exo2PlayerManager) {
                    // The label shows the mode just chosen: software when leaving Exo, hardware
                    // when returning to it.
                    videoPlayActivity.getBinding().tvDecoder.setText("软解码");
                    PlayerFactory.setPlayManager(IjkPlayerManager.class);
                } else {
                    videoPlayActivity.getBinding().tvDecoder.setText("硬解码");
                    PlayerFactory.setPlayManager(Exo2PlayerManager.class);
                }
                VideoPlayViewModel viewModel = videoPlayActivity.getViewModel();
                // Pushes the current index back into playIndexState, so its observers can restart
                // the item with the newly set manager.
                viewModel.playIndexState.setValue(viewModel.currentIndex);
                return Boolean.TRUE;
        }
    }
}
