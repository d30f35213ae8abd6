/*
 * Routes messages from a Flutter engine to native Android actions: page jumps, sharing, cache
 * cleanup, permission-gated album picking, logout and crash reporting. handleEvent sorts each
 * EngineEvent by name into handleSystemEvent or handleBusinessEvent, which switch on the
 * "event_name" parameter. Only when neither handler claims the event is it passed to the owning
 * Fragment, then to the host activity, if they implement FlutterEventListener. invokeMethod goes
 * the other way: it calls Dart over the same "mj_channel" and suspends until a reply arrives. The
 * lifecycle owner is held weakly, and the bridge's handler is cleared when that owner is
 * destroyed.
 */
package com.telbenex.android.flutter.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.telbenex.android.base.util.CacheUtils
import com.telbenex.android.base.util.ClipboardUtils
import com.telbenex.android.base.util.PrefsUtils
import com.telbenex.android.common.annotation.LoginRequired
import com.telbenex.android.common.event.account.AccountSyncEvent
import com.telbenex.android.common.event.signal.TabSwitchEvent
import com.telbenex.android.common.event.text.TextEvent
import com.telbenex.android.common.track.TrackHelper
import com.telbenex.android.common.ui.BaseActivity
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment
import com.telbenex.android.common.util.ToastUtils
import com.telbenex.android.common.util.UserSession2
import com.telbenex.android.event.share.ShareRequest
import com.telbenex.android.flutter.bridge.EngineEvent
import com.telbenex.android.flutter.bridge.FlutterEventBridge
import com.telbenex.android.flutter.info.UserInfoProvider
import com.telbenex.android.helper.TaobaoLauncher
import com.telbenex.android.message.ChatRepository
import com.telbenex.android.share.SharePanel
import com.telbenex.android.ui.auth.LoginGuideActivity2
import com.telbenex.android.ui.base.BaseShareActivity
import com.telbenex.android.ui.dialog.NormalShareDialog
import com.telbenex.android.ui.home.UrlRouter
import com.telbenex.android.ui.widget.ShareLinkDialog
import com.telbenex.muffin.router.Router
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.CrashReport
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus

class MethodChannelProvider(lifecycleOwner: LifecycleOwner, messenger: BinaryMessenger) :
    FlutterEventListener {
    /**
     * Bridge wrapped around the same channel; native code pushes unsolicited data to Dart through
     * it, as in the "flutterGetCache" reply.
     */
    val mjEventChannel: FlutterEventBridge
    private val channel: MethodChannel
    /**
     * Weak so that this provider, which the channel keeps reachable, does not keep a destroyed
     * Activity or Fragment alive.
     */
    private val lifecycleOwnerRef: WeakReference<LifecycleOwner?>

    /**
     * Resolved fresh on every read: returns the owner itself if it is an activity, a Fragment's
     * current activity (null once detached), and null for any other owner or a cleared reference.
     */
    private val hostActivity: FragmentActivity?
        get() {
            val lifecycleOwner: LifecycleOwner = lifecycleOwnerRef.get() ?: return null
            return if (lifecycleOwner is FragmentActivity) {
                lifecycleOwner
            } else if (lifecycleOwner is Fragment) {
                lifecycleOwner.activity
            } else {
                null
            }
        }

    /**
     * Returns true when the event was consumed. Events named neither "system_event" nor
     * "business_event" keep handled = true and are never forwarded. For example, a system event
     * whose event_name is "popPage" finishes the activity and returns true, while an unknown
     * event_name makes handleSystemEvent return false and triggers forwarding.
     */
    override fun handleEvent(event: EngineEvent): Boolean {
        return try {
            var handled = true
            if ("system_event" == event.name) {
                handled = handleSystemEvent(event.params)
            } else if ("business_event" == event.name) {
                handled = handleBusinessEvent(event.params)
            }
            if (!handled) {
                // If the owner has been collected, handled (false here) is returned without
                // forwarding.
                val ownerRef: LifecycleOwner = lifecycleOwnerRef.get() ?: return handled
                val fragment: Fragment? = if (ownerRef is Fragment) ownerRef else null
                val fragmentListener: FlutterEventListener? =
                    if (null != fragment) fragment as? FlutterEventListener else null
                val activity: FragmentActivity? = hostActivity
                val activityListener: FlutterEventListener? =
                    if (null != activity) activity as? FlutterEventListener else null
                // The Fragment gets the first chance; the activity is asked only if the Fragment
                // declines or is not a listener. When the owner is the activity itself, only the
                // activity listener exists.
                val result = fragmentListener?.handleEvent(event) ?: false
                if (result) {
                    return result
                }
                if (null != activityListener) {
                    return activityListener.handleEvent(event)
                }
                return false
            }
            handled
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Returns false only for an unrecognised event_name. A missing host activity or an empty
     * event_name returns true, which also stops forwarding in handleEvent.
     */
    private fun handleBusinessEvent(paramsMap: Map<*, *>): Boolean {
        val activity = hostActivity ?: return true
        val eventName = paramsMap["event_name"] as String?
        if (eventName.isNullOrEmpty()) {
            return true
        }
        assert(eventName != null)
        when (eventName) {
            "jumpPageInSchema" -> {//native内部进行跳页
                val url = paramsMap["url"] as String?
                UrlRouter.openUrl(activity, url)
                return true
            }
            "openTaoBaoByLink" -> {//打开淘宝链接
                val taoBaoLink = paramsMap["link"] as String?
                if (!taoBaoLink.isNullOrEmpty()) taoBaoLink?.let {
                    TaobaoLauncher.openTaobao(
                        activity, it
                    )
                }
                return true
            }
            "jumpTransformLinkPage" -> {//链接转换tab
                // moduleName falls back to "app" when the host activity is not a BaseActivity.
                val commodityLink = paramsMap["inputLink"] as String?
                val moduleActivity = activity as? BaseActivity
                val moduleName =
                    if (null == moduleActivity) "app" else moduleActivity.publicModuleName
                EventBus.getDefault().post(TabSwitchEvent(commodityLink, 1, moduleName))
                return true
            }
            "shareTkl" -> {
                val tkl = paramsMap["tkl"] as String?
                if (!tkl.isNullOrEmpty()) {
                    shareLink(tkl)
                }
                return true
            }
            "productRecommend" -> {//商详分享
                shareProduct(paramsMap)
                return true
            }
        }
        return false
    }

    @LoginRequired
    private fun shareProduct(paramsMap: Map<*, *>) {
        try {
            // A missing id ends the method quietly. A missing or non-Int productType makes the
            // cast throw, and the catch below swallows that, so no ShareRequest is posted.
            val id = paramsMap["id"] as String? ?: return
            val productType = paramsMap["productType"] as Int
            // Example: {"id":"42","productType":1} posts createRangeType(42, 0, -1). Type 3 posts
            // createTimeRange(42, 0), and any other type sends the raw string id to
            // createTextType. A non-numeric id fails at toLong and is swallowed.
            if (productType == 1) {
                EventBus.getDefault()
                    .post(ShareRequest.createRangeType(id.toLong(), 0, -1))
            } else if (productType == 3) {
                EventBus.getDefault()
                    .post(ShareRequest.createTimeRange(id.toLong(), 0))
            } else {
                EventBus.getDefault()
                    .post(ShareRequest.createTextType(id, -1))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The link is copied to the clipboard before the dialog opens, so it is already there whatever
     * the user picks in the dialog.
     */
    private fun shareLink(link: String?) {
        val activity = hostActivity ?: return
        ClipboardUtils.copyText(activity, link)
        ShareLinkDialog.newInstance().apply {
            setShareInfo(0, link)
            show(activity.supportFragmentManager)
        }
    }

    /**
     * Same contract as handleBusinessEvent: true when claimed, when there is no activity, or when
     * event_name is empty; false only for unknown names.
     */
    private fun handleSystemEvent(paramsMap: Map<*, *>): Boolean {
        val activity = hostActivity ?: return true
        val eventName = paramsMap["event_name"] as String?
        if (eventName.isNullOrEmpty()) {
            return true
        }
        assert(eventName != null)
        when (eventName) {
            "jumpPageInSchema" -> {
                val url = paramsMap["url"] as String?
                UrlRouter.openUrl(activity, url)
                return true
            }
            "get_image_album" -> {
                openAlbum(activity)
                return true
            }
            "open_setting_page" -> {
                // The action string is the platform's application-details settings action, and the
                // package URI points it at this app's own entry.
                val localIntent = Intent()
                localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                localIntent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(localIntent)
                return true
            }
            "cleanCache" -> {//清除缓存
                cleanCache()
                return true
            }
            "popPage" -> {//返回上一界面
                activity.finish()
                return true
            }
            "flutterGetCache" -> {//从native获取缓存大小
                // The cache size goes back as a separate "get_datas_cache" event carrying
                // {"cache": size}, not as a method-call result, so the Dart side must listen for
                // that event.
                val data = HashMap<String, Any>()
                val localCache = CacheUtils.getInstance().getCacheSize(
                    activity.applicationContext
                )
                data["cache"] = localCache
                mjEventChannel.sendEvent("get_datas_cache", data) //返回给flutter侧
                return true
            }
            "popupWaterWall" -> {
                val key = paramsMap["safeKey"] as String?
                EventBus.getDefault().post(TextEvent(key))
                return true
            }
            "nativePushFlutterVC" -> { //native -> flutter
                // "style" is merged into the params map only when both are present, which mutates
                // the map received from Flutter.
                val flutterUrl = paramsMap["viewName"] as String?
                val param = paramsMap["params"] as MutableMap<String, Any>?
                val style = paramsMap["style"] as String?
                if (style != null && param != null) param["style"] = style
                Router.open(flutterUrl, param)
                return true
            }
            "bindTbk" -> {//绑定淘宝客
                // Only a BaseShareActivity can bind. On completion the callback refreshes the
                // stored bind flag through sendLoginStatus.
                if (activity is BaseShareActivity) {
                    activity.share.bindThen({
                        sendLoginStatus()
                    }, 30, "checkin")
                }
                return true
            }
            "track" -> {
                TrackHelper.track(
                    paramsMap["routerName"] as String?,
                    paramsMap["moduleName"] as String?,
                    paramsMap["key"] as String?
                )
                return true
            }
            "lickOff" -> {
                EventBus.getDefault().post(AccountSyncEvent())
                return true
            }
            "crashReport" -> {
                // Forwards the Dart error text and stack trace under the fixed name
                // "FlutterException".
                CrashReport.postException(
                    4,
                    "FlutterException",
                    paramsMap["error"] as String?,
                    paramsMap["stackTrace"] as String?,
                    null
                ) // 自定义上报接口
                return true
            }
            "popToLoginPage" -> {
                // 清除用户信息
                UserSession2.getInstance().logout()
                // Both the session and the chat repository are logged out before the login screen
                // opens. The current activity is left running.
                ChatRepository.getInstance().logout()
                activity.startActivity(Intent(activity, LoginGuideActivity2::class.java))
                return true
            }
            "showShareView" -> {
                showSharePanel(paramsMap)
                return true
            }
        }
        return false
    }

    /**
     * Looks up the activity again when the thread actually runs and skips clearing if it is gone
     * by then.
     */
    private fun clearGlideCache(providerRef: MethodChannelProvider) {
        val activity = providerRef.hostActivity ?: return
        Glide.get(activity.applicationContext).clearDiskCache()
    }

    private fun cleanCache(): Boolean {
        return try {
            // Glide's clearDiskCache must not run on the main thread, hence the new thread. The
            // true result only means the thread started, not that clearing finished.
            Thread { clearGlideCache(this) }.start()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Stores 1 when the session reports a primary account and 0 otherwise.
     */
    private fun sendLoginStatus() {
        val isBindTb = UserSession2.getInstance().isPrimaryAccount
        UserInfoProvider.getInstance().setIsBindTbk(if (isBindTb) 1 else 0)
    }

    private fun showSharePanel(paramsMap: Map<*, *>) {
        val activity = hostActivity ?: return
        val sharePanel = SharePanel()
        // Kotlin's toString on a null value yields the text "null", so a missing key becomes the
        // literal string "null" rather than an empty field.
        sharePanel.setIcon(paramsMap["icon"].toString())
        sharePanel.setTitle(paramsMap["title"].toString())
        sharePanel.setDesc(paramsMap["desc"].toString())
        sharePanel.setWebpageUrl(paramsMap["url"].toString())
        sharePanel.setShareType(2)
        NormalShareDialog.newInstance(sharePanel, true).show(activity.supportFragmentManager)
    }

    /**
     * Null when Dart reports an error or does not implement "getEngineId".
     */
    suspend fun getEngineId(): Int? {
        return invokeMethod<Int>("getEngineId")
    }

    /**
     * The cast to T is unchecked because T is erased, so a mismatched reply fails only where the
     * caller uses the value. Error and notImplemented both resume with null, so callers cannot
     * tell them apart from a real null result.
     */
    suspend fun <T> invokeMethod(
        method: String?,
        arguments: Any? = null
    ): T? {
        return suspendCoroutine { continuation ->
            channel.invokeMethod(method, arguments, object : MethodChannel.Result {
                override fun success(result: Any?) {
                    continuation.resume(result as T)
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    continuation.resume(null)
                }

                override fun notImplemented() {
                    continuation.resume(null)
                }
            })
        }
    }

    /**
     * Opens the image picker when both storage permissions are held. Otherwise a consent dialog
     * appears, and confirming leads to the settings page, a runtime request or a toast, depending
     * on the rationale state.
     */
    private fun openAlbum(activity: FragmentActivity) {
        val rxPermissions = RxPermissions(activity)
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
            && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            val galleryIntent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            activity.startActivityForResult(galleryIntent, 12)
        } else {
            // Captured before the dialog is shown. It decides on confirm whether to send the user
            // straight to settings instead of asking again.
            val shouldShowRequestPermissionRationale: Boolean =
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ConfirmDialogFragment.newBuilder()
                .setTitle("“悦家“想访问您的存储权限")
                .setContent("为了读取相册图片进行搜图，“悦家”想访问您的设备存储")
                .setCancelText("取消")
                .setConfirmText("同意并设置")
                .setButtonListener(object : ConfirmDialogFragment.ButtonListener {
                    override fun onConfirm() {
                        if (shouldShowRequestPermissionRationale) {
                            val localIntent = Intent()
                            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                            localIntent.data = Uri.fromParts(
                                "package",
                                activity.applicationContext.packageName, null
                            )
                            activity.startActivity(localIntent)
                        } else {
                            // The "hasRequestAlbum" preference is written after every answer,
                            // whether granted or denied.
                            rxPermissions.request(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                                .subscribe({ aBoolean: Boolean ->
                                    PrefsUtils.putBoolean(
                                        activity.applicationContext, "hasRequestAlbum", true
                                    )
                                    if (aBoolean) {
                                        val intent = Intent(
                                            Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                        )
                                        intent.setDataAndType(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            "image/*"
                                        )
                                        activity.startActivityForResult(intent, 12)
                                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                            activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        )
                                    ) {
                                        // Denied, but the system would still show a rationale, so
                                        // the user is only reminded with a toast.
                                        ToastUtils.showToast(
                                            activity,
                                            "“悦家”需要获取您的设备存储权限",
                                            ToastUtils.ToastType.NORMAL
                                        )
                                    } else {
                                        // Denied with no rationale, which typically means the
                                        // system will no longer show the prompt, so app settings
                                        // is the only way left to grant access.
                                        val settingsIntent = Intent()
                                        settingsIntent.action =
                                            "android.settings.APPLICATION_DETAILS_SETTINGS"
                                        settingsIntent.data = Uri.fromParts(
                                            "package",
                                            activity.applicationContext.packageName, null
                                        )
                                        activity.startActivity(settingsIntent)
                                    }
                                })
                        }
                    }

                    override fun onCancel() {}
                })
                .build()
                .show(activity.supportFragmentManager)
        }
    }

    companion object {}

    init {
        lifecycleOwnerRef = WeakReference<LifecycleOwner?>(lifecycleOwner)
        // The channel name must match the one the Dart side opens, or calls in either direction go
        // unanswered.
        channel = MethodChannel(messenger, "mj_channel")
        mjEventChannel = FlutterEventBridge(channel)
        lifecycleOwner.getLifecycle()
            .addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event
                ) {
                    // The observer is registered only on this owner, so ON_DESTROY here means the
                    // owner is being torn down and the bridge's handler is released with it.
                    if (source == lifecycleOwner && event == Lifecycle.Event.ON_DESTROY) {
                        mjEventChannel.clearHandler()
                    }
                }
            })
    }
}
