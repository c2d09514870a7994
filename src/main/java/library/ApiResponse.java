package library;

/**
 * Server answer of the coroutine requests: code 200 is success, message explains any other code.
 */
public class ApiResponse<T> {
    /**
     * Gson leaves code at 0 when the answer has none, and 0 is not success.
     */
    public int code;
    public String message;
    public T data;
}
