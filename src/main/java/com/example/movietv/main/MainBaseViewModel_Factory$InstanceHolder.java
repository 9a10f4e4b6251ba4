/*
 * Holds one shared MainBaseViewModelProvider, created when this holder class initializes.
 */
package com.example.movietv.main;

final class MainBaseViewModel_Factory$InstanceHolder {
    private static final MainBaseViewModelProvider INSTANCE = new MainBaseViewModelProvider();

    private MainBaseViewModel_Factory$InstanceHolder() {
    }
}
