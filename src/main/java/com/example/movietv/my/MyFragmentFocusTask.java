/*
 * Requests focus for the fragment's defaultFocusView; the binding is read when the task runs, not
 * when it is built.
 */
package com.example.movietv.my;

public final class MyFragmentFocusTask implements Runnable {
    public final MyFragment fragment;

    public MyFragmentFocusTask(MyFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override
    public final void run() {
        this.fragment.getBinding().defaultFocusView.requestFocus();
    }
}
