package com.example.movietv.play;

/**
 * Holds one shared VideoPlayViewModelKeyProvider, built when the class initializes; the private
 * constructor blocks instantiation.
 */
final class VideoPlayViewModel_HiltModules_KeyModule_ProvideFactory$InstanceHolder {
    private static final VideoPlayViewModelKeyProvider INSTANCE = new VideoPlayViewModelKeyProvider();

    private VideoPlayViewModel_HiltModules_KeyModule_ProvideFactory$InstanceHolder() {
    }
}
