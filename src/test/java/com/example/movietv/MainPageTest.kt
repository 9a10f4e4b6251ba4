package com.example.movietv

import android.app.Activity
import android.view.*
import android.widget.FrameLayout
import androidx.recyclerview.widget.*
import com.example.movietv.main.*
import com.example.movietv.my.*
import com.example.movietv.search.SearchInputAdapter
import com.example.movietv.util.AdapterKeyEventListener
import com.example.movietv.view.NumberKeyboardPopup
import com.google.android.material.snackbar.Snackbar
import com.lxj.easyadapter.*
import com.lxj.xpopup.XPopup
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class MainPageTest {
    private val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private fun down(keyCode: Int) = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)

    @Test
    fun mainPageShowsMenuAndFocusesMyPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        advance(100)
        assertTrue(main.viewModel is MainBaseViewModel)
        assertEquals(listOf("我的"), main.menuAdapter.items)
        val focus = (main.fragmentManager.findFragmentById(R.id.fl_content) as MyFragment).binding.defaultFocusView
        assertTrue(focus.isFocused)
        val item = main.binding.rvMenu.getChildAt(0)
        item.requestFocus()
        assertTrue(item.dispatchKeyEvent(down(KeyEvent.KEYCODE_DPAD_RIGHT)))
        advance(100)
        assertTrue(focus.isFocused)
    }

    private fun list(adapter: RecyclerView.Adapter<*>) = RecyclerView(host).also {
        it.layoutManager = LinearLayoutManager(host)
        it.adapter = adapter
        host.setContentView(it)
        advance(100)
    }

    @Test
    fun searchInputKeysHandTheirTextAndKeysOn() {
        val adapter = SearchInputAdapter()
        adapter.submitList(listOf("A", "B"))
        val keys = list(adapter)
        var text = ""
        var position = -1
        adapter.searchInputClickListener = SearchInputAdapter.OnSearchInputClickListener { text = it }
        adapter.keyEventListener = AdapterKeyEventListener { p, _, _ -> position = p; true }
        keys.getChildAt(1).performClick()
        assertEquals("B", text)
        assertTrue(keys.getChildAt(1).dispatchKeyEvent(down(KeyEvent.KEYCODE_DPAD_UP)))
        assertEquals(1, position)
    }

    @Test
    fun numberKeyboardHandsTheDigitOn() {
        var digit = ""
        val popup = NumberKeyboardPopup(host) { digit = it }
        XPopup.Builder(host).isViewMode(true).asCustom(popup).show()
        advance(100)
        popup.findViewById<RecyclerView>(R.id.rv_list).getChildAt(9).performClick()
        assertEquals("0", digit)
    }

    @Test
    fun selectKeyRunsItsActionAtMostOnceASecond() {
        val view = View(host)
        var runs = 0
        val listener = AdapterKeyListener(view, { runs++; true }, 2)
        assertTrue(listener.onKey(view, KeyEvent.KEYCODE_DPAD_CENTER, down(KeyEvent.KEYCODE_DPAD_CENTER)))
        assertFalse(listener.onKey(view, KeyEvent.KEYCODE_ENTER, down(KeyEvent.KEYCODE_ENTER)))
        assertFalse(listener.onKey(view, KeyEvent.KEYCODE_DPAD_LEFT, down(KeyEvent.KEYCODE_DPAD_LEFT)))
        Thread.sleep(1000)
        assertTrue(listener.onKey(view, KeyEvent.KEYCODE_NUMPAD_ENTER, down(KeyEvent.KEYCODE_NUMPAD_ENTER)))
        assertEquals(2, runs)
    }

    @Test
    fun snackbarActionAndItemClickDoWhatTheirLibrariesDo() {
        val root = FrameLayout(host).also { host.setContentView(it) }
        val bar = Snackbar.make(root, "x", Snackbar.LENGTH_INDEFINITE).apply { show() }
        advance(100)
        var clicked: View? = null
        MyClickListener(bar, View.OnClickListener { clicked = it }, 2).onClick(root)
        advance(1000)
        assertSame(root, clicked)
        assertFalse(bar.isShownOrQueued)

        val adapter = object : MultiItemTypeAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(View(host))
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {}
            override fun getItemCount() = 0
        }
        val holder = ViewHolder(View(host))
        var got: Triple<View, RecyclerView.ViewHolder, Int>? = null
        adapter.onItemClickListener = MultiItemTypeAdapter.OnItemClickListener { v, h, p -> got = Triple(v, h, p) }
        MyClickListener(adapter, holder, 3).onClick(holder.itemView)
        assertEquals(Triple(holder.itemView, holder, RecyclerView.NO_POSITION), got)
    }
}
