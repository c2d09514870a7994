/*
 * Decides whether a usable location exists, reading the shared AppConstants.currentLocation and
 * currentOrder. A location counts as usable only when its address is non-empty and its latitude is
 * above zero. checkAddressLocation reports failure and shows a settings prompt. checkStoreLocation
 * and syncStoreLocation always report success. syncStoreLocation also copies the device location
 * into the current order when the order has none.
 */
package com.telrirex.vas.lib.module.v2.order.helper

import android.content.Context
import android.text.TextUtils
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import library.AppConstants
import library.SettingsNavigator

/**
 * GPS定位信息帮助类
 */
object GpsTipHelper {
    /**
     * 已获取到位置信息
     */
    interface LocationCallback {
        /**
         * 获取完成
         *
         * @param isCompleted 是否成功
         */
        fun onResult(isCompleted: Boolean)
    }

    /**
     * 显示授权弹框
     */
    private fun reqOnceLocationAndDialog(context: Context) {
        // The right button opens this app's settings page. The text asks the user to enable
        // location and then restart the app.
        BaseDialogWindow.create(context)
            .setRightButton("去开启权限") { SettingsNavigator.openAppDetailsSettings(context) }
            .setContent("尊敬的用户您好，由于作业中的图片上传必须获取当前地理位置进行水印显示，防止订单作假。\n(开启位置信息开关和权限后,杀死app重新打开)")
            .build()
            .showPopupWindow()
    }

    /**
     * 检查地址是否有位置信息(没有就提示打开定位权限)
     */
    fun checkAddressLocation(context: Context, callback: LocationCallback?) {
        val address = AppConstants.currentLocation.address
        val lat = AppConstants.currentLocation.latitude
        // A latitude of zero or below counts as missing, as does an empty or null address.
        if (!TextUtils.isEmpty(address) && lat > 0) {
            callback?.onResult(true)
        } else {
            // The callback runs before the dialog appears, so it never reflects the user's choice.
            callback?.onResult(false)
            reqOnceLocationAndDialog(context)
        }
    }

    /**
     * 检查订单地址是否有地址
     */
    fun checkStoreLocation(orderInfoModel: OrderInfoModel, context: Context, callback: LocationCallback?) {
        val storeAddress = orderInfoModel.storeAddress
        val storeLatitude = orderInfoModel.latitude
        if (!TextUtils.isEmpty(storeAddress) && storeLatitude > 0) {
            callback?.onResult(true)
        } else {
            if (!TextUtils.isEmpty(AppConstants.currentLocation.address) && AppConstants.currentLocation.latitude > 0) {
            }
            // Reached whether or not either location is usable, so the callback here always gets
            // true.
            callback?.onResult(true)
        }
    }

    /**
     * 同步订单位置
     */
    fun syncStoreLocation(context: Context, callback: LocationCallback?) {
        val storeAddress = AppConstants.currentOrder.storeAddress
        val storeLatitude = AppConstants.currentOrder.latitude
        if (!TextUtils.isEmpty(storeAddress) && storeLatitude > 0) {
            callback?.onResult(true)
        } else {
            //没有店铺地址就用当前地址
            if (!TextUtils.isEmpty(AppConstants.currentLocation.address) && AppConstants.currentLocation.latitude > 0) {
                // Mutates the shared current order, so later readers see the device address and
                // coordinates as the store location.
                AppConstants.currentOrder.storeAddress = AppConstants.currentLocation.address
                AppConstants.currentOrder.latitude = AppConstants.currentLocation.latitude
                AppConstants.currentOrder.longitude = AppConstants.currentLocation.longitude
            }
            callback?.onResult(true)
        }
    }
}
