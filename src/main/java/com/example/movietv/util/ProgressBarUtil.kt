package com.example.movietv.util

import android.view.View

object ProgressBarUtil {
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
