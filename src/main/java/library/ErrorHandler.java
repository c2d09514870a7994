package library;

import com.telrirex.vas.lib.base.model.BaseResponseV4Model;
import com.telrirex.vas.lib.base.viewmodel.IViewModelAction;

/**
 * Shows a failed request on its page: loading ends, an HTTP 401 logs out, any other failure shows
 * its message.
 */
public class ErrorHandler {

    public static void handle(Throwable e, IViewModelAction action) {
        // Loading ends before the error is mapped, whatever the outcome.
        action.dismissLoading();
        BaseResponseV4Model model = ApiExceptionHandler.handleException(e);
        // Only 401 logs out. Every other code shows its message.
        if (model.code == 401) {
            action.tokenExpire();
        } else {
            action.showErrorMsg(model.message);
        }
    }
}
