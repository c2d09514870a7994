/*
 * Shows a QR code for placing an order. A phone number is taken from preferences or, failing that,
 * from the first entry of the me list. It is sent with a fixed provider code to be encoded, and
 * the returned code and mobile are built into a page address that is drawn as a QR bitmap.
 */
package com.telrirex.vas.lib.module.v2.me.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity
import com.telrirex.vas.lib.module.v2.me.model.PaicEncodeReqModel
import com.telrirex.vas.lib.module.v2.me.viewmodel.MeViewModel
import library.ActivityQrcodeCreateOrderBinding
import com.king.zxing.util.CodeUtils as QrCodeGenerator
import library.RadiusConverter
import library.SpUtils
import library.ToastUtils

/**
 * 扫码下单
 */
class QrCodeCreateOrderActivity : BaseDataBindVMActivity<MeViewModel, ActivityQrcodeCreateOrderBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_qrcode_create_order
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.setTitle("扫码下单")

        val username = SpUtils.getString("username")
        if (TextUtils.isEmpty(username)) {
            viewModel.queryMeList().observe(this, Observer {
                // An empty list leaves the screen without a code.
                if (it.size > 0) {
                    val masterPhone = it[0].mobile
                    requestPaicEncode(masterPhone)
                }
            })
        } else {
            requestPaicEncode(username)
        }
    }



    private fun requestPaicEncode(masterPhone:String){
        val paicEncodeReqModel = PaicEncodeReqModel()
        paicEncodeReqModel.code = "DEMOPROVIDER"
        paicEncodeReqModel.mobile = masterPhone
        viewModel.paicEncode(paicEncodeReqModel).observe(this, Observer {
            // Only code 200 is treated as success, and its data is cast to the request model type;
            // any other code shows the server message.
            if (it.code == 200){
                showQrCode(it.data as PaicEncodeReqModel)
            }else{
                ToastUtils.show(it.message)
            }
        })
    }

    private fun showQrCode(paicEncodeReqModel: PaicEncodeReqModel) {
        dismissLoading()
        // The query string uses the encoded values from the response and is appended after the
        // fixed parameters, so code C and mobile M give providerCode=C&masterPhone=M.
        val stringBuilder = StringBuilder()
        val prefix = "providerCode="
        stringBuilder.append(prefix)
        stringBuilder.append(paicEncodeReqModel.code)
        val masterPhone = "&masterPhone="
        stringBuilder.append(masterPhone)
        stringBuilder.append(paicEncodeReqModel.mobile)
        val url = "https://static.partner.example/fin-common/roadService/index.html?titleBar=no&from=SWEPTOSEND&${stringBuilder}"
        // The side length of 280 goes through RadiusConverter.toPx before it is passed to the
        // generator.
        val qrCodeBitmap = QrCodeGenerator.createQRCode(url, RadiusConverter.toPx(280F))
        binding.qrCodeImage.setImageBitmap(qrCodeBitmap)
    }
}
