/*
 * Copies order-related text to the system clipboard. The bind methods attach click listeners, and
 * each click writes the text captured at bind time as a plain-text clip and shows a long toast.
 * fillOrderInfo builds a multi-line order summary and passes it to bindTextCopy, so the view
 * copies the summary when tapped rather than displaying it. requestTemplateInfoCopy fetches the
 * order's main photo template in a coroutine and returns a LiveData that later receives a one-line
 * list of the shot categories.
 */
package com.telrirex.vas.lib.module.v2.order.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LiveData
import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import com.telrirex.vas.lib.module.v2.dispatchorder.model.SpsReqTemplateModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType
import kotlinx.coroutines.GlobalScope
import library.ApiClient
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import library.ToastUtils

/**
 * 复制内容帮助类
 */
object CopyHelper {
    /**
     * 复制微信号
     *
     * @param context 内容
     * @param view    绑定控件
     */
    private fun copyWechatNumber(context: Context, text: String?, view: View) {
        val clipboard = context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Writing primaryClip replaces whatever the clipboard held, and the clip has a null label.
        clipboard.primaryClip = ClipData.newPlainText(null, text)
        Toast.makeText(
            context,
            "已复制客户微信号，请到微信粘贴搜索添加", Toast.LENGTH_LONG
        ).show()
    }

    /**
     * 复制到粘贴板内
     *
     * @param context  内容
     * @param copyText 文本内容
     */
    private fun copyText(context: Context, copyText: String?, view: View) {
        val clipboard = context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.primaryClip = ClipData.newPlainText(null, copyText)
        Toast.makeText(context, "已经复制", Toast.LENGTH_LONG).show()
    }

    /**
     * 订单信息
     *
     * @param context  参数
     * @param orderInfoModel 订单信息
     * @param tvContent 内容
     */
    fun fillOrderInfo(
        context: Context,
        orderInfoModel: OrderInfoModel?,
        tvContent: TextView,
        certificate: String?
    ) {
        // Each line is "label:value", joined by newlines. Order number and product are always
        // appended, so a null model or field prints as "null". Car number, create time, address
        // and certificate lines are dropped when empty.
        val builder = StringBuilder()
        builder.append("订单号:" + orderInfoModel?.orderNo)
        if (!TextUtils.isEmpty(orderInfoModel?.carNo))
            builder.append("\n车牌号:" + orderInfoModel?.carNo)
        // The phone value is only filled in while the order is PROCESSING. Any other status, or an
        // empty phone, still writes the label with no value.
        if (OrderStatusType.PROCESSING == orderInfoModel?.orderStatus) {
            if (!TextUtils.isEmpty(orderInfoModel?.contactPhone))
                builder.append("\n联系电话:" + orderInfoModel?.contactPhone)
            else builder.append("\n联系电话:")
        } else {
            builder.append("\n联系电话:")
        }

        builder.append("\n产品:" + orderInfoModel?.productName)
        if (!TextUtils.isEmpty(orderInfoModel?.orderCreateTime))
            builder.append("\n下单时间:" + orderInfoModel?.orderCreateTime)
        if (!TextUtils.isEmpty(orderInfoModel?.contactAddress))
            builder.append("\n服务地址:" + orderInfoModel?.contactAddress)
        if (!TextUtils.isEmpty(certificate))
            builder.append("\n服务凭证:$certificate")
        // setOnClickListener replaces any earlier listener on tvContent, so only the latest
        // summary is copied.
        bindTextCopy(context, tvContent, builder.toString())
    }

    /**
     * 绑定复制事件
     *
     * @param context  参数
     * @param orderNo  复制的内容
     * @param copyView view
     */
    fun bindWechatCopy(context: Context, copyView: View, orderNo: String?) {
        // The string is captured now, so later changes to the source value need another bind call.
        copyView.setOnClickListener { copyWechatNumber(context, orderNo, it) }
    }

    /**
     * 绑定复制事件
     *
     * @param context  参数
     * @param content  文本内容
     * @param copyView 需要点击的View
     */
    fun bindTextCopy(context: Context, copyView: View, content: String?) {
        copyView.setOnClickListener { copyText(context, content, it) }
    }

    /**
     * 获取照片模板信息(用于复制图片模板)
     *
     * @param orderNo 订单号
     */
    fun requestTemplateInfoCopy(orderNo: String?): LiveData<String> {
        val sReq = SpsReqTemplateModel().apply {
            this.orderNo = orderNo
            this.templateType = "mainTemplate"
        }
        // Returned at once and still empty. A value is posted only on a 200 response.
        val data = PhotoLiveData<String>()
        GlobalScope.launchWithCatch({
            val sbTemplate = StringBuilder()
            val resp = ApiClient.getInst().getApi().getCommonMediaTemplate(sReq)
            if (200 == resp.code) {
                val kindList = resp.data
                if (kindList != null && kindList.isNotEmpty()) {
                    // Each primary kind becomes "primaryName(...)、" and lists only secondaries
                    // with requiredNum above zero. For example, kind A with x(1), y(0), z(2)
                    // yields "A(x、z)、".
                    for (firstKind in kindList) {
                        sbTemplate.append(firstKind.primaryName).append("(")
                        for (i in 0 until firstKind.secondary.size) {
                            firstKind.secondary[i].let {
                                if (i != firstKind.secondary.size - 1) {
                                    //需要拍摄数量大于0的部分才显示
                                    if (it.requiredNum > 0) {
                                        sbTemplate.append(it.typeName).append("、")
                                    }
                                } else {
                                    //需要拍摄数量大于0的部分才显示
                                    if (it.requiredNum > 0) {
                                        sbTemplate.append(it.typeName)
                                    }
                                }
                            }
                        }
                        sbTemplate.append(")、")
                    }
                }
                if (sbTemplate.isNotEmpty()) {
                    // Drops the trailing "、" after the last kind, so the example becomes "A(x、z)".
                    // With no kinds, an empty string is posted.
                    val templateStr = sbTemplate.substring(0, sbTemplate.length - 1)
                    data.postValue(templateStr)
                } else {
                    data.postValue("")
                }
            }
        }, {
            // The second block receives the thrown error and toasts its message. data gets no
            // value in that case.
            ToastUtils.show(it.message)
        })

        return data
    }
}
