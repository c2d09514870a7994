package library

import com.google.gson.JsonParseException
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.data.http.exception.ApiException
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns a failed request into the code and message the page shows: a server refusal keeps its
 * code and message, an HTTP error its status, an unreadable answer or a lost connection a fixed
 * text.
 */
object ApiExceptionHandler {
    @JvmStatic
    fun handleException(e: Throwable): BaseResponseV4Model {
        val model = BaseResponseV4Model()
        // Order matters: a subtype must be tested before any supertype, and IOException takes
        // every remaining I/O failure, such as timeouts.
        when (e) {
            is ApiException -> {
                model.code = e.code
                model.message = e.errorMsg
            }
            is HttpException -> {
                // The HTTP status itself becomes the code, for example 404, which the message
                // repeats.
                model.code = e.code()
                model.message = "网络错误(${e.code()})"
            }
            is JsonParseException -> {
                // -1, -2 and -3 are local codes that no HTTP status uses.
                model.code = -1
                model.message = "数据解析错误"
            }
            is IOException -> {
                model.code = -2
                model.message = "网络连接失败，请检查网络"
            }
            else -> {
                model.code = -3
                model.message = e.message ?: "未知错误"
            }
        }
        return model
    }
}
