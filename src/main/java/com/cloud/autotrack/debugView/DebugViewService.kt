package com.cloud.autotrack.debugView

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.cloud.autotrack.debugView.plugin.Plugin
import com.cloud.autotrack.tracer.util.TraceLogger
import com.elrobex.night.StringDecoder

class DebugViewService : Service() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, DebugViewService::class.java)
        }
    }

    private val binder = LocalBinder()

    private var plugins: List<Plugin<*>> = ArrayList()

    private var started: Boolean = false

    private var callback: DebugViewCallback? = null

    override fun onCreate() {
        TraceLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        TraceLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
        stopSelf()
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onDestroy() {
        TraceLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
        stop()
        callback?.onServiceDestroyed()

    }

    /**
     * Attaches the callback, takes its plugins and notifies it.
     */
    fun setCallback(callback: DebugViewCallback?) {
        this.callback = callback
        this.plugins = this.callback?.getPlugins() ?: this.plugins
        this.callback?.onServiceConnected()
    }

    fun start() {
        if (!started) {
            plugins.forEach {
                it.start()
            }
            started = true
        }
    }

    fun stop() {
        if (started) {
            plugins.forEach {
                it.stop()
            }
            started = false
        }
    }

    /**
     * Binder that gives clients direct access to this service.
     */
    inner class LocalBinder : Binder() {
        fun getService(): DebugViewService {
            return this@DebugViewService
        }
    }

}
