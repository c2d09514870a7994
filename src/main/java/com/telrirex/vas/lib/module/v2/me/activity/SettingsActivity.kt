/*
 * Drives a settings screen whose rows open web pages, the verification-code and logout-tip
 * screens, an update dialog, an overlay-permission request and an audio-monitoring switch.
 * initView wires each row's click once and starts two observers. One parses the latest version
 * JSON into appVersion and sets the update row and its dot; the other reads the server audio flag
 * into audioEnabled. Three quick taps on the title bar also reveal the update row. Audio changes
 * and logout touch local state only after the server reports success, and tapping the overlay row
 * makes every later onResume start the floating-window service.
 */
package com.telrirex.vas.lib.module.v2.me.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.common.audio.AudioRecorderManager
import com.telrirex.vas.lib.common.audio.UploadManager
import com.telrirex.vas.lib.module.common.update.AppVersionModel
import com.telrirex.vas.lib.module.login.activity.GetVerificationCodeV2Activity
import com.telrirex.vas.lib.module.login.activity.LogoutTipActivity
import com.telrirex.vas.lib.module.service.FloatViewModel
import com.telrirex.vas.lib.module.service.SuspendwindowService
import com.telrirex.vas.lib.module.v2.me.viewmodel.MeViewModel
import com.telrirex.vas.lib.module.v2.order.helper.ReqAudioStatusSaveHelper
import com.telrirex.vas.lib.module.v2.order.view.AudioOpenCloseWindow
import com.telrirex.vas.lib.web.PageWebViewActivity
import com.google.gson.Gson
import com.open.hule.library.entity.AppUpdate
import java.io.File
import library.ActivitySettingsBinding
import library.ApiConfig
import library.AppInfo
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import library.AppUpdateDialog
import library.LocationUtils
import library.OverlayPermissionUtils
import library.SingletonManager
import library.SpUtils

/**
 * 系统设置页面
 */
class SettingsActivity : BaseDataBindVMActivity<MeViewModel, ActivitySettingsBinding>() {

    /**
     * Uptime of the previous title-bar tap. It starts at 0, so the first tap always begins a fresh
     * sequence.
     */
    private var lastTapTime = 0L
    /**
     * Number of taps in the current quick sequence. It is reset to 0 once it reaches 3.
     */
    private var tapCount = 0
    /**
     * Parsed latest-version data. It stays null until the version JSON arrives and parses, and
     * while it is null the update dialog and the dot refresh do nothing.
     */
    private var appVersion: AppVersionModel? = null
    /**
     * Stays true until the overlay-permission row is tapped. After that, every onResume starts the
     * floating service.
     */
    var isFirst = true
    /**
     * Mirrors the server audio flag and picks which dialog the switch row opens. It is false until
     * the status callback arrives, so an early tap shows the open dialog.
     */
    private var audioEnabled = false

    override fun getLayoutId(): Int = R.layout.activity_settings

    /**
     * Sets the version label and binds each row to its handler. The two observers started here
     * fill appVersion and audioEnabled asynchronously, after this method returns.
     */
    override fun initView(savedBundle: Bundle?) {
        binding.titleBar.apply {
            setTitle("系统设置")
            setOnClickListener { onHeaderTap(it) }
        }

        observeVersionCheck()
        binding.updateLayout.setOnClickListener { onUpdateClick(it) }
        binding.floatPermissionLayout.setOnClickListener { onOverlayPermissionClick(it) }
        binding.verifyCodeLayout.setOnClickListener { onVerifyCodeClick(it) }
        binding.verifyCodeSecondLayout.setOnClickListener { onVerifyCodeSecondClick(it) }
        binding.versionText.text = AppInfo.versionName()
        binding.logoutLayout.setOnClickListener { onLogoutClick(it) }
        binding.personInfoLayout.setOnClickListener { onPersonInfoClick(it) }
        binding.sharedListLayout.setOnClickListener { onSharedListClick(it) }
        binding.thirdSdkLayout.setOnClickListener { onThirdSdkClick(it) }
        binding.logoutTipLayout.setOnClickListener { onLogoutTipClick(it) }

        observeAudioStatus()
        binding.audioSwitchLayout.setOnClickListener { onAudioSwitchClick(it) }
    }

    /**
     * Counts taps that arrive less than 500 ms apart. Taps at 0, 300 and 700 ms give gaps of 300
     * and 400, so the count goes 1, 2, 3 and the update row becomes visible. A gap of 500 ms or
     * more restarts the count at 1.
     */
    private fun onHeaderTap(view: View) {
        val now = SystemClock.uptimeMillis()
        if (now - lastTapTime < 500) {
            tapCount++
            if (tapCount == 3) {
                binding.updateLayout.visibility = View.VISIBLE
                tapCount = 0
            }
        } else {
            tapCount = 1
        }
        lastTapTime = now
    }

    private fun onUpdateClick(view: View) {
        showUpdateDialog()
    }

    private fun onAudioSwitchClick(view: View) {
        if (audioEnabled) {
            showAudioCloseDialog()
        } else {
            showAudioOpenDialog()
        }
    }

    /**
     * isFirst is cleared before the request so that onResume starts the floating service when the
     * user comes back from the permission screen.
     */
    private fun onOverlayPermissionClick(view: View) {
        isFirst = false
        OverlayPermissionUtils.request(this)
    }

    private fun onVerifyCodeClick(view: View) {
        openVerifyCodeActivity()
    }

    private fun onVerifyCodeSecondClick(view: View) {
        openVerifyCodeActivity()
    }

    private fun onLogoutClick(view: View) {
        showLogoutConfirm()
    }

    /**
     * Location stops right away, before and regardless of the server's logout reply.
     */
    private fun onLogoutConfirmed(di: DialogInterface, which: Int) {
        di.dismiss()
        requestLogout()
        LocationUtils.stopLocation()
    }

    /**
     * Only a 200 code clears the session and hides the suspend window. Any other code leaves the
     * user logged in and shows no message.
     */
    private fun onLogoutResult(model: BaseResponseV4Model) {
        if (200 == model.code) {
            SingletonManager.getInstance().getManager().logout(this)
            FloatViewModel.isShowSuspendWindow.postValue(false)
        }
    }

    private fun onPersonInfoClick(view: View) {
        val url = ApiConfig.baseUrl() + "h5/#/personInfoList"
        jumpWebview(url, getString(R.string.personinfo_list))
    }

    private fun onSharedListClick(view: View) {
        val url = ApiConfig.baseUrl() + "/h5/#/sharedList"
        jumpWebview(url, getString(R.string.thrid_list))
    }

    private fun onThirdSdkClick(view: View) {
        ApiConfig.baseUrl()
        jumpWebview("https://vas.example/h5/#/thirdSdk", getString(R.string.thrid_sdk))
    }

    private fun onLogoutTipClick(view: View) {
        openLogoutTipActivity()
    }

    /**
     * 点击过悬浮窗权限设置后，启动悬浮服务
     */
    override fun onResume() {
        super.onResume()
        // This runs on every resume after the permission row was tapped, not only the first, so
        // startFloatService can be called many times.
        if (!isFirst) startFloatService()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For request code 1001, both floating windows are turned on only if drawing over other
        // apps is now allowed; otherwise nothing happens.
        when (requestCode) {
            1001 -> {
                if (Settings.canDrawOverlays(this)) {
                    // 用户已授予悬浮窗权限
                    Toast.makeText(this, R.string.float_permission_tip, Toast.LENGTH_SHORT).show()
                    FloatViewModel.isShowSuspendWindow.postValue(true)
                    FloatViewModel.isShowPhoneWindow.postValue(true)
                }
            }
        }
    }

    /**
     * Opens the in-app web page, passing the address and title under the url_key and title_key
     * extras.
     */
    fun jumpWebview(h5url: String, title: String) {
        val intent = Intent(this, PageWebViewActivity::class.java)
        intent.putExtra("url_key", h5url)
        intent.putExtra("title_key", title)
        startActivity(intent)
    }

    // ==================== App 版本检测 ====================

    private fun observeVersionCheck() {
        // The observer is tied to this activity's lifecycle, so onVersionLoaded runs for each
        // value emitted while the screen is active.
        viewModel.checkUpdateGetModel().observe(this) { json: String? -> onVersionLoaded(json) }
    }

    /**
     * A parse failure is swallowed, which leaves appVersion and the row's visibility as they were;
     * refreshUpdateState runs either way. One fixed username hides the update row, and any other
     * username shows it.
     */
    private fun onVersionLoaded(json: String?) {
        try {
            appVersion = Gson().fromJson(json, AppVersionModel::class.java)
            val username = SpUtils.get("username", "")
            if ("13000000000" == username) {
                // 特定账号不显示更新按钮
                binding.updateLayout.visibility = View.GONE
            } else {
                binding.updateLayout.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) {

        }
        refreshUpdateState()
    }

    /**
     * Compares the installed version code with the server's. With local 12 and server 12, the dot
     * hides and the downloaded package under the app's Downloads folder is removed. With local 11
     * and server 12, the dot shows and the file is kept.
     */
    private fun refreshUpdateState() {
        val local = AppInfo.versionCode()

        if (null != appVersion) {
            if (local >= appVersion!!.versionCode) {
                binding.newVersionDot.visibility = View.GONE
                // 本地版本不低于最新版本，删除已下载的安装包
                val apkName = packageName + ".apk"
                val path =
                    getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + File.separator + apkName)
                deleteRecursive(path!!)
            } else {
                binding.newVersionDot.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 递归删除文件或目录
     */
    private fun deleteRecursive(file: File) {
        // Children are deleted before their directory because a non-empty directory cannot be
        // deleted. A null listing is skipped, and delete results are ignored.
        if (!file.exists()) return
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteRecursive(it) }
        }
        file.delete()
    }

    private fun showUpdateDialog() {
        // 版本信息尚未获取到时不弹出更新
        val version = appVersion ?: return
        // The dialog's text and download address all come from the last parsed version model, and
        // the version name is passed to newVersionCode.
        val appUpdate = AppUpdate.Builder()
            .newVersionUrl(version.downloadUrl)
            .newVersionCode(version.versionName)
            .updateResourceId(R.layout.dialog_update)
            .updateTitle(R.string.update_title)
            .updateContentTitle(R.string.update_content_lb)
            .updateInfo(version.versionDesc)
            .isSilentMode(false)
            .forceUpdate(0)
            .build()
        val update = AppUpdateDialog()
        update.show(this, appUpdate)
    }

    // ==================== 验证码页面跳转 ====================

    private fun openVerifyCodeActivity() {
        startActivity(Intent(this, GetVerificationCodeV2Activity::class.java))
    }

    // ==================== 退出登录 ====================

    private fun showLogoutConfirm() {
        // Cancel only dismisses the dialog. Confirm goes through onLogoutConfirmed, which
        // dismisses, sends the logout request and stops location.
        AlertDialogBuilder(this)
            .setTitle(R.string.vas_tip)
            .setMessage(R.string.vas_is_logout)
            .setNegativeButton(R.string.vas_cancel) { dialog: DialogInterface, which: Int ->
                this.dismissDialog(
                    dialog,
                    which
                )
            }
            .setPositiveButton(R.string.vas_sure) { dialog: DialogInterface, which: Int ->
                this.onLogoutConfirmed(
                    dialog,
                    which
                )
            }
            .show()
    }

    private fun dismissDialog(di: DialogInterface, which: Int) {
        di.dismiss()
    }

    private fun openLogoutTipActivity() {
        startActivity(Intent(this, LogoutTipActivity::class.java))
    }

    private fun requestLogout() {
        // The reply is observed with this activity as lifecycle owner and passed to
        // onLogoutResult.
        viewModel.logout().observe(this) { model: BaseResponseV4Model -> onLogoutResult(model) }
    }

    // ==================== 悬浮窗服务 ====================

    private fun startFloatService() {
        // The service is started whether or not the permission is held. The window flags are
        // posted only when the permission check passes.
        startService(Intent(this, SuspendwindowService::class.java))
        if (OverlayPermissionUtils.check(this)) {
            showSuspendWindow()
            showPhoneWindow()
        }
    }

    private fun showSuspendWindow() {
        FloatViewModel.isShowSuspendWindow.postValue(true)
        // 默认隐藏
        FloatViewModel.isVisible.postValue(false)
    }

    private fun showPhoneWindow() {
        FloatViewModel.createPhoneWindow.postValue(true)
    }

    // ==================== 录音监控 ====================

    /**
     * 获取录音监控状态
     */
    private fun observeAudioStatus() {
        // The callback both records the flag and redraws the switch, so the row shows the server
        // state once the reply arrives.
        ReqAudioStatusSaveHelper.audioIsEnable { enable: Boolean ->
            audioEnabled = enable
            updateAudioSwitchBackground(enable)
        }
    }

    private fun showAudioOpenDialog() {
        val audioOpenCloseWindow = AudioOpenCloseWindow(this)
        audioOpenCloseWindow.showPopupWindow()
        // Confirm sends the open request. Cancel does nothing, so the switch stays off.
        audioOpenCloseWindow.setListener(object : AudioOpenCloseWindow.ConfirmListener {
            override fun onConfirm() {
                // 设置录音监控
                requestAudioOpen()
            }

            override fun onCancel() {

            }

        })
    }

    /**
     * 请求录音监控打开
     */
    private fun requestAudioOpen() {
        // Local state changes only when the server accepts the request: the stored switch becomes
        // "1", the start time is stamped and recording begins. A failed request leaves everything
        // unchanged.
        ReqAudioStatusSaveHelper.audioEnableChange(true) { success: Boolean ->
            if (success) {
                SpUtils.put("audio_switch", "1")
                audioEnabled = true
                updateAudioSwitchBackground(true)
                SpUtils.put("audio_start_time", System.currentTimeMillis().toString())
                AudioRecorderManager.startRecording()
            }
        }
    }

    private fun showAudioCloseDialog() {
        val audioOpenCloseWindow = AudioOpenCloseWindow(this)
        audioOpenCloseWindow.setLeftText("确认关闭")
        audioOpenCloseWindow.setRightText("取消关闭")
        audioOpenCloseWindow.setContent1(getString(R.string.audio_close_tip_content))
        audioOpenCloseWindow.hideContent2()
        audioOpenCloseWindow.showPopupWindow()
        // Here the close request is attached to onCancel and onConfirm is empty, the reverse of
        // the open dialog; the button labels are set above.
        audioOpenCloseWindow.setListener(object : AudioOpenCloseWindow.ConfirmListener {
            override fun onCancel() {
                // 设置录音关闭
                requestAudioClose()
            }

            override fun onConfirm() {

            }

        })
    }

    /**
     * 请求录音监控关闭
     */
    private fun requestAudioClose() {
        // On success, the switch is stored as "0", the start time is stamped again, recording
        // stops and pending recordings are uploaded. On failure, the switch stays on.
        ReqAudioStatusSaveHelper.audioEnableChange(false) { success: Boolean ->
            if (success) {
                SpUtils.put("audio_switch", "0")
                audioEnabled = false
                updateAudioSwitchBackground(false)
                SpUtils.put("audio_start_time", System.currentTimeMillis().toString())
                AudioRecorderManager.stopRecording()
                UploadManager.uploadPendingAudios()
            }
        }
    }

    /**
     * Swaps the whole switch background between the on and off drawables; no state is stored here.
     */
    private fun updateAudioSwitchBackground(isOpen: Boolean) {
        binding.audioSwitch.background = ContextCompat.getDrawable(
            this,
            if (isOpen) R.drawable.switch_on else R.drawable.switch_off
        )
    }
}
