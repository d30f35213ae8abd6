/*
 * Hosts a Flutter UI and forwards engine events from the default EventBus to a method channel
 * provider, but only events that match the engine id recorded once the UI is displayed.
 * configureFlutterEngine builds the provider and registers a listener that fills displayedTag
 * asynchronously. Display and hide callbacks first apply any queued listener removals, then notify
 * the remaining listeners. The EventBus subscription lasts from onCreate to onDestroy.
 */
package com.telbenex.android.flutter.activity

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.telbenex.android.flutter.bridge.EngineEvent
import com.telbenex.android.flutter.bridge.FlutterEventBridge
import com.telbenex.muffin.MuffinFlutterFragment
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BaseFlutterFragment : MuffinFlutterFragment() {

    private val listeners = mutableSetOf<SheetStateListener>()
    /**
     * Removals queued here take effect at the next display or hide callback, so a listener can ask
     * to be removed without changing listeners while they are iterated.
     */
    private val pendingRemovals = mutableSetOf<SheetStateListener>()

    var channelProvider: MethodChannelProvider? = null
        private set
    private var displayedTag: String? = null
    val channelSink: FlutterEventBridge?
        get() = channelProvider?.mjEventChannel

    fun addListener(listener: SheetStateListener) {
        listeners.add(listener)
    }

    fun scheduleRemoval(listener: SheetStateListener) {
        pendingRemovals.add(listener)
    }

    private var eventFilter: ((EngineEvent) -> Boolean)? = null
    fun setEventFilter(filter: ((EngineEvent) -> Boolean)?) {
        eventFilter = filter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onFlutterUiDisplayed() {
        // Applying queued removals first means a listener scheduled for removal gets no further
        // callbacks.
        listeners.removeAll(pendingRemovals)
        pendingRemovals.clear()
        listeners.forEach { it.onSheetExpanded() }
        super.onFlutterUiDisplayed()
    }

    override fun onFlutterUiNoLongerDisplayed() {
        listeners.removeAll(pendingRemovals)
        pendingRemovals.clear()
        listeners.forEach { it.onSheetHidden() }
        super.onFlutterUiNoLongerDisplayed()
    }

    /**
     * Until the launched coroutine finishes, displayedTag stays null, and incoming events are
     * matched against that null.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        channelProvider = MethodChannelProvider(this@BaseFlutterFragment, messenger)
        addListener(object : SheetStateListener {
            override fun onSheetExpanded() {
                lifecycleScope.launch {
                    // 界面显示后，取 channel 的 engine id 作为事件过滤的 tag
                    val engineId = channelProvider?.getEngineId()
                    displayedTag = engineId?.toString()
                }
            }

            override fun onSheetHidden() {
            }
        })
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return delegate.flutterEngine
    }

    companion object {}

    /**
     * Clearing both sets drops every listener, including the one added in configureFlutterEngine.
     */
    override fun onDetach() {
        listeners.clear()
        pendingRemovals.clear()
        super.onDetach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedFlutterEvent(event: EngineEvent) {
        // Events for which matchesEngineId returns false against the current tag are ignored.
        if (!event.matchesEngineId(displayedTag)) return

        // A filter that returns true consumes the event; a null filter or a false result passes it
        // to the provider.
        if (eventFilter?.invoke(event) == true) return

        channelProvider?.handleEvent(event)
    }

    class Builder(subclass: Class<out FlutterFragment> = BaseFlutterFragment::class.java) :
        MuffinFlutterFragment.Builder(subclass) {
        private var destroyEngineWithFragment = true

        /**
         * Nothing in this builder changes destroyEngineWithFragment, so the flag is written as
         * true.
         */
        override fun createArgs(): Bundle {
            val superBundle = super.createArgs()
            superBundle.putBoolean(
                "destroy_engine_with_fragment",
                destroyEngineWithFragment
            )
            return superBundle
        }
    }
}
