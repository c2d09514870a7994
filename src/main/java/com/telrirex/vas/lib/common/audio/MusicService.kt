package com.telrirex.vas.lib.common.audio

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

/**
 * The service that keeps the app's audio work (the order's service recording) going while the
 * app is in the background: each start asks for the current order to record.
 */
class MusicService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AudioRecorderManager.requestCurrentAudioOrder()
        return START_STICKY
    }

    override fun onDestroy() {
        AudioRecorderManager.stopRecording()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startService(Intent(context, MusicService::class.java))
        }
    }
}
