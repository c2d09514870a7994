/*
 * Lets the user choose which server the app talks to, either by typing an address or by tapping a
 * preset button. Each choice goes through up to three helpers. `saveBaseUrl` stores the base
 * address in `SpUtils` and applies it as the secondary URL. `applyAndFinish` stores and applies
 * the base URL and closes the screen. `saveAuxUrl` stores and applies the auxiliary URL. The text
 * field starts filled with the current RISK_API_HOST configuration value.
 */
package com.telrirex.vas.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.LinearLayoutCompat
import com.telrirex.core.config.ConfigKeys
import com.telrirex.vas.R
import com.telrirex.core.BaseActivity
import library.AppConstants
import library.AppContextProvider
import library.LocalStore
import library.SpUtils

class ConfigBaseUrlActivity : BaseActivity() {

    private lateinit var etConfigBaseUrl: EditText
    private lateinit var btnAffirm: Button
    private lateinit var btnLocal: Button
    private lateinit var btnDevelop: Button
    private lateinit var btnQa: Button
    private lateinit var btnBeta: Button
    private lateinit var btnProduce: Button

    override fun initLayout(bundle: Bundle?) {
        setContentView(R.layout.activity_config_base_url)
        val baseNav = findViewById<LinearLayoutCompat>(R.id.nav)
        etConfigBaseUrl = findViewById(R.id.etConfigBaseUrl)
        btnAffirm = findViewById(R.id.btnAffirm)
        btnLocal = findViewById(R.id.btnLocal)
        btnDevelop = findViewById(R.id.btnDevelop)
        btnQa = findViewById(R.id.btnQa)
        btnBeta = findViewById(R.id.btnBeta)
        btnProduce = findViewById(R.id.btnProduce)
        // The shared navigation bar in the layout is hidden on this screen.
        baseNav.visibility = View.GONE
    }

    override fun afterInitView() {
        etConfigBaseUrl.setText(AppContextProvider.getConfiguration(ConfigKeys.RISK_API_HOST).toString())

        btnAffirm.setOnClickListener {
            val userInputUrl = etConfigBaseUrl.text.toString()
            // Only an empty field is rejected, and the screen then stays open; the text is not
            // checked in any other way.
            if (!TextUtils.isEmpty(userInputUrl)) {
                // the entered server serves the API and the H5 pages, as each preset's pair does
                saveBaseUrl(userInputUrl)
                applyAndFinish(userInputUrl)
                // `finish()` inside `applyAndFinish` only schedules the close, so this save still
                // runs before the screen goes away.
                saveAuxUrl(userInputUrl)
            }
        }

        // This preset skips `saveBaseUrl` and `saveAuxUrl`, so the `SpUtils` base URL, the
        // secondary URL and the auxiliary URL keep their earlier values.
        btnLocal.setOnClickListener { applyAndFinish("http://192.168.0.139:8080/") }

        btnDevelop.setOnClickListener {
            saveBaseUrl("http://dev-app.example/")
            applyAndFinish("http://dev-app.example/")
            saveAuxUrl("https://dev-web.example/")
        }

        btnQa.setOnClickListener {
            saveBaseUrl("http://test-app.example/")
            applyAndFinish("http://test-app.example/")
            saveAuxUrl("https://sit-web.example/")
        }

        btnBeta.setOnClickListener {
            saveBaseUrl("https://uat-app.example/")
            applyAndFinish("https://uat-app.example/")
            saveAuxUrl("https://uat-web.example/")
        }

        // Like the other presets, production also writes the SpUtils base URL and secondary URL.
        btnProduce.setOnClickListener {
            saveBaseUrl("https://app.example/")
            applyAndFinish("https://app.example/")
            saveAuxUrl("https://web.example/")
        }
    }

    /**
     * Saves the base URL through `LocalStore`, pushes it to the running app, and then closes this
     * screen.
     */
    private fun applyAndFinish(baseUrl: String) {
        LocalStore.setBaseUrl(baseUrl)
        AppContextProvider.updateBaseUrl(baseUrl)
        finish()
    }

    /**
     * Writes the same address under `KEY_BASE_URL` and also applies it as the secondary URL, so
     * each caller sets both from one value.
     */
    private fun saveBaseUrl(baseUrl: String) {
        SpUtils.put(AppConstants.KEY_BASE_URL, baseUrl)
        AppContextProvider.updateSecondaryUrl(baseUrl)
    }

    /**
     * Saves the auxiliary URL through `LocalStore` and applies it to the running app.
     */
    private fun saveAuxUrl(baseUrl: String) {
        LocalStore.putString(AppConstants.KEY_AUX_URL, baseUrl)
        AppContextProvider.updateAuxUrl(baseUrl)
    }
}
