package library;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

/**
 * A plate keyboard read from an xml/keyboard_car_num_* file whose keys are {@link CarNumKey}s.
 */
public class CarNumKeyboard extends Keyboard {

    public CarNumKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    /**
     * Keyboard calls this for every key of the xml, so every key here is a CarNumKey and can be
     * switched off.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        return new CarNumKey(res, parent, x, y, parser);
    }
}
