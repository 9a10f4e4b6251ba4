// Stand-in for the Toaster library: hands each text on to android.widget.Toast.
package com.hjq.toast

import android.app.Application
import android.widget.Toast

object Toaster {
    private lateinit var application: Application

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    /**
     * Toaster posts each toast to the main thread, but this stub calls Toast on the caller's
     * thread.
     */
    @JvmStatic
    fun show(text: CharSequence) = Toast.makeText(application, text, Toast.LENGTH_SHORT).show()
}
