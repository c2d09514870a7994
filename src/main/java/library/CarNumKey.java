package library;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

/**
 * A key of the plate keyboard that can be switched off (digits while the second, letter-only
 * place of a plate is typed).
 */
public class CarNumKey extends Keyboard.Key {
    /**
     * CarKeyboardHelper swallows a key with this set instead of typing it. It is false until set.
     */
    public boolean disabled;

    public CarNumKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
        super(res, parent, x, y, parser);
    }
}
