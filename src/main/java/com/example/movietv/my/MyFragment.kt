/*
 * Inflates fragment_my into its binding. Once the view exists, and again whenever MainActivity
 * asks, it posts a MyFragmentFocusTask on the root.
 */
package com.example.movietv.my

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.movietv.R
import com.example.movietv.databinding.FragmentMyBinding

/** The My page; once shown, its default view takes the focus. */
@Suppress("DEPRECATION")
class MyFragment : Fragment() {
    /**
     * Assigned in onCreateView; calling focusDefaultView before that throws because the property
     * is still uninitialized.
     */
    lateinit var binding: FragmentMyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyBinding(inflater.inflate(R.layout.fragment_my, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = focusDefaultView()

    fun focusDefaultView() {
        // Posting runs the task later on the UI thread rather than during view creation.
        binding.root.post(MyFragmentFocusTask(this))
    }

    companion object {
        fun newInstance() = MyFragment()
    }
}
