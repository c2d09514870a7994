package library;

import android.view.KeyEvent;

/**
 * Back on the home screen: a first press asks for a second within two seconds, which closes the app.
 */
public class BackKeyHandler {
    private long lastPressTime;

    public boolean onKeyDown(int keyCode, KeyEvent event, boolean handled) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return handled;
        long now = System.currentTimeMillis();
        // More than 2000 ms since the last press counts as a first press again.
        if (now - lastPressTime > 2000) {
            lastPressTime = now;
            ToastUtils.show("再按一次退出");
        } else {
            ActivityStack.getInstance().finishAll();
        }
        // Every back press is consumed; other keys return handled unchanged.
        return true;
    }
}
