/*
 * Base activity for screens that use data binding. `onCreate` registers the activity in
 * `ActivityStack` and styles the status bar. It then inflates `getLayoutId()` into `mDataBinding`
 * and only after that calls `initView`. `onDestroy` removes the activity from the stack again.
 */
package com.telrirex.vas.lib.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.telrirex.vas.lib.R
import com.gyf.immersionbar.ImmersionBar
import library.ActivityStack

/**
 * 基类
 */
abstract class BaseDataBindActivity<T : ViewDataBinding> : AppCompatActivity() {

    /**
     * dataBinding
     */
    lateinit var mDataBinding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().addActivity(this)
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .init()
        // The binding is assigned before `initView`, so subclasses may use `mDataBinding` there.
        // Reading it before this line throws, because it is `lateinit`.
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        initView(savedInstanceState)
    }

    /**
     * 获取布局id
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 初始化view
     */
    protected abstract fun initView(savedInstanceState: Bundle?)

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with `addActivity` in `onCreate`, so each destroyed screen leaves the stack.
        ActivityStack.getInstance().removeActivity(this)
    }
}
