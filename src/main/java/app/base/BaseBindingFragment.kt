/*
 * Base fragment that inflates a data-binding layout in onCreateView and hands it to subclasses
 * through binding. The binding and the EventBus registration follow the view lifecycle: they are
 * set up in onViewCreated and released in onDestroyView before releaseResources. The coroutine
 * scope lasts until onDestroy, so a fragment whose view is recreated registers with EventBus again
 * each time.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus

abstract class BaseBindingFragment<VB : ViewDataBinding> : Fragment(), CoroutineScope {

    /**
     * Set up CoroutineScope using the Android Main Dispatcher
     */
    private val scope = MainScope()
    override val coroutineContext get() = scope.coroutineContext

    /**
     * Lateinit, so reading binding before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: VB
    val binding get() = _binding


    abstract fun getLayoutId(): Int

    abstract fun initViews(view: View, savedInstanceState: Bundle?)

    /**
     * Override to register/unregister this fragment with EventBus
     */
    open fun isEventBusEnabled() = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.setLifecycleOwner(this)
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
        initViews(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
        binding.unbind()
        // Runs after the binding has been unbound.
        releaseResources()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched from this fragment's scope, which lives as long as the
        // fragment, not its view.
        cancel()
    }

    /**
     * Called when the view is destroyed to release resources
     */
    abstract fun releaseResources()

    /**
     * requireContext throws if the fragment is not attached; the view only supplies the window
     * token.
     */
    fun hideKeyboard(view: View) {
        val imManager: InputMethodManager = requireContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
