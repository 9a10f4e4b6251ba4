// Stand-in for XPopup: a popup is shown in view mode, as an overlay over the activity's content.
package com.lxj.xpopup

import android.app.Activity
import com.lxj.xpopup.core.BasePopupView

object XPopup {
    class Builder(private val activity: Activity) {
        private var dismissOnTouchOutside = false
        private var viewMode = false

        /**
         * The flag is kept but never read, so every popup is always a view over the content.
         */
        fun isViewMode(viewMode: Boolean) = apply { this.viewMode = viewMode }

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { dismissOnTouchOutside = dismiss }

        fun asCustom(popup: BasePopupView): BasePopupView =
            popup.also { it.dismissOnTouchOutside = dismissOnTouchOutside }
    }
}
