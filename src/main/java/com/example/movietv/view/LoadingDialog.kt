package com.example.movietv.view

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/** One loading dialog at a time. */
object LoadingDialog {
    private var dialog: Dialog? = null

    fun show(activity: Activity) {
        dismiss()
        dialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
