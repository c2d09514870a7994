package library

import android.content.Context
import android.os.Build
import android.text.Html

/**
 * 工具类：统一处理 HTML 内容格式化
 */
object HtmlFormatter {
    /**
     * 将带占位符的字符串资源进行格式化，并根据系统版本选择处理方式。
     *
     * 使用场景说明：
     * - API 24 及以上（Android 7.0+）格式化 htmlResId 后使用 `Html.fromHtml(html, FROM_HTML_MODE_LEGACY)` 解析
     * - API 24 以下（低于 Android 7.0）直接使用 `String.format` 格式化 flResId 对应的字符串
     *
     * @param context       上下文
     * @param htmlResId     API 24 及以上使用的 HTML 字符串资源 ID
     * @param flResId       API 24 以下使用的字符串资源 ID
     * @param formatArgs    替换占位符的参数列表
     * @return 格式化后的 Spannable（或纯文本字符串）
     */
    fun formatHtml(context: Context, htmlResId: Int, flResId: Int, vararg formatArgs: Any): CharSequence {
        // Html.fromHtml with flags exists from API 24 on. Below that, flResId is formatted as
        // plain text and no markup is parsed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // formatArgs are substituted before parsing, so markup inside an argument is parsed as
            // HTML too.
            val htmlString = context.resources.getString(htmlResId, *formatArgs)
            Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
        } else {
            // 低版本不解析 HTML，只返回格式化后的纯文本
            val text = String.format(context.getString(flResId), *formatArgs)
            text
        }
    }
}
