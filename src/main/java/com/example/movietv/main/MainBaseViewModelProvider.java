/*
 * Dagger factory that builds a fresh MainBaseViewModel on each get() call.
 */
package com.example.movietv.main;

public final class MainBaseViewModelProvider implements dagger.internal.Factory {
    @Override
    public final Object get() {
        return new MainBaseViewModel();
    }
}
