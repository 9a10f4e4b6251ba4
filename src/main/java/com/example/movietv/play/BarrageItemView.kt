/*
 * Each barrage is a styled TextView that the overlay adds when its time is reached. The views are
 * stacked into four rows, animated across the overlay's width, and remove themselves at the end.
 * BarrageOverlay keeps shownUntil, the last position already handled, so each update shows only
 * barrages in the new span.
 */
package com.example.movietv.play

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.example.movietv.R
import com.example.movietv.net.entity.Barrage

/** One barrage, moving across its overlay from the right edge and gone past the left. */
class BarrageItemView(context: Context, text: String) : TextView(context, null, 0, R.style.BarrageItem) {
    init {
        this.text = text
    }

    companion object {
        const val MOVE_MILLIS = 8000L

        @JvmStatic
        fun startBarrageAnimation(view: BarrageItemView) {
            val parent = view.parent as ViewGroup
            // The view needs to be attached, since its parent's width sets the distance. It starts
            // one width to the right and ends one width to the left, so on a 1920 px overlay it
            // moves 3840 px in 8 s.
            view.translationX = parent.width.toFloat()
            view.animate().translationX(-parent.width.toFloat()).setDuration(MOVE_MILLIS)
                .withEndAction { parent.removeView(view) }
        }
    }
}

/** Shows each barrage in barrageView when the play position reaches its time (seconds). */
class BarrageOverlay(val barrageView: FrameLayout) {
    private var barrages: List<Barrage> = emptyList()
    private var shownUntil = -1L

    fun setBarrages(list: List<Barrage>) {
        barrages = list
    }

    /** Takes the shown barrages away; the list shows again from the start. */
    fun clear() {
        barrageView.removeAllViews()
        shownUntil = -1
    }

    /** Barrages before position are not shown later. */
    fun seek(position: Long) {
        shownUntil = position - 1
    }

    fun update(position: Long) {
        // time is in seconds. With shownUntil 11500 and position 12400, a barrage at 12 s (12000
        // ms) is shown and one at 11 s is not.
        barrages.filter { it.time * 1000L in shownUntil + 1..position }.forEach {
            val item = BarrageItemView(barrageView.context, it.content)
            // The row comes from the child count before adding: with five views present, the next
            // goes to row 1 at 40 px. Removed views make rows repeat.
            item.translationY = (barrageView.childCount % ROWS) * ROW_HEIGHT
            barrageView.addView(item)
            item.post(VideoPlayerAction(item, 6))
        }
        // maxOf keeps shownUntil from moving back when update gets an earlier position; only seek
        // or clear lowers it.
        shownUntil = maxOf(shownUntil, position)
    }

    companion object {
        const val ROWS = 4
        const val ROW_HEIGHT = 40f
    }
}
