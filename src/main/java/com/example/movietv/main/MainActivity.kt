/*
 * Fills the left menu from the main_menu string array and keeps the My page in fl_content. The
 * page is added at start-up and refocused whenever the menu asks again. The menu's key listener
 * ignores which item was pressed, so every item triggers showMyPage.
 */
package com.example.movietv.main

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.movietv.R
import com.example.movietv.base.BaseVDBActivity
import com.example.movietv.base.BindingConfig
import com.example.movietv.databinding.ActivityMainBinding
import com.example.movietv.my.MyFragment
import com.example.movietv.util.AdapterKeyEventListener
import com.example.movietv.util.Constant

class MainBaseViewModel : ViewModel()

/** The menu on the left; selecting "我的" (or moving right from it) shows the My page. */
class MainActivity : BaseVDBActivity<MainBaseViewModel, ActivityMainBinding>() {
    val menuAdapter = MainMenuTabAdapter()

    override fun createBindingConfig() = BindingConfig(R.layout.activity_main, viewModel)

    override fun init() {
        menuAdapter.submitList(resources.getStringArray(R.array.main_menu).toList())
        // Returns true, consuming the key, only for a key-down of right or of a select key. Every
        // other key falls through, so the list can still move up and down.
        menuAdapter.keyEventListener = AdapterKeyEventListener { _, keyCode, event ->
            val show = event.action == KeyEvent.ACTION_DOWN &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode in Constant.KeyCode.selectKeys)
            if (show) showMyPage()
            show
        }
        binding.rvMenu.layoutManager = LinearLayoutManager(this)
        binding.rvMenu.adapter = menuAdapter
        showMyPage()
    }

    override fun observeLiveData() {}

    private fun showMyPage() {
        // An existing MyFragment is only refocused, so repeated keys neither stack new fragments
        // nor rebuild its view.
        val shown = fragmentManager.findFragmentById(R.id.fl_content) as? MyFragment
        if (shown != null) shown.focusDefaultView()
        else fragmentManager.beginTransaction().replace(R.id.fl_content, MyFragment.newInstance()).commit()
    }

    companion object {
        fun startMainPage(activity: Activity) = activity.startActivity(Intent(activity, MainActivity::class.java))
    }
}
