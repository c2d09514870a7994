/*
 * Wraps runtime permission requests for location, phone calls, camera, storage, audio recording
 * and media images into one-call helpers that report through two small listener interfaces. Each
 * public method builds a permission list and usually creates a top tip window, showing it only
 * when the key permission is not yet held. It then passes the list to a builder from
 * PermissionUtils with a go-to-settings dialog and a result callback. The result handlers dismiss
 * any tip window and notify the listener. No state is kept between calls, and each call runs
 * independently.
 */
package library

import com.permissionx.guolindev.request.ForwardScope as PermissionRequester2
import com.permissionx.guolindev.request.ExplainScope as RationaleDelegate
import com.permissionx.guolindev.callback.RequestCallback as ResultCall
import com.permissionx.guolindev.callback.ForwardToSettingsCallback as SettingsCall
import com.permissionx.guolindev.callback.ExplainReasonCallback as RationaleCall
import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.telrirex.vas.lib.module.v2.home.view.BaseTopWindow

/**
 * 权限申请
 */
object PermissionRequester {

    /**
     * 申请定位权限
     */
    fun requestLocationPermission(obj: Any, onListener: PermissionGrantListener) {
        // A Fragment is used directly. For an activity, the first non-null fragment in its support
        // fragment manager stands in. If it has none, or obj is neither type, nothing is requested
        // and the listener is never called.
        if (obj is Fragment) {
            requestLocation(onListener, obj as Fragment)
        } else if (obj is FragmentActivity) {
            val fragments: List<Fragment?> =
                (obj as FragmentActivity).getSupportFragmentManager().fragments
            val first = fragments.firstOrNull { it != null }
            if (first != null) {
                requestLocation(onListener, first as Fragment)
            }
        }
    }

    /**
     * 申请定位权限
     */
    private fun requestLocation(onListener: PermissionGrantListener, fragment: Fragment) {
        // Coarse and fine location are asked for together. Location is the only flow here that
        // chains explainReasonBeforeRequest and an explain-reason callback; the other flows
        // register only the settings dialog.
        val list: MutableList<String> = ArrayList()
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        list.add(Manifest.permission.ACCESS_FINE_LOCATION)
        PermissionUtils.forFragment(fragment)
            .permissions(list)
            .explainReasonBeforeRequest()
            .onExplainRequestReason(RationaleCall { scope: RationaleDelegate, deniedList: List<String> ->
                showLocationRationale(
                    scope,
                    deniedList
                )
            })
            .onForwardToSettings(SettingsCall { scope: PermissionRequester2, deniedList: List<String> ->
                showSettingsRationale(
                    scope,
                    deniedList
                )
            })
            .request(ResultCall { granted: Boolean, grantedList: List<String?>, deniedList: List<String> ->
                onLocationResult(
                    onListener,
                    granted,
                    grantedList,
                    deniedList
                )
            })
    }

    private fun showLocationRationale(scope: RationaleDelegate, deniedList: List<String>) {
        // The reason dialog is shown only when the denied list has entries.
        if (deniedList.isNotEmpty()) {
            scope.showRequestReasonDialog(deniedList, "操作订单需要获取位置信息以便更好的为你服务。", "我已明白", "取消")
        }
    }

    private fun showSettingsRationale(
        scope: PermissionRequester2,
        deniedList: List<String>
    ) {
        // Every flow in this object uses the same go-to-settings text, one handler per flow.
        // Unlike showLocationRationale, these handlers do not check for an empty denied list.
        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消")
    }

    private fun onLocationResult(
        onListener: PermissionGrantListener,
        granted: Boolean,
        grantedList: List<String?>,
        deniedList: List<String>
    ) {
        // Only a true granted flag reaches the listener. A denial produces no callback at all,
        // since PermissionGrantListener has only onSuccess.
        if (granted) {
            onListener.onSuccess()
        }
    }

    /**
     * 申请电话权限
     */
    fun requestCallPhonePermission(fragment: FragmentActivity, onListener: PermissionGrantListener) {
        // The tip window is created on every call but shown only when CALL_PHONE is missing.
        // onPhoneResult dismisses it in either case.
        val window: BaseTopWindow =
            createTipWindow(fragment, "当您使用app时,会在拨打电话获取电话权限。不授权上述权限，不影响APP其他功能使用")

        if (!PermissionUtils.isGranted(fragment, Manifest.permission.CALL_PHONE)) {
            window.showPopupWindow()
        }
        val list: MutableList<String> = ArrayList()
        list.add(Manifest.permission.CALL_PHONE)
        // The phone flow builds from the activity directly, unlike location and camera, which go
        // through a fragment.
        PermissionUtils.forActivity(fragment)
            .permissions(list)
            .onForwardToSettings(SettingsCall { scope: PermissionRequester2, deniedList: List<String> ->
                showPhoneSettingsRationale(
                    scope,
                    deniedList
                )
            })
            .request(ResultCall { granted: Boolean, grantedList: List<String?>, deniedList: List<String> ->
                onPhoneResult(
                    window,
                    onListener,
                    granted,
                    grantedList,
                    deniedList
                )
            })
    }


    private fun showPhoneSettingsRationale(
        scope: PermissionRequester2,
        deniedList: List<String>
    ) {
        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消")
    }

    private fun onPhoneResult(
        tipDialog: BaseTopWindow,
        onListener: PermissionGrantListener,
        granted: Boolean,
        grantedList: List<String?>,
        deniedList: List<String>
    ) {
        // Dismissal runs before the granted check, so the tip closes on denial as well as success.
        tipDialog.dismiss()
        if (granted) {
            onListener.onSuccess()
        }
    }

    /**
     * 申请相机权限
     */
    fun requestCameraPermission(obj: Any, onListener: PermissionGrantListener) {
        // Same fragment lookup as requestLocationPermission. An activity with no non-null fragment
        // leads to no request and no callback.
        if (obj is Fragment) {
            requestCamera(onListener, obj as Fragment)
        } else if (obj is FragmentActivity) {
            val fragments: List<Fragment?> = obj.supportFragmentManager.fragments
            val first = fragments.firstOrNull { it != null }
            if (first != null) {
                requestCamera(onListener, first as Fragment)
            }
        }
    }

    /**
     * 申请相机权限
     */
    private fun requestCamera(onListener: PermissionGrantListener, fragment: Fragment) {

        // requireContext() throws IllegalStateException if the fragment is not attached to a
        // context. That happens before any window is built or permission requested.
        val window =
            createTipWindow(fragment.requireContext(), "当您使用app时,会在扫一扫访问拍照权限。不授权上述权限，不影响APP其他功能使用")
        if (!PermissionUtils.isGranted(fragment.requireContext(), Manifest.permission.CAMERA)) {
            window.showPopupWindow()
        }
        val list: MutableList<String> = ArrayList()
        list.add(Manifest.permission.CAMERA)
        PermissionUtils.forFragment(fragment).permissions(list)
            .onForwardToSettings(SettingsCall { scope: PermissionRequester2, deniedList: List<String> ->
                showCameraSettingsRationale(
                    scope,
                    deniedList
                )
            })
            .request(ResultCall { granted: Boolean, grantedList: List<String?>, deniedList: List<String> ->
                onCameraResult(
                    window,
                    onListener,
                    granted,
                    grantedList,
                    deniedList
                )
            })
    }

    /**
     * Builds the window without showing it. Callers decide whether to call showPopupWindow, and
     * the result handlers dismiss it.
     */
    private fun createTipWindow(context: Context, tip: String): BaseTopWindow {
        return BaseTopWindow.create(context).setContent(tip).build()
    }

    private fun showCameraSettingsRationale(
        scope: PermissionRequester2,
        deniedList: List<String>
    ) {
        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消")
    }

    private fun onCameraResult(
        tipDialog: BaseTopWindow,
        onListener: PermissionGrantListener,
        granted: Boolean,
        grantedList: List<String?>,
        deniedList: List<String>
    ) {
        tipDialog.dismiss()
        if (granted) {
            onListener.onSuccess()
        }
    }

    /**
     * 申请存储权限
     */
    fun requestStoragePermission(fragment: FragmentActivity, onListener: PermissionGrantListener) {
        val tip = "当您使用app时,会在扫一扫、拍照保存相册、访问存储权限。不授权上述权限，不影响APP其他功能使用"

        val tipDialog: BaseTopWindow = createTipWindow(fragment, tip)
        val list: MutableList<String> = ArrayList();
        // On TIRAMISU and later, READ_MEDIA_IMAGES is both checked for the tip and requested.
        // Earlier versions use READ_EXTERNAL_STORAGE the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.isGranted(fragment, Manifest.permission.READ_MEDIA_IMAGES)) {
                tipDialog.showPopupWindow()
            }
            list.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            if (!PermissionUtils.isGranted(fragment, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                tipDialog.showPopupWindow()
            }
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        PermissionUtils.forActivity(fragment).permissions(list)
            .onForwardToSettings(SettingsCall { scope: PermissionRequester2, deniedList: List<String> ->
                showStorageSettingsRationale(
                    scope,
                    deniedList
                )
            })
            .request(ResultCall { granted: Boolean, grantedList: List<String?>, deniedList: List<String> ->
                onStorageResult(
                    tipDialog,
                    onListener,
                    granted,
                    grantedList,
                    deniedList
                )
            })
    }

    private fun showStorageSettingsRationale(
        scope: PermissionRequester2,
        deniedList: List<String>
    ) {
        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消")
    }

    private fun onStorageResult(
        tipDialog: BaseTopWindow,
        onListener: PermissionGrantListener,
        granted: Boolean,
        grantedList: List<String?>,
        deniedList: List<String>
    ) {
        tipDialog.dismiss()
        if (granted) {
            onListener.onSuccess()
        }
    }

    /**
     * 申请录音权限
     */
    fun requestRecordAudioPermission(fragment: FragmentActivity, onListener: PermissionGrantListener) {
        val tip = "当您使用app时,会在执行订单、访问录音权限、电话权限。不授权上述权限，不影响APP其他功能使用"

        val tipDialog: BaseTopWindow = createTipWindow(fragment, tip)
        // RECORD_AUDIO and CALL_PHONE are requested together, but the tip depends on RECORD_AUDIO
        // alone. If the microphone is already granted and CALL_PHONE is missing, the prompt
        // appears without a tip.
        val list: MutableList<String> = ArrayList()
        list.add(Manifest.permission.RECORD_AUDIO)
        list.add(Manifest.permission.CALL_PHONE)
        if (!PermissionUtils.isGranted(fragment, Manifest.permission.RECORD_AUDIO)) {
            tipDialog.showPopupWindow()
        }
        PermissionUtils.forActivity(fragment).permissions(list)
            .onForwardToSettings(SettingsCall { scope: PermissionRequester2, deniedList: List<String> ->
                showRecordAudioSettingsRationale(
                    scope,
                    deniedList
                )
            })
            .request(ResultCall { granted: Boolean, grantedList: List<String?>, deniedList: List<String> ->
                onRecordAudioResult(
                    tipDialog,
                    onListener,
                    granted,
                    grantedList,
                    deniedList
                )
            })
    }

    private fun showRecordAudioSettingsRationale(
        scope: PermissionRequester2,
        deniedList: List<String>
    ) {
        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消")
    }

    private fun onRecordAudioResult(
        tipDialog: BaseTopWindow,
        onListener: PermissionGrantListener,
        granted: Boolean,
        grantedList: List<String?>,
        deniedList: List<String>
    ) {
        tipDialog.dismiss()
        // Success is judged by RECORD_AUDIO alone. For example, grantedList [RECORD_AUDIO] with
        // CALL_PHONE denied still calls onSuccess, while [CALL_PHONE] with audio denied does not.
        if (grantedList.contains(Manifest.permission.RECORD_AUDIO)) {
            onListener.onSuccess()
        }
    }

    /**
     * 申请多媒体权限
     */
    fun requestMediaPermission(
        fragment: FragmentActivity,
        camera: Boolean,
        onListener: PermissionResultCallback
    ) {
        // All three grant checks run up front, whatever camera is. Only the check matching the
        // chosen branch is used afterwards.
        val readStoragePermission =
            PermissionUtils.isGranted(fragment, Manifest.permission.READ_EXTERNAL_STORAGE)
        val requestCamera = PermissionUtils.isGranted(fragment, Manifest.permission.CAMERA)
        val readStoragePermission2 =
            PermissionUtils.isGranted(fragment, Manifest.permission.READ_MEDIA_IMAGES)
        // Stays null when the needed permission is already held, which is why onMediaResult checks
        // for null before dismissing.
        var tipDialog: BaseTopWindow? = null
        // camera=true picks CAMERA. Otherwise the image-read permission is chosen by SDK level, as
        // in requestStoragePermission; the list below repeats the same branching.
        if (camera) {
            if (!requestCamera) {
                tipDialog = createTipWindow(
                    fragment,
                    "当您使用app时,会使用图片上传所以需要访问相机权限权限。不授权上述权限，不影响APP其他功能使用"
                )
                tipDialog!!.showPopupWindow()
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!readStoragePermission2) {
                    tipDialog = createTipWindow(
                        fragment,
                        "当您使用app时,会在访问相册需要访问照片与视频权限。不授权上述权限，不影响APP其他功能使用"
                    )
                    tipDialog!!.showPopupWindow()
                }
            } else {
                if (!readStoragePermission) {
                    tipDialog = createTipWindow(
                        fragment,
                        "当您使用app时,会在访问相册需要访问存储权限。不授权上述权限，不影响APP其他功能使用"
                    )
                    tipDialog!!.showPopupWindow()
                }
            }
        }
        // Must match the permission checked above for the tip. For example, camera=false on
        // TIRAMISU requests READ_MEDIA_IMAGES.
        val list: MutableList<String> = ArrayList()
        if (camera) {
            list.add(Manifest.permission.CAMERA)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                list.add(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        PermissionUtils.forActivity(fragment).permissions(list)
            .onForwardToSettings(SettingsCall { scope: PermissionRequester2, deniedList: List<String> ->
                showMediaSettingsRationale(
                    scope,
                    deniedList
                )
            })
            .request(ResultCall { granted: Boolean, grantedList: List<String?>, deniedList: List<String> ->
                onMediaResult(
                    tipDialog,
                    onListener,
                    granted,
                    grantedList,
                    deniedList
                )
            })
    }

    private fun showMediaSettingsRationale(
        scope: PermissionRequester2,
        deniedList: List<String>
    ) {
        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消")
    }

    private fun onMediaResult(
        tipDialog: BaseTopWindow?,
        onListener: PermissionResultCallback,
        granted: Boolean,
        grantedList: List<String?>,
        deniedList: List<String>
    ) {
        // The tip window exists only if the permission was missing when the request started.
        if (tipDialog != null) {
            tipDialog!!.dismiss()
        }
        // Unlike the other flows, the listener gets the granted flag on both outcomes, so a denial
        // is reported as false.
        onListener.onResult(granted)
    }

    /**
     * Success-only listener shared by the location, phone, camera, storage and recording flows.
     */
    interface PermissionGrantListener {
        /**
         * 授权成功
         */
        fun onSuccess()
    }

    /**
     * Used only by requestMediaPermission, which passes the granted flag on both success and
     * denial.
     */
    interface PermissionResultCallback {
        /**
         * 授权结果
         */
        fun onResult(granted: Boolean)
    }
}
