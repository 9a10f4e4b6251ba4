// Stand-in for XPopup's popup view: show() lays the popup's own layout over the activity's
// content, dismiss() takes it away.
package com.lxj.xpopup.core

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BasePopupView(protected val activity: Activity) : FrameLayout(activity) {
    var dismissOnTouchOutside = false
    val isShow get() = parent != null

    abstract fun getImplLayoutId(): Int

    protected open fun onCreate() {}

    fun show(): BasePopupView {
        if (childCount == 0) {
            LayoutInflater.from(context).inflate(getImplLayoutId(), this, false).let {
                addView(it, LayoutParams(it.layoutParams.width, it.layoutParams.height, Gravity.CENTER))
            }
            setBackgroundColor(Color.parseColor("#99000000"))
            setOnClickListener { if (dismissOnTouchOutside) dismiss() }
            onCreate()
        }
        if (!isShow) activity.findViewById<ViewGroup>(android.R.id.content).addView(this, LayoutParams(-1, -1))
        return this
    }

    /**
     * XPopup plays a dismiss animation and calls onDismiss first, but this stub removes the view
     * at once.
     */
    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
