/*
 * LiveData that delivers each value once: setValue raises a shared pending flag, and each wrapped
 * observer forwards only if it atomically clears that flag, so one observer gets each value.
 */
package com.telrirex.vas.lib.base.viewmodel

import java.util.concurrent.atomic.AtomicBoolean

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner

class SingleLiveData<T> : MutableLiveData<T>() {

	private val mPending = AtomicBoolean(false)

	override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
		super.observe(owner, Observer { o ->
			if (mPending.compareAndSet(true, false)) {
				observer.onChanged(o)
			}
		})
	}

	override fun setValue(o: T?) {
		mPending.set(true)
		super.setValue(o)
	}

	/**
	 * 用于手动触发 setValue 通知 Observer 刷新数据
	 */
	fun call() {
		// Observers receive null here, so they must accept it.
		setValue(null as T)
	}
}
