package library

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model of the coroutine requests: an answer other than 200 that the caller leaves unhandled
 * goes to [errorResponse], an exception to [exception].
 */
open class BaseViewModelV3 : ViewModel() {
    /**
     * The screen observes these; each holds only the latest value.
     */
    val errorResponse = MutableLiveData<ApiResponse<*>>()
    val exception = MutableLiveData<Exception>()
}
