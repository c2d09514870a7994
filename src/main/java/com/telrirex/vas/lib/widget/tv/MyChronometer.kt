package com.telrirex.vas.lib.widget.tv

import android.content.Context
import android.util.AttributeSet
import android.widget.Chronometer

/**
 * A chronometer the count-downs drive: its tick listener writes the text of each second.
 */
class MyChronometer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Chronometer(context, attrs) {
    /**
     * All three start names and both stop names do the same thing.
     */
    fun startCounting() = start()
    fun startTick() = start()
    fun startTicking() = start()
    fun stopCounting() = stop()
    fun stopTick() = stop()
}
