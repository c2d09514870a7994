package com.drarivio.won.keyboard.car;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import library.CarKeyboardHelper;

/** The plate keyboard fills the plate boxes through the helper CarNoActivity uses. */
@RunWith(RobolectricTestRunner.class)
public class CarNumKeyboardTest {

    @Test
    public void keysFillThePlateAndFollowItsRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CarNumView view = new CarNumView(activity, null);
        activity.setContentView(view);
        List<String> seen = new ArrayList<>();
        // Kotlin function types need a Unit return when called from Java.
        CarKeyboardHelper helper = new CarKeyboardHelper(view.getEditText(), text -> { seen.add(text); return kotlin.Unit.INSTANCE; });
        helper.showKeyboard();
        // KeyboardView exposes this getter as protected, so reflection reaches it.
        KeyboardView.OnKeyboardActionListener keys =
                ReflectionHelpers.callInstanceMethod(helper.getKeyboardView(), "getOnKeyboardActionListener");

        keys.onKey('京', null);
        keys.onKey('1', null);          // second place takes letters only
        keys.onKey('A', null);
        // Only "12345" fits. X would be the eighth place and is rejected.
        for (char c : "12345X".toCharArray()) keys.onKey(c, null);
        assertEquals("京A12345", view.getInputContent()); // seven places by default
        // -5 is the keyboard's delete code, which removes the last place.
        keys.onKey(-5, null);
        assertEquals("京A1234", view.getInputContent());
        // The callback receives the text after every change, and the last one follows the delete.
        assertEquals("京A1234", seen.get(seen.size() - 1));

        view.getEditText().setEnabled(false);  // read-only until "modify"
        keys.onKey('9', null);
        assertEquals("京A1234", view.getEditText().getText().toString());
    }
}
