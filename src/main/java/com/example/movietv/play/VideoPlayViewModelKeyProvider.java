package com.example.movietv.play;

public final class VideoPlayViewModelKeyProvider implements dagger.internal.Factory {
    @Override
    public final Object get() {
        // Dagger factory whose get() returns the value from the Hilt KeyModule's provide method.
        return VideoPlayViewModel_HiltModules$KeyModule.provide();
    }
}
