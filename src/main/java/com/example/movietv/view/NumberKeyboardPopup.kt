package com.example.movietv.view

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.movietv.R
import com.example.movietv.my.NumberKeyboardAdapter
import com.lxj.xpopup.core.BasePopupView

/** The digit keys 1 to 9 and 0; a click hands the digit to the listener. */
class NumberKeyboardPopup(activity: Activity, listener: OnNumberKeyClickListener) : BasePopupView(activity) {
    fun interface OnNumberKeyClickListener {
        fun onNumberKeyClick(key: String)
    }

    val adapter = NumberKeyboardAdapter().apply {
        numberKeyClickListener = listener
        submitList(listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0"))
    }

    override fun getImplLayoutId() = R.layout.popup_list

    override fun onCreate() {
        findViewById<RecyclerView>(R.id.rv_list).let {
            it.layoutManager = GridLayoutManager(context, 3)
            it.adapter = adapter
        }
    }
}
