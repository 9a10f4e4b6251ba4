package com.example.movietv.view

import android.app.Activity
import android.view.View
import com.example.movietv.R
import com.lxj.xpopup.core.BasePopupView

/** Asks to confirm or cancel; either button closes it, then runs its listener. */
class ConfirmPopup(activity: Activity) : BasePopupView(activity) {
    private var onCancel: () -> Unit = {}
    private var onConfirm: () -> Unit = {}

    fun setOnCancelListener(listener: () -> Unit) {
        onCancel = listener
    }

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    override fun getImplLayoutId() = R.layout.popup_confirm

    override fun onCreate() {
        findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss(); onCancel() }
        findViewById<View>(R.id.btn_confirm).apply {
            setOnClickListener { dismiss(); onConfirm() }
            requestFocus()
        }
    }
}
