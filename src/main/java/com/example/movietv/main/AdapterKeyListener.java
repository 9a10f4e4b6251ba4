/*
 * Routes key events from item views to a handler chosen by an integer type, so one listener class
 * serves several adapters. Types 0, 1 and 3 and the default pass the holder's current binding
 * position, key code and event to the owning adapter's keyEventListener. Type 2 instead debounces
 * select-key presses on the owner view and runs a payload callback. The owner and payload must
 * match the type, because each branch casts them without checking.
 */
package com.example.movietv.main;

import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.example.movietv.play.adapter.VideoEpAdapter;
import com.example.movietv.play.adapter.VideoSourceAdapter;
import com.example.movietv.search.SearchInputAdapter;
import com.example.movietv.util.AdapterKeyEventListener;
import com.example.movietv.util.Constant;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

public final class AdapterKeyListener implements View.OnKeyListener {
    public final int type;
    public final Object owner;
    public final Object payload;

    public AdapterKeyListener(Object owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // A mismatched owner or payload for the chosen type throws ClassCastException when a key
        // arrives, not when the listener is built.
        switch (this.type) {
            case 0:
                AdapterKeyEventListener adapterKeyEventListener = ((MainMenuTabAdapter) this.owner).keyEventListener;
                // The position is read when the key arrives, so it reflects the adapter's current
                // data; with no listener set the result is false and the event goes on to normal
                // handling.
                return adapterKeyEventListener != null && adapterKeyEventListener.onAdapterKeyEvent(((QuickViewHolder) this.payload).getBindingAdapterPosition(), keyCode, keyEvent);
            case 1:
                AdapterKeyEventListener adapterKeyEventListener2 = ((SearchInputAdapter) this.owner).keyEventListener;
                return adapterKeyEventListener2 != null ? adapterKeyEventListener2.onAdapterKeyEvent(((QuickViewHolder) this.payload).getBindingAdapterPosition(), keyCode, keyEvent) : false;
            case 2:
                // Debounced select key: runs the action at most once per second per view
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && ArraysKt.contains(Constant.KeyCode.Companion.getSelectKeys(), keyCode)) {
                    View ownerView = (View) this.owner;
                    // The last accepted time is kept as a tag on the view, so the debounce holds
                    // even if a new listener is attached to the same view.
                    Object tag = ownerView.getTag(-461518794);
                    long lastTime = tag instanceof Long ? (Long) tag : 0L;
                    long currentTimeMillis = System.currentTimeMillis();
                    // With the last accepted press at 4500 and a new one at 5000, the gap is 500
                    // and the press is dropped; the tag is not updated, so the window counts from
                    // the last accepted press.
                    if (currentTimeMillis - lastTime < 1000) {
                        return false;
                    }
                    ownerView.setTag(-461518794, currentTimeMillis);
                    // The callback's Boolean result tells the system whether the key was consumed.
                    return (Boolean) ((Function0) this.payload).invoke();
                }
                // Key-up events and keys outside the select set are never consumed here.
                return false;
            case 3:
                AdapterKeyEventListener adapterKeyEventListener3 = ((VideoEpAdapter) this.owner).keyEventListener;
                return adapterKeyEventListener3 != null && adapterKeyEventListener3.onAdapterKeyEvent(((QuickViewHolder) this.payload).getBindingAdapterPosition(), keyCode, keyEvent);
            // Any type other than 0 to 3 is treated as a VideoSourceAdapter owner.
            default:
                AdapterKeyEventListener adapterKeyEventListener4 = ((VideoSourceAdapter) this.owner).keyEventListener;
                return adapterKeyEventListener4 != null ? adapterKeyEventListener4.onAdapterKeyEvent(((QuickViewHolder) this.payload).getBindingAdapterPosition(), keyCode, keyEvent) : false;
        }
    }
}
