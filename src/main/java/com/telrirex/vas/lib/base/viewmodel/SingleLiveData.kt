package com.telrirex.vas.lib.base.viewmodel

import java.util.concurrent.atomic.AtomicBoolean

import library.ey0
import library.g51
import library.yo0

class SingleLiveData<T> : ey0<T>() {

	private val mPending = AtomicBoolean(false)

	override fun observe(owner: yo0, observer: g51<in T>) {
		// Wraps the observer so only the first delivery after a setValue passes through; later
		// re-deliveries of the same value are dropped.
		super.observe(owner, g51 { o ->
			if (mPending.compareAndSet(true, false)) {
				observer.a(o)
			}
		})
	}

	override fun setValue(o: T?) {
		// The flag must be set before super.setValue, or the synchronous dispatch would see false
		// and skip the value.
		mPending.set(true)
		super.setValue(o)
	}

	/**
	 * 用于手动触发 setValue 通知 Observer 刷新数据
	 */
	fun call() {
		// Posts null, so observers must accept a null value.
		value = null
	}
}
