/*
 * Runs a foreground service that owns the ECG sensor SDK session and relays its events to the rest
 * of the app. onCreate creates the notification channel, starts the service in the foreground and
 * initialises the SDK with a ServiceHandler, so every SDK callback arrives as a Message in
 * handleMessage. onStartCommand turns intent actions into scan, connect and disconnect calls, and
 * connect looks devices up in scanResults, which the handler fills. The handler republishes events
 * through EventBus, tracks battery and heart rate, and batches raw ECG packets into compressed hex
 * files that are handed to a WorkManager upload. buildNotification renders the status text from
 * batteryLevel, startTime and the connection event, and showNotification posts it.
 */
package com.dralafen

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils

import androidx.core.graphics.drawable.IconCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.melnovio.cherosdk.ChMsg
import com.melnovio.cherosdk.ChSdkManager
import com.melnovio.cherosdk.bluetooth.ChScanResult
import com.melnovio.cherosdk.ecg.model.ChEcgOriginData
import com.melnovio.cherosdk.ecg.model.ChEcgSmoothedData
import com.melnovio.cherosdk.ecg.model.ChHeartRate
import app.model.Battery
import app.model.BleConnectStatus
import app.model.DeviceEntity
import app.model.ECGData
import app.model.ECGPacket
import app.model.HeartRateEvent
import app.util.AppPrefs
import app.util.FileUtils
import app.util.LocationFinder
import app.util.bytes2Hex
import com.dralafen.x1.R
import com.pellavex.dralafen.App
import com.pellavex.dralafen.network.UploadWorker
import com.pellavex.dralafen.ui.MainActivity

import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.zip.Deflater

import androidx.core.app.NotificationCompat

import org.greenrobot.eventbus.EventBus

/**
 * Keeps its state in public fields so the nested ServiceHandler can read and update it through a
 * weak reference.
 */
class ECGService : Service() {
    /**
     * Last heart rate published. The handler posts a HeartRateEvent only when a new reading
     * differs, so a first reading of 0 is never posted while the service exists.
     */
    var heartRate = 0
    /**
     * Last battery level. It is shown in the notification text and, like heartRate, is used to
     * drop repeated readings.
     */
    var batteryLevel = 0
    /**
     * Set in onCreate before the first notification is built. It serves as the notification time
     * for every update except connect and disconnect events.
     */
    var startTime = 0L
    /**
     * Written by the handler and read by onStartCommand. Both run on the main thread, because the
     * handler's looper is the one that first creates it in onCreate.
     */
    val scanResults = ArrayList<ChScanResult>()
    /**
     * Handler() with no argument binds to the current thread's looper. The first access is in
     * onCreate, on the main thread, so SDK messages are handled there.
     */
    private val handler by lazy {
        ServiceHandler(this)
    }

    /**
     * Not bindable: clients drive the service only through startService intents carrying the
     * actions in onStartCommand.
     */
    override fun onBind(intent: Intent): IBinder? {
        // 如果不需要绑定服务，返回null
        return null
    }

    /**
     * Counts raw ECG packets still to be buffered before the next upload. It starts at 2000, drops
     * by one per buffered packet, and the packet that finds it at 0 is appended last and triggers
     * the flush and reset.
     */
    var sampleCountdown = 2000
    /**
     * Holds one ECGPacket.toString() line per raw packet. On flush, a header line is inserted at
     * index 0, and the buffer is cleared only after the upload is enqueued.
     */
    val ecgBuffer = StringBuilder()

    override fun onCreate() {
        super.onCreate()
        // Must be assigned before buildNotification runs, because the first notification uses it
        // as its time.
        startTime = System.currentTimeMillis()
        // 创建通知渠道（适用于 Android 8.0 及更高版本）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id "my_channel" must match the one passed to Notification.Builder in
            // buildNotification. Low importance keeps the ongoing notification silent.
            val serviceChannel = NotificationChannel(
                "my_channel",
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_LOW
            )

            val manager = getSystemService(NotificationManager::class.java)
            manager!!.createNotificationChannel(serviceChannel)
        }
        // 构建通知并启动前台服务
        startForeground(1, buildNotification(0))
        // Runs after startForeground. The handler passed here is the sink for every ChMsg event
        // that handleMessage dispatches.
        ChSdkManager.getInstance().init(handler, this, "APP_ID_PLACEHOLDER", "APP_SECRET_PLACEHOLDER")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the SDK session before leaving the foreground. No further handler messages are
        // expected once the service is gone.
        ChSdkManager.getInstance().release()
        stopForeground(true)
    }

    /**
     * Because of START_STICKY, the system may restart the service with a null intent. The action
     * is then null, so the else branch does nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 如果服务被启动执行一些操作
        when(intent?.action){
            "com.xiaobiaotie.ACTION_SCAN_START"-> {
                // The scan runs for a limited duration. Results arrive as MSG_SCAN_RESULT
                // messages, and a fresh scan clears the list on MSG_SCAN_START.
                ChSdkManager.getInstance().startScan(10000)
            }
            "com.xiaobiaotie.ACTION_SCAN_STOP"-> {
                ChSdkManager.getInstance().stopScan()
            }

            "com.xiaobiaotie.ACTION_CONNECT"-> {
                // Scanning stops before connecting. The pid extra is matched against every cached
                // result, so no match means no connect call, and a device listed more than once
                // gets a connect call for each entry.
                ChSdkManager.getInstance().stopScan()
                val pid = intent?.getStringExtra("pid")
                scanResults.forEach {
                    if(it.pid == pid){
                        ChSdkManager.getInstance().connect(it)
                    }
                }
            }

            "com.xiaobiaotie.ACTION_DISCONNECT"-> {
                ChSdkManager.getInstance().disConnect()
            }
            else->{

            }
        }


        // 返回值表示如果服务被系统杀死后的操作，START_STICKY 表示服务会尝试重新启动
        return START_STICKY
    }

    /**
     * Holds the service only weakly, so the SDK's reference to this handler does not keep a
     * destroyed service alive. When the reference is cleared, events are still posted to EventBus
     * but service state is not touched.
     */
    class ServiceHandler(service: ECGService) : Handler() {
        private val serviceRef = WeakReference(service)
        override fun handleMessage(msg: Message) {
            val service = serviceRef.get()
            // Each branch casts msg.obj to the payload type the SDK sends for that message code. A
            // mismatched payload would throw a ClassCastException here.
            when (msg.what) {
                //蓝牙相关事件
                // 扫描到设备
                ChMsg.MSG_SCAN_RESULT -> {
                    val result = msg.obj as ChScanResult
                    EventBus.getDefault().post(DeviceEntity(result.pid, result.name, result.mac))
                    // Results build up across scans and are cleared only on MSG_SCAN_START. ACTION_CONNECT
                    // looks devices up in this list.
                    service?.scanResults?.add(result)
                }
                // Clearing at scan start, rather than stop, keeps the previous scan's devices
                // available for ACTION_CONNECT until a new scan begins.
                ChMsg.MSG_SCAN_START -> {
                    EventBus.getDefault().post(BleConnectStatus(ChMsg.MSG_SCAN_START))
                    service?.scanResults?.clear()
                }
                ChMsg.MSG_SCAN_STOP -> {
                    EventBus.getDefault().post(BleConnectStatus(ChMsg.MSG_SCAN_STOP))
                }
                // 设备已连接
                ChMsg.MSG_CONNECTED -> {
                    // Notification id 2 is separate from the foreground notification (id 1), so
                    // connection notices do not replace the battery status.
                    EventBus.getDefault().post(BleConnectStatus(ChMsg.MSG_CONNECTED))
                    if (service != null) {
                        showNotification(service,2, ChMsg.MSG_CONNECTED )
                    }

                    // Monitoring starts only if it is not already running, so repeated
                    // MSG_CONNECTED messages do not restart the stream.
                    if (!ChSdkManager.getInstance().isMonitoring()){
                        ChSdkManager.getInstance().startMonitor()
                    }
                }
                ChMsg.MSG_CONNECTING -> {
                    EventBus.getDefault().post(BleConnectStatus(ChMsg.MSG_CONNECTING))
                }
                // 设备断开：响铃、振动并提示
                ChMsg.MSG_DISCONNECTED -> {
                    // Plays the default notification sound once. The player releases itself on
                    // completion, and any failure in setting it up is printed and skipped so the
                    // vibration and notification still happen.
                    val app = App.getInstance()
                    try {
                        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        val player = MediaPlayer()
                        player.setDataSource(app, defaultUri)
                        val builder = AudioAttributes.Builder()
                        builder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        builder.setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                        builder.setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                        player.setAudioAttributes(builder.build())
                        player.isLooping = false
                        player.setOnCompletionListener { it.release() }
                        player.prepare()
                        player.start()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // Vibrates for 1000 milliseconds, using VibrationEffect on API 26 and above
                    // and the older duration overload below that.
                    val vibrator = App.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        vibrator.vibrate(1000)
                    }

                    if (service != null) {
                        showNotification(service,2, ChMsg.MSG_DISCONNECTED)
                    }
                    EventBus.getDefault().post(BleConnectStatus(ChMsg.MSG_DISCONNECTED))

                    // Stops monitoring on disconnect so a later MSG_CONNECTED can start it again.
                    if (ChSdkManager.getInstance().isMonitoring()){
                        ChSdkManager.getInstance().stopMonitor()
                    }
                }
                // 电量
                ChMsg.MSG_BATTERY -> {
                    // If the service is gone, the event is always posted. Otherwise it is posted
                    // only on change, and id 1 redraws the foreground notification with the new
                    // "电量值" text.
                    val level = msg.obj as Int
                    if(service ==null || level != service.batteryLevel){
                        service?.batteryLevel = level
                        if (service != null) {
                            showNotification(service, 1,0)
                        }
                        EventBus.getDefault().post(Battery(level))
                    }
                }
                // 心率
                ChMsg.MSG_ECG_HR -> {
                    // Uses the same change-only rule as battery: a repeated heart rate produces no
                    // event.
                    val result = msg.obj as ChHeartRate
                    if(service ==null || result.heartRate != service.heartRate){
                        service?.heartRate = result.heartRate
                        EventBus.getDefault().post(HeartRateEvent(result.heartRate))
                    }
                }
                //心电数据
                ChMsg.MSG_ECG_ORIGIN_RAW -> {
                    // Packets are buffered only while the service exists. For example, the
                    // countdown starts at 2000, 2000 packets are appended while counting down to
                    // 0, and the 2001st is appended during the flush, so each file carries 2001
                    // packet lines.
                    val result = msg.obj as ChEcgOriginData
                    val ecg = ECGPacket(result.time,result.sn,result.signal,result.isInit,result.values)
                    if(service !=null){
                        val ecgStr = ecg.toString()
                        when(service.sampleCountdown){
                            0->{
                                val app = App.getInstance()
                                val data = AppPrefs.getTokenResult(app)
                                // With no stored token result this returns before the reset below,
                                // so the countdown stays at 0 and the next packet tries the flush
                                // again.
                                var userId = data?.data?.uniqueId ?: return
                                // The current packet is appended before the header is inserted, so
                                // the header stays the first line.
                                service.ecgBuffer.appendln(ecgStr)
                                // Device name, pid and location come from app preferences and the
                                // last known location. Each may be null and then appears as the
                                // text "null" in the header.
                                val deviceName = AppPrefs.getPreference(App.getInstance(), "KEY_DEVICE_NAME")
                                val devicePid = AppPrefs.getDevicePid(App.getInstance())
                                val location = LocationFinder.getLastLocation(App.getInstance())
                                val latitude = location?.latitude?.toString()
                                val location1 = LocationFinder.getLastLocation(App.getInstance())
                                val longitude = location1?.longitude?.toString()
                                // Header layout is
                                // "@@userId@@deviceName@@devicePid@@longitude@@latitude" followed
                                // by a newline. Longitude comes before latitude.
                                val extra = "@@$userId@@$deviceName@@$devicePid@@$longitude@@$latitude\n"
                                service.ecgBuffer.insert(0,extra)
                                // The name is the MD5 of the current millisecond time concatenated
                                // with a random seven-digit number, with ".txt" appended. This
                                // makes collisions between flushes unlikely.
                                val fileName = "${FileUtils.md5("${System.currentTimeMillis()}${(1000000..9999999).random()}")}.txt"
                                //压缩心电数据
                                val bytes = service.ecgBuffer.toString().toByteArray()
                                val deflater = Deflater()
                                deflater.reset()
                                deflater.setInput(bytes)
                                deflater.finish()
                                // Starts as the uncompressed bytes. If deflating throws, those raw
                                // bytes are what get hex-encoded and written.
                                var compressedData = bytes
                                val bos = ByteArrayOutputStream(bytes.size)
                                try {
                                    val buf = ByteArray(1024)
                                    // Drains the compressed output in chunks of up to 1024 bytes
                                    // until finish() has been fully honoured. Each chunk writes
                                    // only the count that deflate returned.
                                    while (!deflater.finished()) {
                                        bos.write(buf, 0, deflater.deflate(buf))
                                    }
                                    compressedData = bos.toByteArray()
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                } finally {
                                    try {
                                        bos.close()
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                                // Frees the Deflater's native memory whether or not compression
                                // succeeded.
                                deflater.end()
                                // Hex encoding produces two characters per byte, so the file is
                                // about twice the compressed size.
                                val hexText = compressedData.bytes2Hex()
                                val file = FileUtils.getCacheFile(
                                    service,
                                    "/upload/ecg/",
                                    fileName
                                )
                                // Overwrites any file of that name in the app cache under
                                // /upload/ecg/. The unique name makes an existing file unlikely.
                                file.writeText(hexText)
                                //启动文件上传后台服务
                                val inputData = workDataOf("filePath" to file.path,"fileName" to fileName)
                                val uploadWorkRequest = OneTimeWorkRequestBuilder<UploadWorker>()
                                    .setInputData(inputData)
                                    .build()

                                WorkManager.getInstance(service).enqueue(uploadWorkRequest)

                                // Resetting after enqueue starts the next batch. Any early return
                                // above this point leaves the countdown at 0, so the next packet
                                // tries the flush again.
                                service.sampleCountdown = 2000
                                service.ecgBuffer.setLength(0)
                            }
                            else->{
                                service.ecgBuffer.appendln(ecgStr)
                                service.sampleCountdown--
                            }
                        }
                    }
                }
                //心电波形
                ChMsg.MSG_ECG_RAW -> {
                    // Smoothed waveform samples are forwarded straight to subscribers for display
                    // and are not buffered or uploaded.
                    val result = msg.obj as ChEcgSmoothedData
                    val ecgData = ECGData(result.time,result.isLost,result.values)
                    EventBus.getDefault().post(ecgData)
                }
                ChMsg.MSG_INIT_RESULT -> {

                }
            }

            // Passes the message on after dispatch. The base Handler implementation does nothing
            // with it.
            super.handleMessage(msg)
        }
    }

    // 构建通知
    fun buildNotification(what:Int): Notification {
        // 创建一个通知，用于在状态栏显示服务正在运行
        val notificationIntent = Intent(this, MainActivity::class.java)


        // Tapping the notification opens MainActivity. FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        var mActions: ArrayList<NotificationCompat.Action> = ArrayList()
        var invisibleActions: ArrayList<NotificationCompat.Action> = ArrayList()
        var people: ArrayList<String> = ArrayList()
        var extras: Bundle? = null
        var mRemoteInputHistory: Array<CharSequence?>? = null
        var notification: Notification = Notification()
        notification.`when` = System.currentTimeMillis()
        notification.audioStreamType = -1

        // Default text shows the app name and the current batteryLevel. It applies to the
        // foreground notification and battery updates (what = 0).
        var contentTitle:CharSequence = "${getText(R.string.app_name)}正在为您的健康保驾护航"
        var contentText:CharSequence = "电量值: ${this.batteryLevel}"
        var  whenValue: Long = startTime


        // Only MSG_CONNECTED and MSG_DISCONNECTED change the text. They also replace the time shown with now, while other
        // values show the time the service started.
        when(what){
            ChMsg.MSG_DISCONNECTED->{
                whenValue = System.currentTimeMillis()
                contentText = "您的设备异常断开，正在尝试重新连接"
                contentTitle = "连接状态"
            }
            ChMsg.MSG_CONNECTED->{
                whenValue = System.currentTimeMillis()
                contentText = "您的设备已经恢复连接"
                contentTitle = "连接状态"
            }
        }
        // Caps both texts at 5120 characters by taking a prefix.
        if (contentTitle != null && contentTitle.length > 5120) {
            contentTitle = contentTitle.subSequence(0, 5120)
        }
        if (contentText != null && contentText.length > 5120) {
            contentText = contentText.subSequence(0, 5120)
        }

        // A freshly constructed Notification has zero or null in most fields. The builder chain
        // below therefore passes defaults for everything except time, icon, title, text and
        // content intent.
        notification.icon = R.mipmap.ic_launcher_app
        notification.`when` = whenValue
        mActions = ArrayList()
        val wearExtras: Bundle = Bundle()
        val builder: Notification.Builder
        // On API 26 and above, the builder must name an existing channel, and "my_channel" is
        // created in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = Notification.Builder(this, "my_channel")
        } else {
            builder = Notification.Builder(this)
        }

            builder.setWhen(notification.`when`).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags and Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce(
                    (notification.flags and Notification.FLAG_ONLY_ALERT_ONCE) != 0
                ).setAutoCancel((notification.flags and Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults).setContentTitle(contentTitle).setContentText(contentText)
                .setContentInfo(null).setContentIntent(pendingIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags and Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(null as Bitmap?).setNumber(0)
                .setProgress(0, 0, false)
            builder.setSubText(null).setUsesChronometer(false).setPriority(0)

        for (action in mActions) {
            val icon: IconCompat? = action.iconCompat
            val actionBuilder: Notification.Action.Builder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                actionBuilder = Notification.Action.Builder(icon?.toIcon(), null, null)
            } else {
                actionBuilder = Notification.Action.Builder(icon?.resId ?: 0, null, null)
            }
            val actionExtras = Bundle()
            actionExtras.putBoolean("android.support.allowGeneratedReplies", false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                actionBuilder.setAllowGeneratedReplies(false)
            }
            actionExtras.putInt("android.support.action.semanticAction", 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                actionBuilder.setSemanticAction(0)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                actionBuilder.setContextual(false)
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", false)
            actionBuilder.addExtras(actionExtras)
            builder.addAction(actionBuilder.build())
        }
        // Shows the when value, so the time set above is visible: start time, or now for
        // connection events.
        builder.setShowWhen(true)
        builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null)
        builder.setCategory(null).setColor(0).setVisibility(0).setPublicVersion(null)
            .setSound(notification.sound, notification.audioAttributes)
        for (p in people) {
            builder.addPerson(p)
        }
        if (invisibleActions.size > 0) {
            extras = Bundle()
            var actionExtrasBundle: Bundle? = extras.getBundle("android.car.EXTENSIONS")
            if (actionExtrasBundle == null) {
                actionExtrasBundle = Bundle()
            }
            val invisibleBundle: Bundle = Bundle()
            for (i in invisibleActions.indices) {
                invisibleBundle.putBundle(i.toString(), invisibleActions.get(i).extras)
            }
            actionExtrasBundle.putBundle("invisible_actions", invisibleBundle)
            extras.putBundle("android.car.EXTENSIONS", actionExtrasBundle)
            wearExtras.putBundle("android.car.EXTENSIONS", actionExtrasBundle)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setExtras(extras).setRemoteInputHistory(mRemoteInputHistory)
        }
        // On API 26 and above, sound, lights and vibration are cleared on the builder, and the
        // channel's settings govern alerting. The literal id is non-empty, so this always runs
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setBadgeIconType(0).setShortcutId(null).setTimeoutAfter(0).setGroupAlertBehavior(0)
            if (!TextUtils.isEmpty("my_channel")) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setAllowSystemGeneratedContextualActions(true)
            builder.setBubbleMetadata(null)
        }
        // On API 24 and above, the built notification is returned as is. Older versions attach
        // wearExtras as the builder extras first.
        val sdk = Build.VERSION.SDK_INT
        if(sdk>=Build.VERSION_CODES.O) {
            notification = builder.build()
        } else if(sdk>=Build.VERSION_CODES.N) {
            notification = builder.build()
            if (0 != 0) {
                if (notification.group != null && notification.flags and Notification.FLAG_GROUP_SUMMARY != 0 && 0 == 2) {
                    notification.sound = null
                    notification.vibrate = null
                    notification.defaults = notification.defaults and Notification.DEFAULT_SOUND.inv()
                    notification.defaults = notification.defaults and Notification.DEFAULT_VIBRATE.inv()
                }
                if (notification.group != null && notification.flags and Notification.FLAG_GROUP_SUMMARY == 0 && 0 == 1) {
                    notification.sound = null
                    notification.vibrate = null
                    notification.defaults = notification.defaults and Notification.DEFAULT_SOUND.inv()
                    notification.defaults = notification.defaults and Notification.DEFAULT_VIBRATE.inv()
                }
            }
        } else {
            builder.setExtras(wearExtras)
            notification = builder.build()
            if (0 != 0) {
                if (notification.group != null && notification.flags and Notification.FLAG_GROUP_SUMMARY != 0 && 0 == 2) {
                    notification.sound = null
                    notification.vibrate = null
                    notification.defaults = notification.defaults and Notification.DEFAULT_SOUND.inv()
                    notification.defaults = notification.defaults and Notification.DEFAULT_VIBRATE.inv()
                }
                if (notification.group != null && notification.flags and Notification.FLAG_GROUP_SUMMARY == 0 && 0 == 1) {
                    notification.sound = null
                    notification.vibrate = null
                    notification.defaults = notification.defaults and Notification.DEFAULT_SOUND.inv()
                    notification.defaults = notification.defaults and Notification.DEFAULT_VIBRATE.inv()
                }
            }
        }

        return notification
    }



    companion object{
        /**
         * Rebuilds the notification for the given event and posts it under the id. Id 1 replaces
         * the foreground notification started in onCreate, and any other id adds a separate one.
         */
        fun showNotification(service: ECGService,notificationId:Int,what:Int){
            val notification = service.buildNotification(what)
            (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId, notification)

        }
    }

}
