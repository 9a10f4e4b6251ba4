package com.example.movietv.play;

/**
 * Hilt's key module: VideoPlayViewModel is bound under its class name.
 */
public final class VideoPlayViewModel_HiltModules$KeyModule {
    public static String provide() {
        return "com.example.movietv.play.VideoPlayViewModel";
    }
}
