/*
 * Shows the worker's car plate for a task and lets it be edited and saved. onCreate reads the task
 * number and provider company id from the intent and wires the plate input to CarKeyboardHelper.
 * It then calls loadCarNo, which fills the plate from the work card detail. The input stays
 * disabled until modify is tapped. Save then sends the plate with the task number through
 * modifyCarNo, which on code 200 returns RESULT_OK and closes.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.v3.ext.launchAndLogErrors
import com.telrirex.vas.lib.module.v2.me.model.MeDetailModel
import com.telrirex.vas.lib.module.v2.order.model.UpdateCarNoReqModel
import com.drarivio.won.keyboard.car.CarNumView
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.ApiClient
import library.BundleKeys
import library.CarKeyboardHelper
import androidx.lifecycle.lifecycleScope
import library.ToastUtils

class CarNoActivity : AppCompatActivity() {

    /**
     * Task number sent with the plate update, read from the primary intent extra.
     */
    private lateinit var mTaskNo: String
    /**
     * Parsed with toLong in loadCarNo, so it must hold a numeric id.
     */
    private lateinit var providerCompanyId: String
    lateinit var mTvTitle: TextView
    lateinit var carNumView: CarNumView
    lateinit var tv_modify: TextView
    lateinit var tv_cancel: TextView
    lateinit var tv_save: TextView
    lateinit var tvBtnAdd: TextView

    /**
     * The back key does nothing, so the screen is left only through cancel or a successful save.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init()
        supportActionBar?.hide()
        setContentView(R.layout.activity_car_no)
        mTaskNo = intent.getStringExtra(BundleKeys.primaryKey()).toString()
        // The secondary extra must be present; without it the !! throws and onCreate fails.
        providerCompanyId = intent.getStringExtra(BundleKeys.secondaryKey())!!.toString()

        mTvTitle = findViewById(R.id.tv_title)
        tv_modify = findViewById(R.id.tv_modify)
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_save = findViewById(R.id.tv_save)
        carNumView = findViewById(R.id.car_num_view)
        tvBtnAdd = findViewById(R.id.tv_btn_add)

        val carNumHelper = CarKeyboardHelper(carNumView.editText) { str ->
            onInputChanged(str)
        }
        carNumHelper.showKeyboard() // 键盘
        // Plates of 7 or 8 characters pass both checks: the maximum is 8 here, and save and cancel
        // require at least 7.
        carNumView.editText.setMaxCnt(8) // 最多8位

        // The plate is read-only until onModifyClick enables it.
        carNumView.editText.isEnabled = false

        // The keyboard opened above is hidden after 500 ms, so it reappears only when modify is
        // tapped; lifecycleScope cancels the delay if the activity is destroyed first.
        lifecycleScope.launch {
            delay(500)
            carNumHelper.hideKeyboard()
        }

        tv_cancel.setOnClickListener(this::onCancelClick)
        tv_modify.setOnClickListener {
            onModifyClick(carNumHelper, it)
        }
        tvBtnAdd.setOnClickListener(this::onAddClick)
        tv_save.setOnClickListener(this::onSaveClick)

        loadCarNo()
    }

    private fun onAddClick(it: View) {
        // Hides the add button and keeps the input limit at 8 characters.
        tvBtnAdd.setVisibility(View.GONE)
        carNumView.editText.setMaxCnt(8)
    }

    /**
     * Swaps cancel and modify for save, enables the input and reopens the keyboard; nothing here
     * restores cancel, so save becomes the only way out.
     */
    private fun onModifyClick(carNumHelper: CarKeyboardHelper, it: View) {
        tv_cancel.setVisibility(View.GONE)
        tv_modify.setVisibility(View.GONE)
        tv_save.setVisibility(View.VISIBLE)
        carNumView.editText.setEnabled(true)
        carNumHelper.showKeyboard()
    }

    private fun onCancelClick(it: View) {
        // A 7-character plate closes the screen, while a 6-character one only shows the toast and
        // keeps it open.
        if (carNumView.getInputContent().length>=7) {
            finish()
        }else{
            Toast.makeText(this, "请您输入正确的车牌号码!", Toast.LENGTH_LONG).show()
        }
    }

    private fun loadCarNo() {
        val model = MeDetailModel()
        model.providerCompanyId = providerCompanyId.toLong()
        // The request runs inside launchAndLogErrors, and the result is handled on the main thread
        // because it touches the views.
        launchAndLogErrors(lifecycleScope) {
            val vasApiService = ApiClient.getInstance().getVasApiService()
            val response = vasApiService.fetchWorkCardDetail(model)
            withContext(Dispatchers.Main) {
                if(response.code == 200){
                    val data = response.data
                    if (data != null) {
                        // An empty or null carNo leaves whatever the input already holds.
                        if(!TextUtils.isEmpty(data.carNo)){
                            carNumView.inputContent = data.carNo
                        }
                    }
                }else{
                    ToastUtils.show(response.message)
                }
            }
        }
    }

    private fun modifyCarNo() {
        val model = UpdateCarNoReqModel()
        model.taskNo = mTaskNo
        // Sends the input as it stands; onSaveClick has already checked that it has at least 7
        // characters.
        model.workerCarNo = carNumView.getInputContent()
        launchAndLogErrors(lifecycleScope) {
            val vasApiService = ApiClient.getInstance().getVasApiService()
            val response = vasApiService.updateWorkerCarNo(model)
            withContext(Dispatchers.Main) {
                if(response.code == 200){
                    // RESULT_OK tells the caller the plate changed; no data is attached.
                    setResult(Activity.RESULT_OK)
                    finish()
                    ToastUtils.show("修改成功")
                }else{
                    ToastUtils.show(response.message)
                }
            }
        }
    }

    private fun onSaveClick(it: View) {
        // Under 7 characters no request is sent.
        if (carNumView.getInputContent().length<7) {
            Toast.makeText(this, "请您输入正确的车牌号码!", Toast.LENGTH_LONG).show()
        } else {
            modifyCarNo()
        }
    }

    /**
     * Called by CarKeyboardHelper on each change; the plate is read from carNumView at save time
     * instead.
     */
    private fun onInputChanged(newInput: String) {
        // 输入变化时无需处理
    }

}
