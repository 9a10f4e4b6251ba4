package com.example.movietv.play;

/**
 * Holds a single VideoPlayViewModelProvider instance, created once when this holder class
 * initializes.
 */
final class VideoPlayViewModel_Factory$InstanceHolder {
    private static final VideoPlayViewModelProvider INSTANCE = new VideoPlayViewModelProvider();

    private VideoPlayViewModel_Factory$InstanceHolder() {
    }
}
