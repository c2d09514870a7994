/*
 * Abstract ViewDataBinding that exposes a layout's submit button, three EditText fields and a
 * LinearLayout container as public final fields.
 */
package library;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class FormBinding extends ViewDataBinding {
    public final AppCompatButton submitButton;
    public final EditText firstField;
    public final EditText secondField;
    public final EditText thirdField;
    public final LinearLayout container;

    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton submitButton, EditText firstField, EditText secondField, EditText thirdField, LinearLayout container) {
        // The first three arguments go unchanged to ViewDataBinding. The view references are then
        // stored once and never reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.container = container;
    }
}
