package com.example.movietv.play;

public final class VideoPlayViewModelProvider implements dagger.internal.Factory {
    @Override
    public final Object get() {
        // Dagger factory that creates a new VideoPlayViewModel on every get() call.
        return new VideoPlayViewModel();
    }
}
