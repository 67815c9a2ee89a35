/*
 * Base activity that sets a data-binding layout as its content view, owns a main-thread coroutine
 * scope, can register with EventBus, and shows a warning popup when the network is lost. onCreate
 * registers a network callback whose events reach WarnHandler on the main thread. Message 1
 * rebuilds the popup above a zero-height anchor view in the content frame, and message 0 removes
 * it. Subclasses supply the layout id and initViews, which runs after the binding exists, and
 * onDestroy undoes both registrations and cancels the scope.
 */
package app.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dralafen.x1.R
import com.jaeger.library.StatusBarUtil
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity<out VB : ViewDataBinding> : AppCompatActivity(), CoroutineScope {
    /**
     * Set up CoroutineScope using the Android Main Dispatcher
     */
    private val scope = MainScope()
    override val coroutineContext get() = scope.coroutineContext

    /**
     * The first access calls setContentView, so it must happen after super.onCreate; onCreate
     * reads it before initViews so subclasses see a bound layout. The cast to VB is unchecked and
     * relies on getLayoutId matching VB.
     */
    private val bindingLazy: Lazy<VB> = lazy {
        @Suppress("UNCHECKED_CAST")
        DataBindingUtil.setContentView<ViewDataBinding>(this, getLayoutId()) as VB
    }
    private val handlerLazy = lazy { WarnHandler(this) }
    /**
     * Creating this callback also creates the handler; since that first happens in onCreate, the
     * handler is bound to the main thread's Looper.
     */
    private val networkCallback by lazy { NetworkStateCallback(handlerLazy.value) }
    @JvmField var warnPopup: PopupWindow ?= null

    abstract fun getLayoutId() : Int

    abstract fun initViews(savedInstanceState: Bundle?)

    open fun isEventBusEnabled() : Boolean {
        return false
    }

    open fun isNetworkMonitorEnabled() : Boolean {
        return false
    }

    @CallSuper
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder().build()
        // Every subclass registers for network callbacks, whatever isNetworkMonitorEnabled
        // returns, until onDestroy. Available and lost events are passed to the handler as
        // messages 0 and 1.
        manager.requestNetwork(request, networkCallback)

        // Status bar translucency is tied to the network-monitor flag and is skipped on API 26.
        if (isNetworkMonitorEnabled() && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            StatusBarUtil.setTranslucentForImageView(this, 0, null)
        }
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
        // Lets LiveData used in the layout follow this activity's lifecycle.
        getBinding().setLifecycleOwner(this)
        initViews(savedInstanceState)
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .unregisterNetworkCallback(networkCallback)
        dismissWarnPopup()
        cancel()
        getBinding().unbind()
    }

    class NetworkStateCallback(private val handler: WarnHandler) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            handler.sendEmptyMessage(0)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            handler.sendEmptyMessage(1)
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity reachable, and
     * does nothing once it is gone. Callback events, which ConnectivityManager delivers off the
     * main thread, are handled here on the Looper this handler was created on.
     */
    class WarnHandler(activity: BaseActivity<*>) : Handler() {
        private val activityRef = WeakReference<BaseActivity<*>>(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get()
            when(msg.what) {
                0 -> {
                    activity?.dismissWarnPopup()
                }
                1 -> {
                    if (activity == null) {
                        return
                    }
                    // Any earlier popup is closed first, so a second lost event replaces it
                    // instead of stacking another.
                    activity.dismissWarnPopup()
                    val alertMessage = activity.getString(R.string.alert_cannot_connect_to_internet)
                    val view = activity.layoutInflater
                            .inflate(R.layout.warn_pop_layout, null)
                    activity.warnPopup = PopupWindow(view,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        isOutsideTouchable = false
                    }
                    activity.warnPopup?.isFocusable = false
                    val dismiss = view.findViewById<TextView>(R.id.dismiss)!!
                    val info = view.findViewById<TextView>(R.id.warn_info)!!
                    info.text = alertMessage
                    dismiss.setOnClickListener(
                            ActionClickListener(activity)
                    )
                    val content = activity.findViewById<FrameLayout>(android.R.id.content)!!
                    // A mutable holder is used so the runnable receives whichever anchor ends up
                    // chosen below.
                    val anchor = Ref.ObjectRef<View?>()
                    anchor.element = View(activity)
                    anchor.element?.run {
                        layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 0
                        )
                        id = R.id.temp_top_view
                    }
                    val temp = content.findViewById<View>(R.id.temp_top_view)
                    // The anchor is added at index 0 only once; later lost events find it by id
                    // and reuse it, keeping a single full-width, zero-height view at the top of
                    // the content frame.
                    if (temp == null) {
                        content.addView(anchor.element, 0)
                    } else {
                        anchor.element = temp
                    }
                    // Showing is deferred to the anchor's message queue, so it runs after the
                    // current message has finished rather than inside it.
                    anchor.element?.post(ShowPopupRunnable(activity, view, anchor))

                }
            }
        }
    }

    /**
     * Clears the field even when the popup is not showing, so a later call does nothing.
     */
    fun dismissWarnPopup() {
        warnPopup?.run {
            if (isShowing) {
                dismiss()
            }
            warnPopup = null
        }
    }

    fun getBinding(): VB {
        return bindingLazy.value
    }
}
