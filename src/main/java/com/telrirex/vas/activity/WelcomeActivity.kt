/*
 * Entry screen that decides where the app starts. If the protocol has not been accepted, it clears
 * the token, shows the protocol dialog and moves on once the dialog is dismissed. Otherwise it
 * loads the saved token into `BaseApplication` and runs the delayed initialisation before moving
 * on. Either path ends in `goToNextScreen`, which opens home or login depending on the token.
 */
package com.telrirex.vas.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.telrirex.core.BaseApplication
import com.telrirex.vas.R
import com.telrirex.vas.lib.dialog.ProtocolDialog
import com.telrirex.vas.lib.module.login.activity.LoginV2VasActivity
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.LocalStore

class WelcomeActivity : AppCompatActivity() {

    var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        setContentView(R.layout.activity_welcome)
        // When this activity is not the first in its task, it closes at once and opens nothing.
        if (!isTaskRoot) {
            finish()
            return
        }
        if (!LocalStore.isProtocolAgreed()) {
            // protocol not accepted yet: show it first, continue once it is dismissed
            LocalStore.setToken(null)
            val dialog = ProtocolDialog(this)
            // Any dismissal of the dialog continues to the next screen.
            dialog.setOnDismissListener {
                goToNextScreen()
            }
            dialog.show()
        } else {
            // The work is switched to the main thread, so the launch only defers it until after
            // `onCreate` returns.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    BaseApplication.token = LocalStore.getToken()
                    BaseApplication.getInstance().initDelay()
                    goToNextScreen()
                }
            }
        }
    }

    fun goToNextScreen() {
        // A non-empty token opens home, and a null or empty token opens login. This screen then
        // finishes, so Back does not return to it.
        val intent = if (!TextUtils.isEmpty(LocalStore.getToken())) {
            Intent(this, HomeV2Activity::class.java)
        } else {
            Intent(this, LoginV2VasActivity::class.java)
        }
        startActivity(intent)
        finish()
    }
}
