/*
 * Shows a modal consent dialog for the service agreement and privacy policy. Agreeing stores a
 * flag through SpUtils and closes the dialog. Refusing switches the same views into a second state
 * that offers only agree or exit, and exit ends the app's process. The views are looked up lazily,
 * so each is found only when onCreate or a click handler first uses it, after the layout is set.
 */
package com.telrirex.vas.lib.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.telrirex.vas.lib.R
import library.RadiusConverter
import library.SpUtils
import com.telrirex.vas.lib.web.CommonWebActivity
import kotlin.system.exitProcess

class ProtocolDialog constructor(mContext: Context) : Dialog(mContext, R.style.dialog) {

    /**
     * Each view is resolved on first access and then reused, so none may be touched before
     * setContentView runs in onCreate.
     */
    private val contentView by lazy { findViewById<LinearLayout>(R.id.contentView) }
    private val titleView by lazy { findViewById<TextView>(R.id.titleView) }
    private val refuseBtn by lazy { findViewById<View>(R.id.refuse) }
    private val agreeBtn by lazy { findViewById<TextView>(R.id.agree) }
    private val tvContent by lazy { findViewById<TextView>(R.id.tv_content) }
    private val tvProto by lazy { findViewById<TextView>(R.id.tv_proto) }
    private val tvPrivacy by lazy { findViewById<TextView>(R.id.tv_privacy) }
    private val tvSharedList by lazy { findViewById<TextView>(R.id.tv_shared_list) }
    private val tvThirdSdk by lazy { findViewById<TextView>(R.id.tv_third_sdk) }
    private val exitBtn by lazy { findViewById<TextView>(R.id.exit) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protocol_dialog)
        // Together with the empty onBackPressed, this means outside taps and the back key cannot
        // close the dialog, so the agree button's dismiss is its only exit short of ending the
        // process.
        setCancelable(false)
        refuseBtn.setOnClickListener {
            showDisagreeState()
        }
        agreeBtn.setOnClickListener {
            // The flag is stored as the string "1", so any code that reads it must compare against
            // that string.
            SpUtils.put("isProtocolAgreed", "1")
            dismiss()
        }
        exitBtn.setOnClickListener {
            // Terminates the whole app
            Process.killProcess(Process.myPid());
            exitProcess(0)
        }
        tvContent.text =
            "亲爱的用户，感谢使用本APP！\n\n在使用安途科技提供的产品和服务前，请您务必充分、仔细地阅读安途科技的《隐私政策》各条款。隐私政策帮助您了解我们为什么、以及如何收集、存储、使用和保护您的个人信息，您可以点击相应文件标题阅读完成内容。\n" +
                    "您同意安途科技《隐私政策》。仅代表您已经了解本应用提供的功能，以及核心业务功能运行所必要的个人信息。法律法规要求取得单独同意方可进行处理的个人信息，我们会在您使用服务的过程中单独征求您的同意，并且如果您拒绝我们收集该部分个人信息，并不会影响您使用基本业务功能。例如，未经您的单独同意，我们不会主动向任何第三方共享您的个人信息。当您使用一些功能服务时，我们可能会在获得您的明示同意后，从授权第三方处获取、共享或向其提供信息。\n" +
                    "请在使用前查阅上述清单和隐私政策。点击同意表示您已经理解并接受该隐私政策和相关清单，但相关企人信息权限不会默认开启，我们将在您使用相关功能前，另行征得您的同意后开启。权限开启后，您还可以随时通过设备设置关闭权限。您不同意开启权限，不影响其他与该权限无关的业务功能的正常使用。\n" +
                    "\n对于《服务协议》，点击同意即代表您已阅读并同意《服务协议》相关内容。"
        // These links open a web activity on top, and the dialog stays open underneath.
        tvProto.setOnClickListener {
            CommonWebActivity.go2CommonWebActivity(context, "https://static.provider.example/wxapp/vas/agreement/vas-agreement.html");
        }
        tvPrivacy.setOnClickListener {
            CommonWebActivity.go2CommonWebActivity(context, "https://h5.provider.example/h5/#/privacy");
        }
    }

    /**
     * There is no path back to the first state, and the agree button here still stores the same
     * flag as before.
     */
    private fun showDisagreeState() {
        titleView.text = "需同意隐私政策才能继续使用"
        refuseBtn.visibility = View.GONE
        exitBtn.visibility = View.VISIBLE
        tvContent.visibility = View.VISIBLE
        agreeBtn.text = "同意"
        // Sets the height on the existing layout params object rather than assigning new params.
        contentView.layoutParams.height = RadiusConverter.toPx(200f)
        tvContent.text = SpannableStringBuilder("如果不同意该政策，你将无法继续使用安途助手APP，点击可查看")
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onBackPressed() {
        // Back key is ignored so the user has to agree or exit
    }
}
