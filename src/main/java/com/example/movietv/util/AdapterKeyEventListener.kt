package com.example.movietv.util

import android.view.KeyEvent

/** Receives the key events of an adapter's items, with the item's position. */
fun interface AdapterKeyEventListener {
    fun onAdapterKeyEvent(position: Int, keyCode: Int, event: KeyEvent): Boolean
}
