/*
 * Hosts TakeOrderDetailFragment. It passes the fragment the order and task numbers received from
 * the launching intent. Activity results are forwarded recursively to every fragment and its child
 * fragments. Back-button presses either close the activity, pop a back-stack entry, or close every
 * activity tracked by ActivityStack. The hardware back key is intercepted separately in onKeyDown.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindActivity
import com.telrirex.vas.lib.module.v2.order.fragment.OrderDetailFragment
import com.telrirex.vas.lib.module.v2.order.fragment.TakeOrderDetailFragment
import library.ActivityPicGetBinding
import library.BundleKeys
import library.FragmentSwitcher
import library.ActivityStack
import library.ToastUtils

class TakeOrderDetailActivity: BaseDataBindActivity<ActivityPicGetBinding>() {
    var mTaskNo: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_pic_get
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Either extra may be null; it is passed to the fragment unchanged.
        val orderNo = this@TakeOrderDetailActivity.intent?.getStringExtra(BundleKeys.orderNoKey())
        //            获取上个页面传递过来的参数
        mTaskNo = this@TakeOrderDetailActivity.intent?.getStringExtra(BundleKeys.taskNoKey())
        val takeOrderDetailFragment = TakeOrderDetailFragment()
        // The tag is the simple name of OrderDetailFragment, although the fragment added is a
        // TakeOrderDetailFragment, so lookups by this tag find the latter.
        val tag = OrderDetailFragment::class.java.simpleName

        val bundle = Bundle()
        bundle.putString(BundleKeys.orderNoKey(), orderNo)
        bundle.putString(BundleKeys.taskNoKey(), mTaskNo)
        takeOrderDetailFragment.arguments = bundle
        FragmentSwitcher.replace(
            supportFragmentManager.beginTransaction(),
            takeOrderDetailFragment,
            R.id.framelayout,
            tag
        )
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //        将结果分发到各fragment及其子fragment的onActivityResult中
        for (i2 in supportFragmentManager.fragments.indices) {
            // Only top-level fragments are listed here; dispatchActivityResult walks down into
            // their children.
            val fragment = supportFragmentManager.fragments[i2]
            //            递归分发给子fragment
            dispatchActivityResult(fragment, requestCode, resultCode, data)
        }
    }

    /**
     * Depth-first: the fragment gets the result before each of its child subtrees, and null child
     * entries are skipped.
     */
    private fun dispatchActivityResult(
        fragment: Fragment,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        fragment.onActivityResult(requestCode, resultCode, data)
        val list = fragment.childFragmentManager.fragments
        for (fragment1 in list) {
            if (fragment1 != null) {
                dispatchActivityResult(fragment1, requestCode, resultCode, data)
            }
        }
    }


    /**
     * 点击返回按钮
     */
    override fun onBackPressed() {
        // The check looks at the last fragment in the manager's list, not at the back stack.
        val fLSize = supportFragmentManager.fragments.size
        //if the top fragment is the order detail page, finish the activity
        if (fLSize > 0 && supportFragmentManager.fragments[fLSize - 1] is TakeOrderDetailFragment) {
            this.finish()
        } else {
            // otherwise pop the back stack, or exit when no more entries are left
            if (supportFragmentManager.backStackEntryCount > 1) {
                // For example, with 2 back-stack entries one is popped; with 0 or 1, every
                // activity in ActivityStack is finished along with this one.
                supportFragmentManager.popBackStack()
            } else {
                ActivityStack.getInstance().finishAll()
                finish()
            }
        }
    }

    /**
     * 按下手机按键触发
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For the back key a toast is shown and false is returned without calling super, so the
        // base key-down handling for back is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.showToastMessage("请点击返回按钮退出")
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

}
