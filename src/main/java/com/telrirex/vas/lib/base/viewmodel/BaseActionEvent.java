/*
 * Event object that a view model posts to its observer. It holds an int action code from the
 * constants below and, for SHOW_ERROR_MSG, the error text.
 */
package com.telrirex.vas.lib.base.viewmodel;

public class BaseActionEvent {
    public static final int SHOW_LOADING = 0;
    public static final int DISMISS_LOADING = 1;
    public static final int SHOW_ERROR_MSG = 2;
    public static final int TOKEN_EXPIRE = 3;

    /**
     * Holds one of the four codes; nothing here checks that the value is one of them.
     */
    public int mAction;
    public String message;

    public BaseActionEvent(int action) {
        mAction = action;
    }

    /**
     * 对话框显示错误信息事件。生成Event时必传message
     *
     * @param action 错误事件
     * @param message 错误信息
     */
    public BaseActionEvent(int action, String message) {
        this(action);
        this.message = message;
    }
}
