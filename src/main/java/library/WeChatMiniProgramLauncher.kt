package library

import android.content.Context
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信小程序启动器
 */
object WeChatMiniProgramLauncher {
    
    // 微信分配的 AppID
    private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    
    /**
     * 启动微信小程序
     * 
     * @param context 应用上下文
     * @return 是否成功发起跳转请求
     */
    fun launchMiniProgram(context: Context): Boolean {
        // 创建微信 API 实例
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID)
        
        // 创建跳转请求
        val req = WXLaunchMiniProgram.Req()
        // The mini program's original ID and page path are fixed, so every call opens the same
        // page.
        req.userName = "YOUR_MINI_PROGRAM_ID"  // 小程序原始ID
        req.path = "pagesB/balance/balance"  // 小程序页面路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE  // 正式版
        
        // 发送请求
        return api.sendReq(req)
    }
}
