/*
 * Gives a plain platform Activity its own lifecycle registry and view model store. Each page is
 * then built in onCreate in a fixed order: view model, layout, binding, init, observeLiveData. The
 * concrete subclass's two type arguments are read by reflection. The first names the view model
 * class, which the shared factory makes; the second names the binding class, which needs a public
 * constructor taking the root View. Lifecycle events are forwarded by hand from each callback, so
 * LiveData observers registered with this activity start and stop with it.
 */
package com.example.movietv.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.example.movietv.main.MainBaseViewModel
import com.example.movietv.main.MainBaseViewModelProvider
import com.example.movietv.play.VideoPlayViewModelKeyProvider
import com.example.movietv.play.VideoPlayViewModelProvider
import java.lang.reflect.ParameterizedType

/** The layout's binding and the view model of an activity; init and observeLiveData follow. */
class BindingConfig(val layoutId: Int, val viewModel: ViewModel?)

/**
 * Makes the view model VM (through its provider where one is bound), inflates the layout that
 * createBindingConfig names and binds it as B, then calls init() and observeLiveData().
 */
abstract class BaseVDBActivity<VM : ViewModel, B : Any> : Activity(), LifecycleOwner, ViewModelStoreOwner {
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
    override val viewModelStore = ViewModelStore()
    lateinit var viewModel: VM
    lateinit var binding: B

    abstract fun init()
    abstract fun createBindingConfig(): BindingConfig
    abstract fun observeLiveData()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // The concrete activity must extend BaseVDBActivity directly with concrete types, as
        // MainActivity does. Otherwise the superclass is not parameterized and the cast throws.
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        viewModel = ViewModelProvider(this, factory)[types[0] as Class<VM>]
        // createBindingConfig runs after viewModel is assigned, so subclasses can pass viewModel
        // into BindingConfig.
        val root = layoutInflater.inflate(createBindingConfig().layoutId, null)
        setContentView(root)
        binding = (types[1] as Class<*>).getConstructor(View::class.java).newInstance(root) as B
        init()
        // observeLiveData runs after init. LiveData delivers values only from ON_START, so
        // observers added here first fire once onStart has dispatched that event.
        observeLiveData()
    }

    override fun onStart() { super.onStart(); registry.handleLifecycleEvent(Lifecycle.Event.ON_START) }
    override fun onResume() { super.onResume(); registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME) }
    /**
     * Pause and stop are dispatched before super, while start and resume are dispatched after it,
     * so observers go inactive before the activity does.
     */
    override fun onPause() { registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE); super.onPause() }
    override fun onStop() { registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP); super.onStop() }
    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }

    companion object {
        /** The view models' providers by key, as Hilt's component binds them. */
        val providers = mapOf(
            VideoPlayViewModelKeyProvider().get() to VideoPlayViewModelProvider(),
            MainBaseViewModel::class.java.name to MainBaseViewModelProvider()
        )

        @Suppress("UNCHECKED_CAST")
        private val factory = object : ViewModelProvider.Factory {
            // A model whose class name is a key in providers comes from that provider. Any other
            // model needs a no-argument constructor, or newInstance throws.
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                (providers[modelClass.name]?.get() ?: modelClass.getDeclaredConstructor().newInstance()) as T
        }
    }
}
