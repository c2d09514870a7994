package library;

import android.app.Activity;

/**
 * What a page does when the server no longer accepts the session: the user is logged out and
 * sent back to the login screen.
 */
public class HttpErrorHandler {
    private static final HttpErrorHandler INSTANCE = new HttpErrorHandler();

    public static HttpErrorHandler getInstance() {
        return INSTANCE;
    }

    public void handle(Activity activity) {
        // Logout is left to the manager from SingletonManager, given the page that hit the error.
        SingletonManager.getInstance().getManager().logout(activity);
    }

    /** Called when a page goes away; the handler keeps nothing between pages. */
    public void clear() {
    }
}
